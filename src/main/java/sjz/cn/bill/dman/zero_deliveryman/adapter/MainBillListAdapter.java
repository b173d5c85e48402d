/*
 * Binds a list of bills into rows. Each row shows a price, a one-page pager with the target
 * address, a box summary, and status text and click targets chosen by packType and current state.
 * onBindViewHolder first resets the recycled row. It then calls initViewPager, which builds the
 * page and refills the shared viewPagerViewList. Next it calls setClickListener, which wires the
 * row, the status area and those pages to open other screens. getBoxInfoString builds the per-type
 * box count text, and MyPagerAdapter serves the ready-made page views to each row's ViewPager.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.zero_deliveryman.activity.ActivityBillDetailZero;
import sjz.cn.bill.dman.zero_deliveryman.activity.ActivityBillExceptionZero;

public class MainBillListAdapter extends RecyclerView.Adapter<MainBillListAdapter.ViewHolder> {
    private Context mContext;
    private List<HasGrabBillInfoBean> mlist;
    /**
     * Holds the pages built by the most recent initViewPager call. The list is shared by all rows,
     * so setClickListener reaches the right pages only when it runs right after initViewPager in
     * the same bind.
     */
    private List<View> viewPagerViewList = new ArrayList<>();

    /**
     * The list is stored by reference, not copied, so changes made by the caller appear once the
     * adapter is notified.
     */
    public MainBillListAdapter(Context mContext, List<HasGrabBillInfoBean> mlist) {
        this.mlist = mlist;
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row RecyclerView layout
        // params while leaving the attach to RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_bill_zero, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast needs the row rectangle to sit inside a LinearLayout. The first row gets a 10dp
        // top gap and every other row 4dp, and setLayoutParams is what makes the new margin take
        // effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.llItemViewRect.getLayoutParams();
        if (position == 0) {
            params.topMargin = Utils.dip2px(10);
        } else {
            params.topMargin = Utils.dip2px(4);
        }

        holder.llItemViewRect.setLayoutParams(params);

        HasGrabBillInfoBean bean = mlist.get(position);

        // This must run before any setClickListener call below, because it refills
        // viewPagerViewList with this row's page.
        initViewPager(holder.viewPager, bean);

        // The amount is formatted by Utils.formatMoney and prefixed with the yuan sign.
        holder.tvBillPrice.setText("￥" + Utils.formatMoney(bean.mainPrice));

        // Rows are recycled, so box info, the arrow icon, the status text and both listeners are
        // cleared first. A bean whose packType or state matches no branch below keeps this blank,
        // non-clickable look.
        holder.tvBoxInfo.setVisibility(View.VISIBLE);
        holder.ivBillCurStatus.setVisibility(View.GONE);
        holder.tvBoxInfo.setText("");
        holder.tvBillCurStatus.setText("");
        holder.itemView.setOnClickListener(null);
        holder.llBillCurStatus.setOnClickListener(null);
        // The branches compare this state against fixed ranges: below 16, 16 to 63, 64 to 16383,
        // and 16384 or more.
        int curState = Utils.getCurrentState(bean.currentStatus);
        switch (bean.packType) {
            // packType 6 gets status text and listeners only while the state is below 64. The box
            // summary is hidden and taps go to the pickup-finish screen through type 0.
            case 6:
                if (curState < 64) {
                    holder.tvBoxInfo.setVisibility(View.GONE);
                    holder.tvBillCurStatus.setText("继续收件");
                    setClickListener(holder, bean, 0);
                }
                break;
            // packType 10 is marked only when the state is 16384 or higher, with box summary,
            // status text, arrow icon and type 2 listeners; lower states stay blank.
            case 10:
                if (curState >= 16384) {
                    holder.tvBoxInfo.setText(getBoxInfoString(bean));
                    holder.tvBillCurStatus.setText("异常");
                    holder.ivBillCurStatus.setVisibility(View.VISIBLE);

                    setClickListener(holder, bean, 2);
                }
                break;
            // packType 18 always shows the box summary. The three ranges below 16384 each get
            // their own status text and open the detail screen (type 1), while higher states show
            // the arrow and use type 2.
            case 18:
                holder.tvBoxInfo.setText(getBoxInfoString(bean));
                if (curState < 16) {//待接单
                    holder.tvBillCurStatus.setText("待接单");
                    setClickListener(holder, bean, 1);
                } else if (curState >= 16 && curState < 64) {//待发件
                    holder.tvBillCurStatus.setText("待发件");

                    setClickListener(holder, bean, 1);
                } else if (curState >= 64 && curState < 16384) {//已发件
                    holder.tvBillCurStatus.setText("已发件");

                    setClickListener(holder, bean, 1);
                } else {//异常
                    holder.tvBillCurStatus.setText("异常");
                    holder.ivBillCurStatus.setVisibility(View.VISIBLE);
                    setClickListener(holder, bean, 2);
                }
                break;
            // packType 34 follows exactly the same rules as packType 18.
            case 34:
                holder.tvBoxInfo.setText(getBoxInfoString(bean));
                if (curState < 16) {//待接单
                    holder.tvBillCurStatus.setText("待接单");
                    setClickListener(holder, bean, 1);
                } else if (curState >= 16 && curState < 64) {//待发件
                    holder.tvBillCurStatus.setText("待发件");

                    setClickListener(holder, bean, 1);
                } else if (curState >= 64 && curState < 16384) {//已发件
                    holder.tvBillCurStatus.setText("已发件");

                    setClickListener(holder, bean, 1);
                } else {//异常
                    holder.tvBillCurStatus.setText("异常");
                    holder.ivBillCurStatus.setVisibility(View.VISIBLE);
                    setClickListener(holder, bean, 2);
                }
                break;
        }
    }

    /**
     * Shrinks every view in the list to 4dp wide and gives it the gray oval background. Each
     * view's layout params must be LinearLayout.LayoutParams or the cast fails.
     */
    private void resetViewList(List viewList) {
        for (int i = 0; i < viewList.size(); i++) {
            View view = (View) viewList.get(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = Utils.dip2px(4);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.shape_oval_gray_2);
        }
    }

    /**
     * Builds a single-page pager for the row: one freshly inflated address view holding
     * targetAddress and targetAddressDetail, wrapped in a new MyPagerAdapter on every bind.
     */
    private void initViewPager(ViewPager viewPager, HasGrabBillInfoBean bean) {
        List<View> viewList = new ArrayList<>();
        // The view is inflated with no parent so that MyPagerAdapter can add it to the pager
        // container later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_address_zero, null);
        TextView tvAddressTar = view.findViewById(R.id.tv_address_tar);
        TextView tvAddressDetail = view.findViewById(R.id.tv_address_detail);

        tvAddressTar.setText(bean.targetAddress);
        tvAddressDetail.setText(bean.targetAddressDetail);

        viewList.add(view);

        // The shared list's contents are replaced rather than appended to, so it holds only this
        // row's single page.
        viewPagerViewList.clear();
        viewPagerViewList.addAll(viewList);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(viewList);
        viewPager.setAdapter(myPagerAdapter);

        // Measuring with UNSPECIFIED specs gives the page its natural height, and that height is
        // then set on the pager so the pager is exactly as tall as its one address page.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        viewList.get(0).measure(w, h);
        int height = viewList.get(0).getMeasuredHeight();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = viewList.get(0).getMeasuredHeight();
        viewPager.setLayoutParams(params);

    }

    /**
     * Attaches listeners to the whole row, the status area and every page in viewPagerViewList.
     * Type 0 opens the pickup-finish screen, and type 1 opens the detail screen with the bean as
     * data. Any other type opens the detail screen from the row and pages, but the exception list
     * from the status area.
     */
    private void setClickListener(ViewHolder holder, HasGrabBillInfoBean billInfoBean, int type) {
        if (type == 0) {//继续收件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityPickUpFinish.class);
                    Bundle bundle = new Bundle();
                    // The bean and the fixed pack type 6 travel inside a nested bundle stored
                    // under bill_bundle, not as top-level intent extras.
                    bundle.putSerializable("bill_info", billInfoBean);
                    bundle.putInt("pack_type", 6);
                    intent.putExtra("bill_bundle", bundle);
                    mContext.startActivity(intent);
                }
            });
            holder.llBillCurStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityPickUpFinish.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bill_info", billInfoBean);
                    bundle.putInt("pack_type", 6);
                    intent.putExtra("bill_bundle", bundle);
                    mContext.startActivity(intent);

                }
            });
            // At this point the shared list holds only the page just built for this row, so only
            // that page gets this listener.
            for (View view : viewPagerViewList) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityPickUpFinish.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bill_info", billInfoBean);
                        bundle.putInt("pack_type", 6);
                        intent.putExtra("bill_bundle", bundle);
                        mContext.startActivity(intent);

                    }
                });
            }
        } else if (type == 1) {//订单详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityBillDetailZero.class);
                    intent.putExtra("data", billInfoBean);
                    mContext.startActivity(intent);
                }
            });
            holder.llBillCurStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityBillDetailZero.class);
                    intent.putExtra("data", billInfoBean);
                    mContext.startActivity(intent);

                }
            });
            for (View view : viewPagerViewList) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityBillDetailZero.class);
                        intent.putExtra("data", billInfoBean);
                        mContext.startActivity(intent);

                    }
                });
            }

        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityBillDetailZero.class);
                    intent.putExtra("data", billInfoBean);
                    mContext.startActivity(intent);
                }
            });
            holder.llBillCurStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The exception list is opened with no extras, so it does not depend on which
                    // bill was tapped.
                    Intent intent = new Intent(mContext, ActivityBillExceptionZero.class);//异常列表
                    mContext.startActivity(intent);

                }
            });
            for (View view : viewPagerViewList) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityBillDetailZero.class);
                        intent.putExtra("data", billInfoBean);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Counts the bean's source labels per specsType, keeping first-seen order, and joins them as
     * type*count separated by commas. For example, labels of types A, B, A give pTypes [A, B] and
     * counts [2, 1], so the result is A*2,B*1.
     */
    private String getBoxInfoString(HasGrabBillInfoBean billInfoBean) {
        List<Label> labels = billInfoBean.sourceBillInfo.labels;
        List<String> pTypes = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (Label label : labels) {
            // contains and indexOf compare with equals, so equal specsType strings share one
            // counter at the same index in both lists.
            if (pTypes.contains(label.specsType)) {
                int index = pTypes.indexOf(label.specsType);
                int count = counts.get(index);
                counts.set(index, count + 1);
            } else {
                pTypes.add(label.specsType);
                counts.add(1);
            }
        }

        String info = "";
        for (int i = 0; i < pTypes.size(); i++) {
            String count = counts.get(i) + "";
            String productType = pTypes.get(i);
            info += productType + "*" + count + ",";
        }

        // strip the trailing comma
        if (info.length() > 0) {
            // The length check makes an empty label list return an empty string instead of calling
            // substring with an end of -1.
            info = info.substring(0, info.length() - 1);
        }
        return info;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Caches the row's child views once per inflated row, so binding does not repeat the
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBillPrice;
        TextView tvBoxInfo;
        LinearLayout llBillCurStatus;
        TextView tvBillCurStatus;
        ImageView ivBillCurStatus;
        LinearLayout llItemViewRect;
        ViewPager viewPager;
        LinearLayout llIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBillPrice = itemView.findViewById(R.id.tv_price);
            tvBoxInfo = itemView.findViewById(R.id.tv_box_info);
            llBillCurStatus = itemView.findViewById(R.id.ll_status);
            tvBillCurStatus = itemView.findViewById(R.id.tv_status_des);
            ivBillCurStatus = itemView.findViewById(R.id.iv_enter);
            llItemViewRect = itemView.findViewById(R.id.ll_itemview_rect);
            viewPager = itemView.findViewById(R.id.vp_address);
            llIndicator = itemView.findViewById(R.id.ll_indicator);
        }
    }

    /**
     * Serves a fixed list of ready-made views, and each view is also its own page key.
     * instantiateItem adds and returns the view, isViewFromObject compares by identity, and
     * destroyItem removes the view from the container.
     */
    public class MyPagerAdapter extends PagerAdapter {
        List<View> mviewList;

        public MyPagerAdapter(List<View> mviewList) {
            this.mviewList = mviewList;
        }

        @Override
        public int getCount() {
            return mviewList.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A view can have only one parent, so the views in this list must not be added to a
            // second container at the same time.
            container.addView(mviewList.get(position));
            return mviewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }


}
