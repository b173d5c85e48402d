/*
 * An AspectJ aspect whose around advice wraps each woven execution of
 * View.OnClickListener.onClick(View) and, as written, just proceeds with the original call and
 * returns its result.
 */
package sjz.cn.bill.dman.common;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 拦截View点击事件的切面，目前直接放行
 */
@Aspect
public class DoubleClickCheckAspect {
    private static final String TAG = "DoubleClickCheckAspect";

    @Pointcut("execution(* android.view.View.OnClickListener.onClick(android.view.View))")
    public void mPointcut() {

    }

    /**
     * 拦截view onclick事件，响应hook方法回调
     */
    @Around("mPointcut()")
    public Object joinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
