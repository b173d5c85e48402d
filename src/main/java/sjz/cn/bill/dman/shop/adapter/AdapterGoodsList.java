/*
 * Lists a shop's goods in a RecyclerView; each row has the name, tags, sale price, remaining stock
 * and picture. The row's controls depend on whether the goods are listed: listed goods offer only
 * taking them down, while others offer listing, editing and deleting. Taps on those controls are
 * passed by position to the listener given to setOnClickOperateListener.
 */
package sjz.cn.bill.dman.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.shop.model.GoodsListBean;

/**
 * 商品列表
 *
 * @see AdapterGoodsList
 */
public class AdapterGoodsList extends RecyclerView.Adapter<AdapterGoodsList.ViewHolder> {

  private Context mContext;
  private List<GoodsListBean.GoodsBean> mList;
  /**
   * Looked up when a control is tapped, not when the row is bound.
   */
  private OnClickOperateListener onClickOperateListener;

  public AdapterGoodsList(Context context, List<GoodsListBean.GoodsBean> list) {
    mContext = context;
    mList = list;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_list, null));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    // Holders are recycled, so the top margin is set on every bind: 4dp above the first row and
    // none above the others.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mrlBg.getLayoutParams();
    if (position == 0) {
      lp.topMargin = Utils.dip2px(4);
    } else {
      lp.topMargin = 0;
    }
    holder.mrlBg.setLayoutParams(lp);
    GoodsListBean.GoodsBean bean = mList.get(position);
    holder.mtvName.setText(bean.name);
    holder.mtvTag.setText("标签:" + bean.tags);
    holder.mtvPrice.setText("价格: ￥" + Utils.formatMoney(bean.salePrice));
    holder.mtvReserve.setText("库存:" + bean.restGoodsCount);
    Utils.showImage(holder.mivPic, bean.imageURL, R.drawable.icon_default_image_with_bg);
    // 1: 已上架
    if (bean.currentStatus == 1) {
      holder.mbtnModify.setVisibility(View.GONE);
      holder.mbtnOpertation.setText("下架");
      holder.mivDel.setVisibility(View.GONE);
    } else {
      holder.mbtnModify.setVisibility(View.VISIBLE);
      holder.mbtnOpertation.setText("上架");
      holder.mivDel.setVisibility(View.VISIBLE);
    }
    // Listeners are replaced on each bind and capture that bind's position; one operate callback
    // serves both listing and taking down.
    holder.mbtnOpertation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onClickOperateListener.OnClickOperate(position);
      }
    });
    holder.mbtnModify.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onClickOperateListener.OnClickModify(position);
      }
    });
    holder.mivDel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onClickOperateListener.OnClickDel(position);
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return mList == null ? 0 : mList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout mrlBg;
    ImageView mivDel;
    TextView mtvName;
    ImageView mivPic;
    TextView mtvTag;
    TextView mtvPrice;
    TextView mtvReserve;
    TextView mbtnOpertation;
    TextView mbtnModify;

    public ViewHolder(View itemView) {
      super(itemView);
      mrlBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
      mivDel = (ImageView) itemView.findViewById(R.id.iv_delete);
      mivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
      mtvName = (TextView) itemView.findViewById(R.id.tv_name);
      mtvPrice = (TextView) itemView.findViewById(R.id.tv_price);
      mtvTag = (TextView) itemView.findViewById(R.id.tv_tag);
      mtvReserve = (TextView) itemView.findViewById(R.id.tv_count);
      mbtnOpertation = (TextView) itemView.findViewById(R.id.tv_operation);
      mbtnModify = (TextView) itemView.findViewById(R.id.tv_modify);
    }
  }

  public void setOnClickOperateListener(OnClickOperateListener onClickOperateListener) {
    this.onClickOperateListener = onClickOperateListener;
  }

  /**
   * Each callback receives the adapter position of the row whose control was tapped:
   * OnClickOperate for the list/take-down button, OnClickDel for the delete icon and OnClickModify
   * for the edit button.
   */
  public interface OnClickOperateListener {
    void OnClickOperate(int position);

    void OnClickDel(int position);

    void OnClickModify(int position);
  }
}
