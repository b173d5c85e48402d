/*
 * Shows a guide popup that pages through qualification steps (real-name, exam, deposit) in a
 * ViewPager, with a title and dot indicators that track the selected page. Callers add steps with
 * addRealNamePage, addExamPage and addSecurityPage. Each of these appends a ViewItemGuide to
 * mListGuide and its dot to mListIndicator, so the two lists share indices, and then refreshes the
 * adapter. The add methods use mAdapter, which initData creates, and reset relies on the indicator
 * views found in initView. Tapping a step's operation button reports that step's GUIDE_ID through
 * OnGuideClick and dismisses the popup.
 */
package sjz.cn.bill.dman.bill_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.ui.MyViewPager;

public class PopupWindowQualification extends BasePopupWindow {

    private View mrlTitle;
    private View mrlContent;
    private View mrlCancel;
    TextView mtvTitle;

    /**
     * Step ids passed to OnGuideClick.onClick when a step's operation button is tapped.
     */
    public static final int GUIDE_ID_REAL_NAME = 1;
    public static final int GUIDE_ID_EXAM = 2;
    public static final int GUIDE_ID_SERCURITY = 3;

    MyViewPager mViewPagerGuide;
    List<PopupWindowQualification.ViewItemGuide> mListGuide = new ArrayList<PopupWindowQualification.ViewItemGuide>();
    PopupWindowQualification.MyGuideAdapter mAdapter;
    OnGuideClick listener;

    View mvRealName;
    View mvExam;
    View mvSecurity;

    View mvIndicator1;
    View mvIndicator2;
    View mvIndicator3;
    /**
     * Indicator dots in page order; index i belongs to mListGuide entry i, and setIndicator
     * depends on that pairing.
     */
    private List<View> mListIndicator = new ArrayList<View>();

    public PopupWindowQualification(Context context, PopupWindowQualification.OnGuideClick listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void initView() {

        mContentView = mInflater.inflate(R.layout.popupwindow_qualification, null);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mrlContent = mContentView.findViewById(R.id.ll_content);
        mrlCancel = mContentView.findViewById(R.id.tv_cancel);

        mtvTitle = mContentView.findViewById(R.id.tv_title);
        mViewPagerGuide = mContentView.findViewById(R.id.vp_guide);

        mvIndicator1 = mContentView.findViewById(R.id.v_indicator_1);
        mvIndicator2 = mContentView.findViewById(R.id.v_indicator_2);
        mvIndicator3 = mContentView.findViewById(R.id.v_indicator_3);
    }

    @Override
    protected void initListener() {

        mContentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        // These empty listeners make the title and content areas consume taps, so only taps
        // elsewhere on the root reach its dismissing listener.
        mrlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    protected void initData() {

        // Clears both lists and hides every dot before the adapter is created, so steps are added
        // fresh after each initialization.
        reset();
        mAdapter = new MyGuideAdapter();
        mViewPagerGuide.setAdapter(mAdapter);
        mViewPagerGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                setIndicator(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

    }

    /**
     * Empties the step and dot lists and hides all three dots. Step views inflated earlier stay
     * cached in their fields and are reused by later add calls.
     */
    public void reset() {

        if (mListGuide == null)
            mListGuide = new ArrayList<PopupWindowQualification.ViewItemGuide>();
        else
            mListGuide.clear();

        if (mListIndicator == null)
            mListIndicator = new ArrayList<View>();
        else
            mListIndicator.clear();

        mvIndicator1.setVisibility(View.GONE);
        mvIndicator2.setVisibility(View.GONE);
        mvIndicator3.setVisibility(View.GONE);

    }

    /**
     * Resets every listed dot to gray, then marks the selected one orange and shows that step's
     * title. For example, after addRealNamePage then addExamPage, selecting page 1 highlights
     * mvIndicator3 and shows the exam title.
     */
    private void setIndicator(int position) {
        for (View v : mListIndicator) {
            v.setBackgroundResource(R.drawable.shape_title_gray_solid_radius_3);
        }
        mtvTitle.setText(mListGuide.get(position).title);
        mListIndicator.get(position).setBackgroundResource(R.drawable.shape_orange_solid_r3);
    }

    public interface OnGuideClick {
        void onClick(int id);
    }

    public void addRealNamePage() {

        if (mvRealName == null) //避免重复加载布局
            mvRealName = LayoutInflater.from(mContext).inflate(R.layout.item_guide_step_real_name, null);

        ViewItemGuide step = new PopupWindowQualification.ViewItemGuide(mvRealName, GUIDE_ID_REAL_NAME, "实名认证");
        mListGuide.add(step);
        // The real-name step takes the first dot, the exam step the third and the deposit step the
        // second. The dot a page uses therefore depends on which add method created it, not on its
        // position.
        mListIndicator.add(mvIndicator1);
        mvIndicator1.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
        mtvTitle.setText(mListGuide.get(0).title);  // 默认设置第一个名字
    }

    public void addExamPage() {

        if (mvExam == null) //避免重复加载布局
            mvExam = LayoutInflater.from(mContext).inflate(R.layout.item_guide_step_exam, null);

        ViewItemGuide step = new PopupWindowQualification.ViewItemGuide(mvExam, GUIDE_ID_EXAM, "培训考试");
        mListGuide.add(step);
        mListIndicator.add(mvIndicator3);
        mvIndicator3.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
        mtvTitle.setText(mListGuide.get(0).title);  // 默认设置第一个名字
    }

    public void addSecurityPage() {

        if (mvSecurity == null) //避免重复加载布局
            mvSecurity = LayoutInflater.from(mContext).inflate(R.layout.item_guide_step_recharge, null);

        ViewItemGuide step = new PopupWindowQualification.ViewItemGuide(mvSecurity, GUIDE_ID_SERCURITY, "保证金");
        mListGuide.add(step);
        mListIndicator.add(mvIndicator2);
        mvIndicator2.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
        mtvTitle.setText(mListGuide.get(0).title);  // 默认设置第一个名字
    }

    public class ViewItemGuide {

        View view;
        int id;
        String title;

        public ViewItemGuide(View view, int id, String title) {

            this.view = view;
            this.id = id;
            this.title = title;
        }
    }

    class MyGuideAdapter extends PagerAdapter {


        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes the ViewPager destroy and re-create every page on
            // notifyDataSetChanged, so pages appended by the add methods appear.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mListGuide.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            final ViewItemGuide viewGuide = mListGuide.get(position);

            // The step's cached view is attached to the pager and also returned as the page key,
            // which isViewFromObject compares by identity.
            container.addView(viewGuide.view);
            // The empty listener makes taps on the page body do nothing.
            viewGuide.view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                }
            });
            // Each step layout must contain tv_operation; tapping it reports the step id to the
            // listener and then closes the popup.
            viewGuide.view.findViewById(R.id.tv_operation).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    listener.onClick(viewGuide.id);
                    dismiss();
                }
            });
            return viewGuide.view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
