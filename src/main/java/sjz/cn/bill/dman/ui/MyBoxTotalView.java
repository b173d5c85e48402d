/*
 * Builds one box-count cell from a BoxSpecsInfoBean, with the count in one TextView and a spec
 * label in another. Only the three-argument constructor inflates item_mybox_total, and it does so
 * into mView with no parent. Callers therefore add getView() to their own layout instead of this
 * view. The two attribute constructors leave mView null.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

public class MyBoxTotalView extends LinearLayout {
    View mView;
    TextView tv_count,tv_lab,tv_used_times;
    RelativeLayout rl_rect;
    boolean isContainCapability = true;

    public MyBoxTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBoxTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * isContainCapability is set before initData because initData reads it to choose the label
     * format.
     */
    public MyBoxTotalView(Context context, BoxSpecsInfoBean bean,boolean isContainCapability) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.item_mybox_total,null);
        this.isContainCapability = isContainCapability;
        initData(bean);
    }

    public View getView(){
        return mView;
    }

    public TextView getTextViewCount(){
        return tv_count;
    }

    public void initData(BoxSpecsInfoBean bean){
        // A null bean leaves the text views and rl_rect unset, so the gravity setters need an
        // earlier call with a non-null bean.
        if (bean == null) return;
        tv_count = (TextView) mView.findViewById(R.id.tv_type1_count);
        tv_lab = (TextView) mView.findViewById(R.id.tv_type1_count_label);
        rl_rect = (RelativeLayout) mView.findViewById(R.id.rl_rect);
        if (isContainCapability){
            tv_count.setText(bean.getBoxCount()+"");
            // With capability, "包" is shown alone, and any other type gets its maximum appended:
            // type A with a max of 20 gives "A/20". Without capability, only the type is shown.
            if (bean.specsType.equals("包")){
                tv_lab.setText(bean.specsType);
            }else {
                tv_lab.setText(bean.getSpecsType()+"/"+bean.getboxCountMax());
            }
        }else {
            tv_count.setText(bean.getBoxCount()+"");
            tv_lab.setText(bean.getSpecsType());
        }

    }
    /**
     * Sets the gravity of rl_rect; both setters need initData to have found rl_rect first.
     */
    public void setGravityLeft(){
        rl_rect.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    }
    public void setGravityRight(){
        rl_rect.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    }
}
