/*
 * Draws a vertical timeline of BoxbillStatusBean entries. Each row has a tag icon on a connecting
 * line, a status name, a description and a time. Rows are recycled, so onBindViewHolder first
 * restores the default visibility and style, then styles by position. The first row gets an orange
 * icon, larger bold status text and no top line. The last row has no bottom line. Middle rows swap
 * the big icon for a small gray dot. UtilOperator's text checks add a 收 or 寄 badge, and the 寄
 * badge also enlarges the icon and turns it blue.
 */
package sjz.cn.bill.dman.operator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.operator.model.BoxbillStatusBean;
import sjz.cn.bill.dman.operator.util.UtilOperator;

public class AdapterBoxbillStatus extends RecyclerView.Adapter<AdapterBoxbillStatus.ViewHolder> {
   Context mContext;
   List<BoxbillStatusBean> mList;

   public AdapterBoxbillStatus(Context context, List<BoxbillStatusBean> list) {
      mContext = context;
      mList = list;
   }

   /**
    * Only swaps the reference. The caller must notify the adapter for the new rows to appear.
    */
   public void setList(List<BoxbillStatusBean> list) {
      mList = list;
   }

   /**
    * Leaves mList null, so the list shows zero rows until setList is called.
    */
   public AdapterBoxbillStatus(Context context) {
      mContext = context;
   }

   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_operator_boxbill_status_list, parent, false));
      return viewHolder;
   }

   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      // Both resets must run before the position styling. Otherwise a recycled holder keeps the
      // last row's look, such as a former first row's orange bold text.
      resetVisibility(holder);//重置 位置，恢复一些View的可见性
      resetTagView(holder);//清空样式
      BoxbillStatusBean bean = mList.get(position);
      if (position == 0) {
         // In a one-entry list the first row is also the last. This branch hides both lines, and
         // the last-row branch below is never reached.
         if (position == mList.size() - 1) holder.mrlTaglineBottom.setVisibility(View.INVISIBLE);//第一个
         holder.mrlTagLineTop.setVisibility(View.INVISIBLE);//第一个
         holder.mvTagBig.setBackgroundResource(R.drawable.icon_orange_tag);//第一个
         holder.mtvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));//第一个
         holder.mtvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);//第一个
         holder.mtvStatus.getPaint().setFakeBoldText(true);// 设置为粗体
         // On the first row the signed check wins over the sent check. Signed only adds the badge
         // and keeps the orange icon.
         if (UtilOperator.isSignedByText(bean.statusName)) signTag(holder);
         else if (UtilOperator.isHasSentText(bean.statusName)) sendTag(holder);
      } else if (position == mList.size() - 1) {// 最后一个
         holder.mrlTaglineBottom.setVisibility(View.INVISIBLE);//最后一个 隐藏 底部连线，
         // The last row is checked only for the sent text: sent gives the blue icon, and anything
         // else falls back to the gray dot.
         if (UtilOperator.isHasSentText(bean.statusName)) sendTag(holder);
         else {
            holder.mvTagBig.setVisibility(View.GONE);
            holder.mvTagGray.setVisibility(View.VISIBLE);
         }

      } else {// 中间的
         holder.mvTagBig.setVisibility(View.GONE);
         holder.mvTagGray.setVisibility(View.VISIBLE);
      }
      // An empty or null status name hides the status text rather than showing a blank line.
      if (TextUtils.isEmpty(bean.statusName)) holder.mtvStatus.setVisibility(View.GONE);
      else {
         holder.mtvStatus.setVisibility(View.VISIBLE);
         holder.mtvStatus.setText(bean.statusName);
      }
      holder.mtvDes.setText(bean.content);
      holder.mtvTime.setText(bean.updateTime);
   }

   private void resetVisibility(ViewHolder holder) {
      holder.mrlTaglineBottom.setVisibility(View.VISIBLE);// 默认底部显示
      holder.mrlTagLineTop.setVisibility(View.VISIBLE);// 默认顶部显示
      holder.mvTagBig.setVisibility(View.VISIBLE);// 默认大灰色显示
      holder.mvTagGray.setVisibility(View.GONE);// 默认小灰色不知显示
      holder.mtvTag.setVisibility(View.GONE);// 文字 图标隐藏
   }

   private void resetTagView(ViewHolder holder) {
      // The defaults are a 22dp icon column and a 22x25dp icon. sendTag enlarges both to 25dp, and
      // this reset undoes that on the next bind.
      holder.mvTagBig.setBackgroundResource(R.drawable.icon_gray_tag);//效果里所有选中时候的图标都显示为灰色
      holder.mrlIcon.getLayoutParams().width = Utils.dip2px(22);
      ViewGroup.LayoutParams layoutParams = holder.mvTagBig.getLayoutParams();
      layoutParams.width = Utils.dip2px(22);
      layoutParams.height = Utils.dip2px(25);
      holder.mtvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color_gray));
      holder.mtvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      holder.mtvStatus.getPaint().setFakeBoldText(false);// 设置为细体
   }

   private void signTag(ViewHolder holder) {
      holder.mtvTag.setVisibility(View.VISIBLE);// 文字 图标显示
      holder.mtvTag.setText("收");
   }

   private void sendTag(ViewHolder holder) {
      holder.mvTagBig.setBackgroundResource(R.drawable.icon_blue_tag);
      holder.mrlIcon.getLayoutParams().width = Utils.dip2px(25);
      ViewGroup.LayoutParams layoutParams1 = holder.mvTagBig.getLayoutParams();
      // The chained assignment sets both height and width to 25dp, making the blue icon square.
      layoutParams1.height = layoutParams1.width = Utils.dip2px(25);

      holder.mtvTag.setVisibility(View.VISIBLE);// 文字 图标显示
      holder.mtvTag.setText("寄");
   }

   @Override
   public int getItemCount() {
      return mList == null ? 0 : mList.size();
   }

   /**
    * Views are looked up once per holder here and reused on every bind.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
      TextView mtvTime;
      TextView mtvDes;
      TextView mtvStatus;
      View mrlIcon;
      TextView mtvTag;
      View mvTagBig;
      View mvTagGray;
      View mrlTagLineTop;
      View mrlTaglineBottom;

      public ViewHolder(View itemView) {
         super(itemView);
         mtvTime = itemView.findViewById(R.id.tv_time);
         mtvDes = itemView.findViewById(R.id.tv_info);
         mtvStatus = itemView.findViewById(R.id.tv_status_des);
         mrlIcon = itemView.findViewById(R.id.rl_icon);
         mtvTag = itemView.findViewById(R.id.tv_tag);
         mvTagBig = itemView.findViewById(R.id.v_tag_big);
         mvTagGray = itemView.findViewById(R.id.v_gray);
         mrlTagLineTop = itemView.findViewById(R.id.rl_dot_top);
         mrlTaglineBottom = itemView.findViewById(R.id.rl_dot_bottom);
      }
   }
}
