/*
 * Looks up the required views of an ActivityBoxOperationRecord by id and assigns them to its
 * fields. It also attaches listeners that forward clicks and text edits to the activity's
 * annotated methods. Views that carry listeners are kept in fields so unbind can detach them.
 * unbind nulls the target's view fields and listeners, and calling it a second time throws
 * IllegalStateException.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

 public class ActivityBoxOperationRecord_ViewBinding<T extends ActivityBoxOperationRecord> implements Unbinder {
  protected T target;

  /**
   * The view and its watcher are kept together so unbind removes exactly this watcher.
   */
  private View etCodeView;

  private TextWatcher etCodeTextWatcher;

  private View ivClearView;

  private View rlTimeView;

  private View tvFilterOkView;

  private View rlFilterView;

  private View tvSearchView;

  public ActivityBoxOperationRecord_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    // The description string names the field and method in the error that ButterKnife raises if
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_code, "field 'metCodeSearch' and method 'OnTextChanged'");
    target.metCodeSearch = finder.castView(view, R.id.et_code, "field 'metCodeSearch'", EditText.class);
    etCodeView = view;
    // Only afterTextChanged forwards the edit, so OnTextChanged gets the full Editable after each
    // change. The other two callbacks do nothing.
    etCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.OnTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etCodeTextWatcher);
    target.mtvFilter = finder.findRequiredViewAsType(source, R.id.tv_filter, "field 'mtvFilter'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mivClear' and method 'onClickClear'");
    target.mivClear = finder.castView(view, R.id.iv_clear, "field 'mivClear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener ignores repeated clicks until the main thread re-enables clicks,
    // so rapid taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClear(clicked);
      }
    });
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time_set, "field 'mtvTime'", TextView.class);
    target.mvFilter = finder.findRequiredView(source, R.id.v_filter, "field 'mvFilter'");
    target.mllSearch = finder.findRequiredView(source, R.id.ll_code, "field 'mllSearch'");
    // These ids are bound only for their click handlers. No activity field receives them.
    view = finder.findRequiredView(source, R.id.rl_time, "method 'onClickTime'");
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTime(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_ok, "method 'onClickOk'");
    tvFilterOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOk(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_filter, "method 'onClickFilter'");
    rlFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFilter(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSearch(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mvPg = null;
    target.metCodeSearch = null;
    target.mtvFilter = null;
    target.mivClear = null;
    target.mtvTime = null;
    target.mvFilter = null;
    target.mllSearch = null;

    ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
    etCodeTextWatcher = null;
    etCodeView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    tvFilterOkView.setOnClickListener(null);
    tvFilterOkView = null;
    rlFilterView.setOnClickListener(null);
    rlFilterView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    // The target is cleared last, so a later unbind reaches the check above.
    this.target = null;
  }
}
