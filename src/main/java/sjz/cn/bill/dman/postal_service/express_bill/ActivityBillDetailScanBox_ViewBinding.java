/*
 * Links ActivityBillDetailScanBox to its layout. The constructor finds each view by id and stores
 * it in the activity's fields, then attaches debounced listeners that call onClickBoxPic and
 * receiveBillpack. unbind clears those fields and listeners again. Binding must finish before the
 * activity touches any bound field, and unbind can run only once.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.ListViewForScrollView;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

public class ActivityBillDetailScanBox_ViewBinding<T extends ActivityBillDetailScanBox> implements Unbinder {
  protected T target;


  /**
   * Both views are kept only so unbind can remove their click listeners.
   */
  private View rlGoodsImageContentView;

  private View btnSendArriveView;

  public ActivityBillDetailScanBox_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails, naming the quoted field, when the layout lacks the id, so every
    // bound field is non-null afterwards.
    target.mllPrsContent = finder.findRequiredView(source, R.id.ll_prs_content, "field 'mllPrsContent'");
    target.tvSenderNamePhone2 = finder.findRequiredViewAsType(source, R.id.tv_sender_name_and_phone2, "field 'tvSenderNamePhone2'", TextView.class);
    target.tvSenderAddress2 = finder.findRequiredViewAsType(source, R.id.tv_sender_address2, "field 'tvSenderAddress2'", TextView.class);
    target.tvReceiverNamePhone2 = finder.findRequiredViewAsType(source, R.id.tv_rec_name_and_phone2, "field 'tvReceiverNamePhone2'", TextView.class);
    target.tvReceiverAddress2 = finder.findRequiredViewAsType(source, R.id.tv_rec_address2, "field 'tvReceiverAddress2'", TextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_time, "field 'mListView'", ListViewForScrollView.class);
    target.progress = finder.findRequiredView(source, R.id.v_pg, "field 'progress'");
    target.tvPackTitle = finder.findRequiredViewAsType(source, R.id.tv_pack_title, "field 'tvPackTitle'", TextView.class);
    target.tvBoxCode = finder.findRequiredViewAsType(source, R.id.tv_box_code, "field 'tvBoxCode'", TextView.class);
    View view;
    // One view serves as both a field and a click target, so it is found once and then cast to
    // RelativeLayoutFSBoxImage.
    view = finder.findRequiredView(source, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent' and method 'onClickBoxPic'");
    target.mrlGoodsImageContent = finder.castView(view, R.id.rl_goods_image_content, "field 'mrlGoodsImageContent'", RelativeLayoutFSBoxImage.class);
    rlGoodsImageContentView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, which keeps
    // a double tap from sending two receive requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoxPic(p0);
      }
    });
    target.listViewBox = finder.findRequiredViewAsType(source, R.id.lv_box, "field 'listViewBox'", ListViewForScrollView.class);
    target.llArrive = finder.findRequiredView(source, R.id.ll_arrive_bottom, "field 'llArrive'");
    view = finder.findRequiredView(source, R.id.btn_send_arrive, "method 'receiveBillpack'");
    btnSendArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiveBillpack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mllPrsContent = null;
    target.tvSenderNamePhone2 = null;
    target.tvSenderAddress2 = null;
    target.tvReceiverNamePhone2 = null;
    target.tvReceiverAddress2 = null;
    target.mListView = null;
    target.progress = null;
    target.tvPackTitle = null;
    target.tvBoxCode = null;
    target.mrlGoodsImageContent = null;
    target.listViewBox = null;
    target.llArrive = null;

    // Removing the listeners stops the views from keeping the activity reachable through target.
    rlGoodsImageContentView.setOnClickListener(null);
    rlGoodsImageContentView = null;
    btnSendArriveView.setOnClickListener(null);
    btnSendArriveView = null;

    this.target = null;
  }
}
