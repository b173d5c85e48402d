package sjz.cn.bill.dman.operator.util;

/**
 * Function: 类用于描述命令绑定动作
 */
public interface BindingAction {
    /**
     * define interface
     */
    void call();
}
