package sjz.cn.bill.dman.operator.util;

/**
 * Function: 类用于描述带参数命令绑定动作
 */
public interface BindingConsumer<T> {
    /**
     * define interface
     */
    void call(T t);
}
