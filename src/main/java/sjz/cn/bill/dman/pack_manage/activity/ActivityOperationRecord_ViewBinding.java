/*
 * Looks up the activity's views by id into its fields and wires a text watcher and click listeners
 * to its handler methods; unbind reverses all of it. Each view that gets a listener is also kept
 * in a private field so that unbind can detach the listener later, and a second unbind throws.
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

// Generated code from Butter Knife. Do not modify!
public class ActivityOperationRecord_ViewBinding<T extends ActivityOperationRecord> implements Unbinder {
  protected T target;

  private View view2131296541;

  private TextWatcher view2131296541TextWatcher;

  private View view2131296591;

  private View view2131296569;

  private View view2131296597;

  private View view2131296462;

  private View view2131296491;

  public ActivityOperationRecord_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails at bind time if the layout has no view with this id, rather than
    // leaving the field null.
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'metCodeSearch' and method 'OnTextChanged'");
    target.metCodeSearch = finder.castView(view, R.id.et_code, "field 'metCodeSearch'", EditText.class);
    view2131296541 = view;
    // Only afterTextChanged forwards to the activity, so its handler sees the field's text after
    // each edit is applied.
    view2131296541TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.OnTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296541TextWatcher);
    target.mtvFilter = finder.findRequiredViewAsType(source, R.id.tv_filter, "field 'mtvFilter'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mivClear' and method 'onClickClear'");
    target.mivClear = finder.castView(view, R.id.iv_clear, "field 'mivClear'", ImageView.class);
    view2131296591 = view;
    // The debouncing listener collapses rapid repeated clicks into one call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear(p0);
      }
    });
    target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time_set, "field 'mtvTime'", TextView.class);
    target.mvFilter = finder.findRequiredView(source, R.id.v_filter, "field 'mvFilter'");
    target.mllSearch = finder.findRequiredView(source, R.id.ll_code, "field 'mllSearch'");
    // This view has no activity field; it is kept here only so unbind can remove its click
    // listener.
    view = finder.findRequiredView(source, R.id.rl_time, "method 'onClickTime'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_ok, "method 'onClickOk'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_filter, "method 'onClickFilter'");
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the references stops the activity from holding on to views after unbind.
    target.mvPg = null;
    target.metCodeSearch = null;
    target.mtvFilter = null;
    target.mivClear = null;
    target.mtvTime = null;
    target.mvFilter = null;
    target.mllSearch = null;

    ((TextView) view2131296541).removeTextChangedListener(view2131296541TextWatcher);
    view2131296541TextWatcher = null;
    view2131296541 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;

    // Clearing target marks the bindings as released, which makes the guard above fire on a repeat
    // call.
    this.target = null;
  }
}
