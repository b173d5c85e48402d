/*
 * Connects the login screen's views to an ActivityLogin instance and later disconnects them. The
 * constructor looks up each required view by id through the Finder and stores it in the target's
 * fields. For the phone and verify-code inputs it also installs a focus listener and a text
 * watcher that forward to the target's handler methods. Those two input views and their watchers
 * are kept in private fields so unbind can detach exactly the listeners that were added. unbind
 * works once after construction; a second call throws because target has been cleared.
 */
package sjz.cn.bill.dman;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ActivityLogin_ViewBinding<T extends ActivityLogin> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the focus listener and watcher from the same phone input view it
   * bound.
   */
  private View viewPhoneNumber;

  /**
   * The exact watcher instance is kept because removeTextChangedListener only removes the instance
   * that was added.
   */
  private TextWatcher viewPhoneNumberTextWatcher;

  private View viewVerifyCode;

  private TextWatcher viewVerifyCodeTextWatcher;

  public ActivityLogin_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the description string names the
    // field and both handler methods for that failure message.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'metPhone', method 'onFocusChangedPhone', and method 'AfterTextChangedPhone'");
    // The same looked-up view serves the field and both listener bindings, so it is fetched once
    // and then cast to EditText.
    target.metPhone = finder.castView(view, R.id.et_phone_number, "field 'metPhone'", EditText.class);
    viewPhoneNumber = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Only the new focus state is forwarded; the View argument is dropped, so the target knows
        // which field changed only by which handler was called.
        target.onFocusChangedPhone(hasFocus);
      }
    });
    // Only afterTextChanged forwards to the target; the other two callbacks do nothing.
    viewPhoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The target receives the live Editable after every change, including text set from code,
        // so its handler runs for both typing and setText.
        target.AfterTextChangedPhone(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewPhoneNumberTextWatcher);
    target.mivClearPhone = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'mivClearPhone'");
    target.mvDivider1 = finder.findRequiredView(source, R.id.v_divider_1, "field 'mvDivider1'");
    target.mvDivider2 = finder.findRequiredView(source, R.id.v_divider_2, "field 'mvDivider2'");
    target.mtvPhoneTip = finder.findRequiredViewAsType(source, R.id.tv_phone_input_tip, "field 'mtvPhoneTip'", TextView.class);
    // Same wiring as the phone input: one lookup for the field, the focus handler and the text
    // handler of the code input.
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'metCode', method 'onFocusChangedCode', and method 'AfterTextChangedCode'");
    target.metCode = finder.castView(view, R.id.et_verify_code, "field 'metCode'", EditText.class);
    viewVerifyCode = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChangedCode(hasFocus);
      }
    });
    viewVerifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.AfterTextChangedCode(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewVerifyCodeTextWatcher);
    target.mivClearCode = finder.findRequiredView(source, R.id.iv_clear_code, "field 'mivClearCode'");
    target.mtvGetCode = finder.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'mtvGetCode'", TextView.class);
    target.mtvCodeTip = finder.findRequiredViewAsType(source, R.id.tv_code_input_tip, "field 'mtvCodeTip'", TextView.class);
    target.mbtnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'mbtnLogin'", Button.class);
    target.mivAgree = finder.findRequiredViewAsType(source, R.id.iv_agreement, "field 'mivAgree'", ImageView.class);
    target.mProgressView = finder.findRequiredView(source, R.id.pg_list, "field 'mProgressView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views once binding ends.
    target.metPhone = null;
    target.mivClearPhone = null;
    target.mvDivider1 = null;
    target.mvDivider2 = null;
    target.mtvPhoneTip = null;
    target.metCode = null;
    target.mivClearCode = null;
    target.mtvGetCode = null;
    target.mtvCodeTip = null;
    target.mbtnLogin = null;
    target.mivAgree = null;
    target.mProgressView = null;

    // Listeners are removed before the view references are dropped; after this the inputs no
    // longer call back into the target.
    viewPhoneNumber.setOnFocusChangeListener(null);
    ((TextView) viewPhoneNumber).removeTextChangedListener(viewPhoneNumberTextWatcher);
    viewPhoneNumberTextWatcher = null;
    viewPhoneNumber = null;
    viewVerifyCode.setOnFocusChangeListener(null);
    ((TextView) viewVerifyCode).removeTextChangedListener(viewVerifyCodeTextWatcher);
    viewVerifyCodeTextWatcher = null;
    viewVerifyCode = null;

    // Cleared last, so a later unbind reaches the IllegalStateException above.
    this.target = null;
  }
}
