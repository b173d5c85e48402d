/*
 * Lists the boxes of a member bill read from the "page_data" extra. Above the list, it shows a row
 * with a count for each specs type. setData attaches the adapter, creates the summary container,
 * and fills the list from bean.labels; getCount then groups the labels by specs type.
 * initTotalData adds one MyBoxTotalView per group and spreads the views evenly across the row. If
 * the extra is missing, the screen finishes before any counts are built.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.adapter.AdapterPostBox;
import sjz.cn.bill.dman.postal_service.model.BoxCodeSpecs;
import sjz.cn.bill.dman.postal_service.model.MemberPostBillBean;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

public class ActivityPostBoxList extends ActivityBaseList {
    List<BoxCodeSpecs> mList = new ArrayList<>();
    AdapterPostBox mAdapter;
    List<BoxSpecsInfoBean> mTotalData = new ArrayList<>();

    LinearLayout mParentView;
    /**
     * Inner width of the summary row, excluding padding. It is 0 until the first global layout
     * measures it, and is reused after that.
     */
    private int mParentWidth;
    /**
     * Sum of the natural widths of the count views; reset to 0 in resetTotalInfo before the views
     * are regenerated.
     */
    private int mChildsWidth;
    private List<TextView> mListTexts = new ArrayList<>();

    @Override
    protected void setData() {

        mtvTitle.setText("快盒列表");
        mAdapter = new AdapterPostBox(mBaseContext, mList);
        mrcv.setAdapter(mAdapter);


        initTotalView();

        MemberPostBillBean bean = (MemberPostBillBean) getIntent().getSerializableExtra("page_data");
        if (bean == null) {
            finish();
            return;
        }
        for (MemberPostBillBean bean1 : bean.labels) {
            // The box code is left empty because the labels supply only zip codes and specs type.
            BoxCodeSpecs boxInfo = new BoxCodeSpecs("", bean1.zipCode, bean1.lastZipCode,bean1.specsType);
            mList.add(boxInfo);
        }
        mAdapter.notifyDataSetChanged();

        getCount(bean);
        initTotalData();
    }

    private void initTotalView() {
        mParentView = new LinearLayout(mBaseContext);
        mParentView.setOrientation(LinearLayout.HORIZONTAL);
        mParentView.setBackgroundResource(R.drawable.bg_with_shadow_type_2_4_6);
        mParentView.setPadding(Utils.dip2px(28), Utils.dip2px(24), Utils.dip2px(28), Utils.dip2px(29));

        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flParams.topMargin = Utils.dip2px(10);
        flParams.leftMargin = Utils.dip2px(8);
        flParams.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(mParentView, flParams);
    }

    /**
     * Counts labels per specs type in order of first appearance. Example: labels with types A, B,
     * A give [A:2, B:1].
     */
    private void getCount(MemberPostBillBean bean) {
        mTotalData = new ArrayList<>();
        for (MemberPostBillBean item : bean.labels) {
            if (mTotalData.size() == 0) {
                mTotalData.add(new BoxSpecsInfoBean(item.specsType, 1));
                continue;
            }

            boolean hasThis = false;
            for (BoxSpecsInfoBean bean1 : mTotalData) {
                if (item.specsType.equals(bean1.specsType)) {
                    hasThis = true;
                    bean1.boxCount++;
                    break;
                }
            }
            if (!hasThis) mTotalData.add(new BoxSpecsInfoBean(item.specsType, 1));
        }
    }

    private void initTotalData() {
        resetTotalInfo();
        generateView(mParentView, mTotalData, mListTexts);

        // Texts and totals line up by index because generateView adds one text per group, in list
        // order.
        for (int i = 0; i < mListTexts.size(); i++) {
            TextView tv = mListTexts.get(i);
            tv.setText(mTotalData.get(i).boxCount + "");
        }

        // On the first call the row has not been measured yet, so the listener waits for layout,
        // removes itself, stores the inner width, and only then spaces the children.
        if (mParentWidth == 0) {
            final ViewTreeObserver vto = mParentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vto.isAlive()) {
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    mParentWidth = mParentView.getMeasuredWidth() - mParentView.getPaddingLeft() - mParentView
                            .getPaddingRight();
                    setLayout(mParentView, mParentWidth, mChildsWidth);
                }
            });
        } else {
            setLayout(mParentView, mParentWidth, mChildsWidth);
        }
    }

    private void resetTotalInfo() {
        mParentView.removeAllViews();
        mListTexts.clear();
        mChildsWidth = 0;
    }

    private void generateView(LinearLayout parent, List<BoxSpecsInfoBean> listData, List<TextView> listTexts) {
        for (int i = 0; i < listData.size(); i++) {
            BoxSpecsInfoBean bean = listData.get(i);
            MyBoxTotalView boxTotalView = new MyBoxTotalView(mBaseContext, bean, false);
            View view = boxTotalView.getView();
            // Measuring with 0 for both specs (UNSPECIFIED) gives each view its natural width,
            // which is added to mChildsWidth.
            view.measure(0, 0);
            mChildsWidth += view.getMeasuredWidth();
            listTexts.add(boxTotalView.getTextViewCount());
            parent.addView(view);
        }
    }

    private void setLayout(LinearLayout parentView, int parentWidth, int childsWidth) {
        if (parentView.getChildCount() <= 1) return;
        // The free width is split evenly into the gaps between children. Example: a 600 px row
        // holding three children 450 px wide in total gives 75 px before the second and third
        // children. Integer division drops any remainder, and with one child or none the method
        // returns early.
        int margin = (parentWidth - childsWidth) / (parentView.getChildCount() - 1);
        for (int i = 1; i < parentView.getChildCount(); i++) {
            View view1 = parentView.getChildAt(i);
            LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) view1.getLayoutParams();
            lParams1.leftMargin = margin;
            view1.setLayoutParams(lParams1);
        }
    }

    @Override
    protected void queryLoader(boolean showLoader, int pageIndex) {

    }
}
