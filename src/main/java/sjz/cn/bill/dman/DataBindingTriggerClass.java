package sjz.cn.bill.dman;

/**
 * 本类专门用于在编译时产生databinding所需要的类
 */

public class DataBindingTriggerClass {
}
