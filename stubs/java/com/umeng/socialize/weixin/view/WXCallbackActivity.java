// Stand-in for the Umeng share SDK (com.umeng.socialize), a service that is not rebuilt here:
// the page WeChat calls back into. No WeChat client answers here, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
