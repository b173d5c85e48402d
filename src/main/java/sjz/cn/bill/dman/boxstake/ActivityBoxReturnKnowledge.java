/*
 * Guides the user through returning boxes by scanning a code. The start button checks the camera
 * permission and opens the zbar capture screen, and Utils.getSjzScanCode turns the scanned text
 * into a code. sync_box_stake posts that code as a syn_box request. A reply listing at least one
 * box opens ActivityBoxReturnResult with that list and the spec type, then closes this screen.
 */
package sjz.cn.bill.dman.boxstake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.scanzbar_library.zbar.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;

public class ActivityBoxReturnKnowledge  extends BaseActivity {

    /**
     * Request code matched in onActivityResult to pick out the scanner's result.
     */
    private final int REQUEST_SCAN_REUTRN = 0x3000;//退还码
    /**
     * Intent keys under which getReturnBoxInfo passes the box code list and the spec type to
     * ActivityBoxReturnResult.
     */
    public static final String KEY_RETURN_RESULT = "key_result_returnbox";
    public static final String KEY_RETURN_BOX_TYPE = "key_result_boxtype";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_return_knowledge);
    }

    private void openScanActivity(){
        Intent _intent = new Intent(this, CaptureActivity.class);
        _intent.putExtra("page_type",2);
        startActivityForResult(_intent,REQUEST_SCAN_REUTRN);
    }

    public void click_back(View view){
        finish();
    }

    public void click_start_return(View view){
       // Uses BaseActivity's permission check: on grant the scanner opens, and on refusal the
       // camera dialog from Utils is shown instead.
       checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
           @Override
           public void onGrant() {
               openScanActivity();
           }

           @Override
           public void onRefuse() {
                Utils.openCameraDialog(ActivityBoxReturnKnowledge.this);
           }
       });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_REUTRN){
            // A cancelled scan or a missing result intent leaves the screen unchanged.
            if (resultCode == RESULT_OK && data != null){
                Bundle bund = data.getExtras();
                String strBarCode = bund.getString("result_string");
                String sjzCode = Utils.getSjzScanCode(strBarCode);
                //同步快盆信息
                sync_box_stake(sjzCode);
            }
        }
    }


    /**
     * The code is formatted straight into the JSON text. A null reply shows the network toast, a
     * non-zero returnCode shows a sync-failure toast, and a parse error is only printed.
     */
    private void sync_box_stake(String content){
        String strParams = String.format("{\n" +
                "\t\"interface\": \"syn_box\",\n" +
                "\t\"content\": \"%s\"\n" +
                "}", content);

        TaskHttpPost http = new TaskHttpPost(this, strParams, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String strResult) {
                if (null == strResult){
                    Toast.makeText(ActivityBoxReturnKnowledge.this,"网络错误，请检查您的网络配置",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(strResult);
                    int iReturnCode = jsonObj.getInt("returnCode");
                    if (iReturnCode == 0){
                        getReturnBoxInfo(jsonObj);
                    }else{
                        Toast.makeText(ActivityBoxReturnKnowledge.this,"同步快盆信息失败！",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        http.execute();
    }

    /**
     * Each element of boxList is read as a string code. An empty list shows a no-returnable-box
     * toast and keeps this screen open. specsType is read only when at least one box exists, and a
     * missing key lands in the catch before any screen is opened.
     */
    private void getReturnBoxInfo(JSONObject jsonObj){
        try {
            JSONArray jsonArrayList = jsonObj.getJSONArray("boxList");
            List<String> listReturnBoxs = new ArrayList<>();
            for (int i = 0; i < jsonArrayList.length(); i ++){
                String str = (String) jsonArrayList.get(i);
                listReturnBoxs.add(str);
            }
            if (listReturnBoxs.size() > 0){
               Intent intent = new Intent(this,ActivityBoxReturnResult.class);
               intent.putStringArrayListExtra(KEY_RETURN_RESULT, (ArrayList<String>) listReturnBoxs);
               String strBoxType = jsonObj.getString("specsType");
               intent.putExtra(KEY_RETURN_BOX_TYPE,strBoxType);
               startActivity(intent);
               finish();
            }else{
                Toast.makeText(this, "您当前没有可退快盆！", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
