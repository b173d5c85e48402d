/*
 * Shows authorization items in a RecyclerView list. Each row shows a code, an update time, a
 * label-type name, a status text, an auth-mode icon and a RadioGroupLayout of tags built from the
 * item. The type field picks the mode. In mode 0 every row looks the same and every tap goes to
 * the listener. In any other mode, a row whose item is box-free, sign-lock-free or GPS-free shows
 * its selection icon and can be tapped. Any other row is grayed out and a tap shows a toast
 * instead. Both onBindViewHolder and the click handler read type and the listener, so both must be
 * set before rows are bound and tapped.
 */
package sjz.cn.bill.dman.authorization.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.authorization.model.AuthItemBean;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.gps.utils.GpsUtils;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

/**
 * 授权列表
 */
public class AuthListAdapter extends RecyclerView.Adapter<AuthListAdapter.ViewHolder> {
    Context mContext;
    List<AuthItemBean> mList;
    /**
     * 0 means browse mode and any other value means selection mode. Rows that are already bound
     * keep their old look until they are bound again.
     */
    int type = 0;

    public AuthListAdapter(Context context, List<AuthItemBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_authorization_list, parent, false));
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        {
            // Only the last row gets an 80dp bottom margin, and every other row is reset to 0.
            // Holders are recycled, so without the reset a row that was once last would keep the
            // extra gap.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mrlContent.getLayoutParams();
            if (position == mList.size() - 1) {
                layoutParams.bottomMargin = Utils.dip2px(80);
            } else
                layoutParams.bottomMargin = Utils.dip2px(0);
            holder.mrlContent.setLayoutParams(layoutParams);
        }
        final AuthItemBean bean = mList.get(position);
        // labelType 5 shows its tags on 1 line and every other type on 3. This overrides the 3 set
        // in the ViewHolder constructor on each bind.
        holder.vRg.setVisibility(View.VISIBLE);
        if(bean.labelType==5){
            holder.vRg.setLine_num(1);
        }else {
            holder.vRg.setLine_num(3);
        }
        // labelType 12 gives the whole bean to setDataGps, and every other type gives the list
        // from getDataList. initView runs only after the data has been set.
        if(bean.labelType==12){
            holder.vRg.setDataGps(bean);
        }else {
            holder.vRg.setData(getDataList(bean));
        }
        holder.vRg.initView();
        holder.mivSelect.setVisibility(View.VISIBLE);
        if (type == 0) {
            holder.mivSelect.setImageResource(R.drawable.icon_btn_right_rounded);
            holder.mrlContent.setBackgroundResource(R.drawable.shape_white_r5);
        } else {
            // In selection mode the icon reflects isSelect. A row that is not free hides the icon
            // with INVISIBLE, so the space it takes stays and the row keeps its layout, and the
            // row gets the gray background.
            holder.mivSelect.setImageResource(bean.isSelect ? R.drawable.icon8_selected_orange : R.drawable.box_type_not_select);
            if (bean.isBoxFree()||bean.isSignLockFree()||bean.isGpsFree()) {
                holder.mrlContent.setBackgroundResource(R.drawable.shape_white_r5);
            } else {
                holder.mivSelect.setVisibility(View.INVISIBLE);
                holder.mrlContent.setBackgroundResource(R.drawable.shape_gray_radius_5);
            }
        }
        String str = String.format("%s", bean.lastZipCode);
        holder.mtvCode.setText(str);
        // authMode 0 hides the icon, and 1 and 2 show their own icons. Any other value changes
        // neither the visibility nor the image.
        switch (bean.authMode) {
            case 0:
                holder.mivAuth.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.mivAuth.setVisibility(View.VISIBLE);
                holder.mivAuth.setImageResource(R.drawable.icon_label_need_auth);
                break;
            case 2:
                holder.mivAuth.setVisibility(View.VISIBLE);
                holder.mivAuth.setImageResource(R.drawable.icon_label_user_auth);
                break;
        }
        holder.mtvSpecs.setText(PackItemBean.getLabelType(bean.labelType));
        // labelType 1 maps currentStatus through GpsUtils, 12 shows the server-supplied name, and
        // 4, 100 and 101 show one of two binding texts picked by isSignLockFree. Types 0, 2 and 5
        // clear the text, and any other type leaves it untouched.
        switch (bean.labelType) {
            case 0:
                holder.mtvStatus.setText("");
                break;
            case 1:
                holder.mtvStatus.setText(GpsUtils.getBoxStatus(bean.currentStatus));
                break;
            case 2:
                holder.mtvStatus.setText("");
                break;
            case 4:
                holder.mtvStatus.setText(bean.isSignLockFree() ? "未绑定" : "绑定");
                break;
            case 5:
                holder.mtvStatus.setText("");
                break;
            case 12:
                holder.mtvStatus.setText(bean.currentStatusName);
                break;
            case 100:
                holder.mtvStatus.setText(bean.isSignLockFree() ? "未绑定" : "绑定");
                break;
            case 101:
                holder.mtvStatus.setText(bean.isSignLockFree() ? "未绑定" : "绑定");
                break;
        }
        holder.mtvTime.setText(bean.updateTime);
        // The handler keeps the position and bean from this bind. The free check is repeated here
        // so that a tap on a busy row in selection mode gives a toast and never reaches the
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {
                    listener.OnCallBack(position);
                } else {
                    if (bean.isBoxFree()||bean.isSignLockFree()||bean.isGpsFree()) {
                        listener.OnCallBack(position);
                    } else {
                        MyToast.showToast(mContext, "该快盆产品在使用中，无法进行操作");
                    }
                }
            }
        });
    }

    /**
     * 获取展示数据
     */
    private List getDataList(AuthItemBean bean) {
        // labelType 0 turns each packed item into a summary string. For example, one child with
        // labelType 2 and count 3 gives "海关锁(3)". Types 1 and 2 add specsType even when it is
        // null, and type 5 adds it only when it is non-null. Type 12 adds one entry joined from
        // chargeStatus, leftPower and a percent sign. Any other type, or type 0 with a null or
        // empty list, gives an empty list.
        List<LabelTypeBean> list = bean.itemsInPack;
        List arr = new ArrayList();
        switch (bean.labelType) {
            case 0:
                if (list != null && list.size() > 0) {
                    for (LabelTypeBean temp : list) {
                        arr.add(getLabelType(temp));
                    }
                }
                break;
            case 1:
                arr.add(bean.specsType);
                break;
            case 2:
                arr.add(bean.specsType);
                break;
            case 5:
                if (bean.specsType != null) {
                    arr.add(bean.specsType);
                }
                break;
            case 12:
                arr.add(bean.chargeStatus+bean.leftPower+"%");
                break;
        }
        return arr;
    }

    /**
     * 获取labelType
     */
    private String getLabelType(LabelTypeBean bean) {
        // This builds one tag for a packed child. For example, labelType 1 with specsType "M" and
        // count 2 gives "M(2)". An unknown labelType gives an empty string. count goes through %d,
        // so it must be an integer type, or String.format throws.
        String ppType = "";
        switch (bean.labelType) {
            case 0:
                ppType = bean.count + "个包";
                break;
            case 1:
                ppType = String.format("%s(%d)", bean.specsType, bean.count);
                break;
            case 2:
                ppType = String.format("海关锁(%d)", bean.count);
                break;
            case 4:
                ppType = String.format("签收锁(%d)", bean.count);
                break;
            case 5:
                ppType = String.format("物联码(%d)", bean.count);
                break;
            case 12:
                ppType = String.format("监控模块(%d)", bean.count);
                break;
            case 100:
                ppType = String.format("快令(%d)", bean.count);
                break;
            case 101:
                ppType = String.format("快递气囊(%d)", bean.count);
                break;
        }
        return ppType;
    }

    @Override
    public int getItemCount() {
        // The count follows mList directly, so the caller must notify the adapter after it changes
        // that list.
        return mList.size();
    }

    public interface OnClickItem {
        /**
         * The callback gets the adapter position of the tapped row, as it was at bind time.
         */
        void OnCallBack(int position);
    }

    /**
     * The click handler calls this with no null check, so setListener must be called before the
     * user can tap a row.
     */
    OnClickItem listener;

    public void setListener(OnClickItem listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvCode;
        ImageView mivAuth;
        TextView mtvTime;
        TextView mtvSpecs;
        ImageView mivSpecs;
        TextView mtvStatus;
        RadioGroupLayout vRg;
        ImageView mivSelect;
        View mrlContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // The RadioGroupLayout is styled once per holder. Tags are full-width with an 8dp top
            // and 12dp right margin, have a white background and deep gray text, are left-aligned
            // and can't be clicked. The line count set here is replaced on each bind.
            mrlContent = itemView.findViewById(R.id.rl_content);
            mtvCode = (TextView) itemView.findViewById(R.id.tv_code);
            mivAuth = (ImageView) itemView.findViewById(R.id.iv_auth);
            mtvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mtvSpecs = (TextView) itemView.findViewById(R.id.tv_specs);
            mivSpecs = (ImageView) itemView.findViewById(R.id.iv_specs);
            mtvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            vRg = (RadioGroupLayout) itemView.findViewById(R.id.v_rg);
            LinearLayout.LayoutParams btnPar1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnPar1.setMargins(0, Utils.dip2px(8), Utils.dip2px(12), 0);
            vRg.setBackgroundAndTextColor(R.drawable.shape_white_r5, R.drawable.shape_white_r5
                    , R.color.text_address_color_deep_gray, R.color.text_address_color_deep_gray);
            vRg.setLine_num(3);
            vRg.setTvStyle(R.style.labels_in_pack_text, btnPar1);
            vRg.setTextGravity(Gravity.LEFT);
            vRg.setClickable(false);
            this.mivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
