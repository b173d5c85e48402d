/*
 * About screen that shows the local app version and opens the service and privacy rule pages in a
 * web view. On non-public networks, tapping the server-info control posts a version query and
 * shows a dialog with the server version, the HTTP address and a time string.
 */
package sjz.cn.bill.dman.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;

public class ActivityAboutus extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        TextView tvVersionValue = (TextView) findViewById(R.id.tv_version_value);
        // The boolean passed to get_local_version is the only difference between the two network
        // modes here.
        if (LocalConfig.isPublicNetwork()) {
            tvVersionValue.setText(Utils.get_local_version(getApplicationContext(), false));
        } else {
            tvVersionValue.setText(Utils.get_local_version(getApplicationContext(), true));
        }
    }

    public void backClick(View view) {
        finish();
    }

    // 点击跳转到订单支持规则页面
    public void OnClickAgreementService(View view) {
        Utils.load_web_page(this, null, "sign_rules.html", null);
    }
    // 点击跳转到隐私保护规则页面
    public void OnClickAgreementPrivavy(View view) {
        String url = "privacy_rules.html";
        Utils.load_web_page(this, null, url, null);
    }
    // 显示服务器信息
    public void onShowServerInfo(View view) {
        // Does nothing on the public network, so only non-public builds can reach the server
        // query.
        if (!LocalConfig.isPublicNetwork()) {
            queryServiceVersion();
        }
    }

    private void queryServiceVersion() {
        String content = "{ \"interface\" : \"query_server_version_info\" }";
        new TaskHttpPost(this, content, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Stays empty when the result is null or lacks productVersion, so the dialog still
                // opens with a blank version.
                String productVersion = "";
                if (result != null) {
                    try {
                            JSONObject jsonObject = new JSONObject(result);
                            productVersion = jsonObject.getString("productVersion");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showSerInfo(productVersion);
            }
        }).execute();
    }

    /**
     * Returns the text of Utils.getCurTime(), or an empty string if that call throws, so the
     * dialog never fails because of it.
     */
    private String getBuildTime() {
        String buildTime = "";
        try  {
            buildTime = Utils.getCurTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildTime;
    }

    /**
     * 显示服务器版本、业务服务器地址和应用构建时间
     * @param productVersion 服务器版本
     */
    private void showSerInfo(String productVersion) {
        Utils.showBox(this, "服务器信息", String.format("server version:\n%s\nbusiness server:\n%s\napp buildtime:\n%s",
                productVersion, LocalConfig.getHTTPAddress(), getBuildTime()));
    }
}
