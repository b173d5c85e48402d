package sjz.cn.bill.dman.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调页面
 */

public class WXEntryActivity extends WXCallbackActivity {

}
