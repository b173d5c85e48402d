/*
 * Lists the returnable box numbers passed in by ActivityBoxReturnKnowledge, with a hint giving
 * their count and spec name. A missing list shows as zero items.
 */
package sjz.cn.bill.dman.boxstake;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

/**
 * 退快盆结果：显示扫描快盆桩同步（syn_box）后返回的可退快盆编号和规格。
 */
public class ActivityBoxReturnResult extends BaseActivity {

    TextView mtvReturnHint;
    ListView mlvReturnBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_return_result);
        mtvReturnHint = (TextView) findViewById(R.id.tv_return_hint);
        mlvReturnBox = (ListView) findViewById(R.id.lv_return_box);

        ArrayList<String> listBox = getIntent().getStringArrayListExtra(ActivityBoxReturnKnowledge.KEY_RETURN_RESULT);
        if (listBox == null) {
            listBox = new ArrayList<>();
        }
        // An empty spec name falls back to 快盆. A spec X that lacks it becomes X快盆, so three boxes
        // read 共3个X快盆.
        String specsType = getIntent().getStringExtra(ActivityBoxReturnKnowledge.KEY_RETURN_BOX_TYPE);
        if (TextUtils.isEmpty(specsType)) {
            specsType = "快盆";
        } else if (!specsType.contains("快盆")) {
            // 与租赁页一致，规格名不带“快盆”时补上
            specsType += "快盆";
        }
        mtvReturnHint.setText("共" + listBox.size() + "个" + specsType);
        // simple_list_item_1 shows each string as it is, one box number per row.
        mlvReturnBox.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listBox));
    }

    public void click_back(View view) {
        finish();
    }
}
