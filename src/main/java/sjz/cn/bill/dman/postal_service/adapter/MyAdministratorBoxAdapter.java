/*
 * Lists boxes for an administrator in one of two modes fixed at construction. TYPE_BOX_ALL shows
 * the use count and forwards row taps to the owning FragmentViewPager. TYPE_BOX_MY hides the use
 * count and shows the update date plus a link that opens ActivityMapPickboxAddress with the box's
 * current and history locations. Because the mode never changes, onCreateViewHolder sets the
 * mode-dependent visibility once per holder, and onBindViewHolder only fills in data.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.ActivityMapPickboxAddress;
import sjz.cn.bill.dman.postal_service.model.BoxInfoPostAdmin;

/**
 * 管理员列表
 */
public class MyAdministratorBoxAdapter extends RecyclerView.Adapter<MyAdministratorBoxAdapter.ViewHolder> {
    public static final int TYPE_BOX_ALL = 0;
    public static final int TYPE_BOX_MY = 1;
    /**
     * Source-only annotation; lint limits ints annotated with TypeBox to the two mode constants.
     */
    @IntDef({TYPE_BOX_ALL, TYPE_BOX_MY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeBox {

    }

    /**
     * Mode, 0 for all and 1 for mine. Set only in the constructor and read during creation,
     * binding and tap handling.
     */
    int mtype = 0;

    private Context mContext;
    FragmentViewPager mFragment;
    private List<BoxInfoPostAdmin> mList;

    /**
     * The raw List is stored in a typed field. Elements must be BoxInfoPostAdmin, otherwise the
     * implicit cast in onBindViewHolder throws ClassCastException.
     */
    public MyAdministratorBoxAdapter(Context context, FragmentViewPager fragment, List list,
                                     int type) {
        mContext = context;
        mFragment = fragment;
        mList = list;
        mtype = type;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_administrator_box_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Done at creation rather than bind because mtype is fixed, so each holder keeps this
        // layout for its whole life.
        if (mtype == TYPE_BOX_ALL){
            holder.rlUsesTimes.setVisibility(View.VISIBLE);
            holder.tvLookPickboxAddress.setVisibility(View.GONE);
        } else {
            holder.rlUsesTimes.setVisibility(View.GONE);
            holder.tvLookPickboxAddress.setVisibility(View.VISIBLE);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BoxInfoPostAdmin boxBean = mList.get(position);
        // Padding is also reset in the else branch. Otherwise a recycled first-row holder would
        // keep its 4dp top gap when reused at another position.
        if (position == 0){
            //第一个加一个顶部间隔
            holder.itemView.setPadding(0,Utils.dip2px(4),0,0);
        } else {
            //其他的就正常排列
            holder.itemView.setPadding(0,0,0,0);
        }
        holder.tvBoxCode.setText(boxBean.lastZipCode);
        holder.tvBoxType.setText(boxBean.specsType);
        holder.tvBoxStatus.setText(boxBean.getCurrentStatusDescribe());
        holder.tvUsedTimes.setText(boxBean.useCount + "次");
        // All mode hides the date line entirely.
        if (mtype == TYPE_BOX_ALL){
            String confirmTime = "";
            if (!TextUtils.isEmpty(boxBean.confirmTime)){
                confirmTime = boxBean.confirmTime;
            }
            holder.tvAdminConfirmTime.setVisibility(View.GONE);
        } else {
            // Mine mode shows updateTime, converted by Utils.transDate2PointFormat using the
            // yyyy-MM-dd pattern. An empty or null updateTime passes "" instead.
            String confirmTime = "";
            if (TextUtils.isEmpty(boxBean.updateTime)){ }
            else {confirmTime = boxBean.updateTime;}
            holder.tvAdminConfirmTime.setVisibility(View.VISIBLE);
            holder.tvAdminConfirmTime.setText(Utils.transDate2PointFormat(confirmTime, "yyyy-MM-dd"));
        }


        // Re-attached on every bind to capture this bind's position. onClickItem ignores the tap
        // outside all mode.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(position);
            }
        });
        // Attached in both modes, but the link is only visible in mine mode. It passes the current
        // and history locations under these two extra keys.
        holder.tvLookPickboxAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityMapPickboxAddress.class);
                intent.putExtra("current_box_location", boxBean.currentBoxLocation);
                intent.putExtra("pick_box_location", boxBean.historyBoxLocation);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Forwards the tap to the fragment only when mtype is TYPE_BOX_ALL.
     */
    private void onClickItem(final int position) {
        //只在所有快递柜那打开
        if (mtype == TYPE_BOX_ALL) {
            mFragment.onClick(position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView tvBoxCode;
        TextView tvAdminConfirmTime;
        TextView tvBoxType;
        TextView tvBoxStatus;
        View rlUsesTimes;
        TextView tvUsedTimes;
        TextView tvLookPickboxAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvBoxCode = (TextView) itemView.findViewById(R.id.tv_boxcode);
            tvAdminConfirmTime = (TextView) itemView.findViewById(R.id.tv_admin_confirm_time);
            tvBoxType = (TextView) itemView.findViewById(R.id.tv_boxtype);
            tvBoxStatus = (TextView) itemView.findViewById(R.id.tv_boxstatus);
            rlUsesTimes = itemView.findViewById(R.id.rl_used_times);
            tvUsedTimes = (TextView) itemView.findViewById(R.id.tv_used_times);
            tvLookPickboxAddress = (TextView) itemView.findViewById(R.id.tv_look_pick_box_address);
        }
    }

}
