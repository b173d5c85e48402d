/*
 * Binds the views of an ActivityFillAddress and sends edits in its name and phone fields to the
 * activity's AfterTextChangedName and AfterTextChangedPhone. The constructor finds each view and
 * stores the two edit texts together with the watcher attached to each. unbind nulls the
 * activity's fields and detaches both watchers using those stored references. It then drops its
 * target, so a repeated unbind throws.
 */
package sjz.cn.bill.dman.common_address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityFillAddress_ViewBinding<T extends ActivityFillAddress> implements Unbinder {
  protected T target;

  /**
   * The bound views and their watchers are kept here because unbind needs the exact watcher
   * instances to remove them.
   */
  private View metNameView;

  private TextWatcher metNameWatcher;

  private View metPhoneView;

  private TextWatcher metPhoneWatcher;

  public ActivityFillAddress_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'metName' and method 'AfterTextChangedName'");
    // castView checks that the found view is an EditText, and the same view is later cast to
    // TextView to attach the watcher.
    target.metName = finder.castView(view, R.id.et_name, "field 'metName'", EditText.class);
    metNameView = view;
    // Only afterTextChanged forwards anything. It passes the field's Editable to the activity
    // after every change to the text, including programmatic setText calls.
    metNameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.AfterTextChangedName(p0);
      }
    };
    ((TextView) view).addTextChangedListener(metNameWatcher);
    view = finder.findRequiredView(source, R.id.et_phone, "field 'metPhone' and method 'AfterTextChangedPhone'");
    target.metPhone = finder.castView(view, R.id.et_phone, "field 'metPhone'", EditText.class);
    metPhoneView = view;
    metPhoneWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.AfterTextChangedPhone(p0);
      }
    };
    ((TextView) view).addTextChangedListener(metPhoneWatcher);
    target.mtvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mtvCity'", TextView.class);
    target.mtvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mtvAddress'", TextView.class);
    target.metAddressInput = finder.findRequiredViewAsType(source, R.id.et_address_input, "field 'metAddressInput'", EditText.class);
    // mvProgress is bound as a plain View, so no particular widget type is required for v_pg.
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
    target.mbtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mbtnConfirm'", Button.class);
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mtvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.metName = null;
    target.metPhone = null;
    target.mtvCity = null;
    target.mtvAddress = null;
    target.metAddressInput = null;
    target.mvProgress = null;
    target.mbtnConfirm = null;
    target.mtvTitle = null;

    ((TextView) metNameView).removeTextChangedListener(metNameWatcher);
    metNameWatcher = null;
    metNameView = null;
    ((TextView) metPhoneView).removeTextChangedListener(metPhoneWatcher);
    metPhoneWatcher = null;
    metPhoneView = null;

    this.target = null;
  }
}
