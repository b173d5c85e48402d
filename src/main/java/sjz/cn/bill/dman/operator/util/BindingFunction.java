package sjz.cn.bill.dman.operator.util;

/**
 * Function: 类用于描述带返回值命令绑定动作
 */
public interface BindingFunction<T> {
    /**
     * define interface
     */
    T call();
}
