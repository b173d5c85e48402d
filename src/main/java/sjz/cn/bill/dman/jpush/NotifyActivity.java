package sjz.cn.bill.dman.jpush;

import sjz.cn.bill.dman.BaseActivity;

/**
 * 显示一个运单的页面，运单被取消的推送（MessageEvent 18）按 getPackId 比对是否关闭本页面
 */
public abstract class NotifyActivity extends BaseActivity {

    /**
     * 当前页面的运单id，未加载时为 0
     */
    public abstract int getPackId();
}
