/*
 * Connects ActivityOperatorBoxbillAddTrace to its layout. The constructor looks up the required
 * views (grid, remark layout and progress view) and stores them in the activity's fields. It also
 * attaches debounced click listeners to the add, close and back controls that call the activity's
 * handlers. unbind reverses all of this once, clearing the fields and listeners.
 */
package sjz.cn.bill.dman.operator;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;

public class ActivityOperatorBoxbillAddTrace_ViewBinding<T extends ActivityOperatorBoxbillAddTrace> implements Unbinder {
  protected T target;

  private View viewTrackAdd;

  private View viewTrackClose;

  private View viewBack;

  public ActivityOperatorBoxbillAddTrace_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or wrong view type fails here rather than later as
    // a null field.
    target.mgvEvents = finder.findRequiredViewAsType(source, R.id.gv_events, "field 'mgvEvents'", GridView.class);
    target.mrlrk = finder.findRequiredViewAsType(source, R.id.rl_rk, "field 'mrlrk'", RelativeLayoutRemark.class);
    target.mProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.btn_track_add, "method 'onClickAddTrace'");
    viewTrackAdd = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two add-trace
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddTrace(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_track_close, "method 'onClickCloseTrace'");
    viewTrackClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseTrace(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mgvEvents = null;
    target.mrlrk = null;
    target.mProgress = null;

    // The clicked views are kept only so their listeners can be removed here, breaking the link
    // back to the activity.
    viewTrackAdd.setOnClickListener(null);
    viewTrackAdd = null;
    viewTrackClose.setOnClickListener(null);
    viewTrackClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
