/*
 * Looks up each view the statistics screen uses from source through finder, stores it in the
 * matching activity field and attaches click listeners that call the activity's handlers. The five
 * clickable views are also kept in private fields so unbind can detach their listeners. unbind
 * sets every bound activity field to null, removes the listeners and then clears target. After
 * that, a second unbind call throws IllegalStateException.
 */
package sjz.cn.bill.dman.producer.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityProducerStatistics_ViewBinding<T extends ActivityProducerStatistics> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener.
   */
  private View viewIvDel;

  private View viewRlBack;

  private View viewRlTimeChoose;

  private View viewBtnRefresh;

  private View viewRlChooseWorker;

  /**
   * All lookups happen inside the constructor, so the activity's view fields are set as soon as
   * binding returns.
   */
  public ActivityProducerStatistics_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mtvTimeStart = finder.findRequiredViewAsType(source, R.id.tv_time_start, "field 'mtvTimeStart'", TextView.class);
    target.mtvTimeEnd = finder.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mtvTimeEnd'", TextView.class);
    target.mgvEvents = finder.findRequiredViewAsType(source, R.id.gv_events, "field 'mgvEvents'", GridView.class);
    target.mrlOperator = finder.findRequiredView(source, R.id.rl_operator, "field 'mrlOperator'");
    target.mtvOperator = finder.findRequiredViewAsType(source, R.id.tv_operator, "field 'mtvOperator'", TextView.class);
    // iv_del is both a field and a click target, so it is found once, cast to ImageView for the
    // field, and the same view gets the listener.
    view = finder.findRequiredView(source, R.id.iv_del, "field 'mivDel' and method 'onClickDelWorker'");
    target.mivDel = finder.castView(view, R.id.iv_del, "field 'mivDel'", ImageView.class);
    viewIvDel = view;
    // Clicks pass through DebouncingOnClickListener and reach onClickDelWorker via doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelWorker(v);
      }
    });
    target.mrlSts = finder.findRequiredView(source, R.id.rl_sts, "field 'mrlSts'");
    target.mPrsSts = finder.findRequiredViewAsType(source, R.id.prs_sts, "field 'mPrsSts'", RecyclerView.class);
    target.mProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mProgress'");
    // rl_back, rl_time_choose, btn_refresh and rl_choose_worker are only click targets, so no
    // activity field is set for them.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time_choose, "method 'onClickChooseTime'");
    viewRlTimeChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChooseTime(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'onClickConfirm'");
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_worker, "method 'onClickChooseOperator'");
    viewRlChooseWorker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChooseOperator(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this guard turns a repeated unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvTimeStart = null;
    target.mtvTimeEnd = null;
    target.mgvEvents = null;
    target.mrlOperator = null;
    target.mtvOperator = null;
    target.mivDel = null;
    target.mrlSts = null;
    target.mPrsSts = null;
    target.mProgress = null;

    // Removing the listeners drops the views' references to target, whose handlers they would
    // otherwise keep calling.
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlTimeChoose.setOnClickListener(null);
    viewRlTimeChoose = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewRlChooseWorker.setOnClickListener(null);
    viewRlChooseWorker = null;

    this.target = null;
  }
}
