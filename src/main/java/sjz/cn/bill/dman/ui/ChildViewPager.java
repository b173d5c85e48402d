/*
 * Wraps a MyViewPager that pages through one ChildView per bill in a HasGrabBillInfoBean. init
 * builds every page view up front, inflates the pager layout, and hands the finished list to an
 * adapter. The adapter adds and removes those same View objects as pages come and go. mView and
 * viewPager stay null when the bean's list is null, so callers must check before using them.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

public class ChildViewPager {

    public  MyViewPager viewPager;
    private MyViewPagerAdapter myAdapter;
    private List<View>  mlistPagerData = new ArrayList<>();
    public View mView;
    private Context mContext;

    public ChildViewPager(Context context,HasGrabBillInfoBean infoBean){
        mContext = context;
        init(context,infoBean);
    }

    public void init(Context context,HasGrabBillInfoBean infoBean){
        mContext = context;
        // infoBean must not be null, since its list field is read directly.
        List<HasGrabBillInfoBean.BillInfo> mlistdata = infoBean.list;
        if(mlistdata==null)
            return;
        for(int index=0;index<mlistdata.size();index++){
            HasGrabBillInfoBean.BillInfo info = mlistdata.get(index);
            ChildView childView = new ChildView(mContext,infoBean,info);
            // Pages are appended to the field list, so a second init call adds another set after
            // the first.
            mlistPagerData.add(childView.getView());
        }
        mView = View.inflate(mContext, R.layout.item_list_viewpager, null);
        viewPager = mView.findViewById(R.id.vp_vp);
        myAdapter = new MyViewPagerAdapter(mContext,mlistPagerData);
        viewPager.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }


    class MyViewPagerAdapter extends PagerAdapter {
        Context mContext;
        private List<View> mListViewData;

        public MyViewPagerAdapter(Context context,List<View> listviewData){
            mContext = context;
            mListViewData = listviewData;
        }

        //返回要滑动的VIew的个数
        @Override
        public int getCount() {
            if (mListViewData!=null && mListViewData.size()>0)
                return mListViewData.size();
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page object returned is the View itself, so isViewFromObject can compare by
            // identity and destroyItem can cast it back.
            container.addView(mListViewData.get(position));
            return mListViewData.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
