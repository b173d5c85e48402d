/*
 * Wraps a callback for data binding, optionally guarded by a predicate. Each constructor stores
 * either a no-argument action or a one-argument consumer, and the matching execute runs it only
 * when the guard allows.
 */
package sjz.cn.bill.dman.operator.util;

/**
 * Function: 用于绑定事件命令
 */
public class BindingCommand<T> {

    private BindingAction execute;
    private BindingConsumer<T> consumer;
    private BindingFunction<Boolean> canExecute0;


    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public BindingCommand(BindingAction execute, BindingFunction<Boolean> canExecute0) {
        this.execute = execute;
        this.canExecute0 = canExecute0;
    }

    public BindingCommand(BindingConsumer<T> consumer, BindingFunction<Boolean> canExecute0) {
        this.consumer = consumer;
        this.canExecute0 = canExecute0;
    }

    /**
     * 执行无参命令接口
     */
    public void execute(){
        // A command built with a consumer ignores this call; for example, onLookTrace.execute()
        // never reaches its consumer.
        if (execute != null && canExecute0()) {
            execute.call();
        }
    }

    /**
     * 执行带泛型T参的命令
     * @param t
     */
    public void execute(T t){
        if (consumer != null && canExecute0()) {
            consumer.call(t);
        }
    }

    /**
     * With no guard every call runs; with a guard, its result is checked again on each execute.
     */
    private boolean canExecute0(){
        if (canExecute0 == null){
            return true;
        }
        return canExecute0.call();
    }
}
