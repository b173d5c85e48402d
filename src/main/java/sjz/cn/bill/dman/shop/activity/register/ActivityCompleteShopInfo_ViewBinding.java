/*
 * Connects the shop-information registration screen's layout to its activity. The constructor
 * looks up each required view, stores it in the target's fields, sends text edits from four input
 * boxes to the target's matching handler, and sends taps on three photo-choice rows to the
 * target's click handlers. Every view that gets a listener is also kept in a private field here,
 * so unbind can later detach exactly those listeners and clear the target's references. Unbind
 * works once per binding.
 */
package sjz.cn.bill.dman.shop.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

/**
 * 注册-填写商家信息界面
 * butterknife生成的类
 *
 * @see ActivityCompleteShopInfo_ViewBinding
 */
public class ActivityCompleteShopInfo_ViewBinding<T extends ActivityCompleteShopInfo> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each edit box with a watcher is kept paired with that same watcher instance, so unbind can
   * remove it from the same view; the last three views hold click listeners only.
   */
  private View shopNameView;
  private TextWatcher shopNameTextWatcher;
  private View addressInputView;
  private TextWatcher addressInputTextWatcher;
  private View nameView;
  private TextWatcher nameTextWatcher;
  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View takePhotoView;
  private View localPhotoView;
  private View cancelPhotoView;

  /**
   * Lookups run in a fixed order. The first missing or wrong-typed view aborts the constructor
   * with an exception whose message quotes the description string passed with that lookup; target
   * fields assigned before that point stay set.
   */
  public ActivityCompleteShopInfo_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One local variable is reused for every view that also gets a listener, so it is copied into
    // a dedicated field right away; the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.et_shop_name, "field 'metShopName' and method 'onTextChangedShopName'");
    target.metShopName = finder.castView(view, R.id.et_shop_name, "field 'metShopName'", EditText.class);
    shopNameView = view;
    // Only afterTextChanged forwards to the activity, so the handler receives the full edited text
    // once per change; the other two callbacks stay empty.
    shopNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedShopName(s);
      }
    };
    ((TextView) view).addTextChangedListener(shopNameTextWatcher);
    // Views without listeners are only looked up and cast; this binding keeps no copy of them, so
    // unbind just nulls the target's fields for them.
    target.mivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'mivLogo'", ImageView.class);
    target.mbtnTakePhoto = finder.findRequiredView(source, R.id.rl_btn_photo, "field 'mbtnTakePhoto'");
    target.mbtnClear = finder.findRequiredView(source, R.id.iv_btn_clear, "field 'mbtnClear'");
    target.mtvShopType = finder.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'mtvShopType'", TextView.class);
    target.mtvLocation = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mtvLocation'", TextView.class);
    view = finder.findRequiredView(source, R.id.et_shop_address_input, "field 'metAddressInput' and method 'onTextChangedAddress'");
    target.metAddressInput = finder.castView(view, R.id.et_shop_address_input, "field 'metAddressInput'", EditText.class);
    addressInputView = view;
    addressInputTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedAddress(s);
      }
    };
    ((TextView) view).addTextChangedListener(addressInputTextWatcher);
    view = finder.findRequiredView(source, R.id.et_name, "field 'metName' and method 'onTextChangedName'");
    target.metName = finder.castView(view, R.id.et_name, "field 'metName'", EditText.class);
    nameView = view;
    nameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedName(s);
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = finder.findRequiredView(source, R.id.et_phone, "field 'metPhone' and method 'onTextChangedPhone'");
    target.metPhone = finder.castView(view, R.id.et_phone, "field 'metPhone'", EditText.class);
    phoneView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedPhone(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    target.mbtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mbtnNext'", Button.class);
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
    target.mvSelectLogo = finder.findRequiredView(source, R.id.dlg_select_logo, "field 'mvSelectLogo'");
    target.mllDlg = finder.findRequiredView(source, R.id.ll_show_type, "field 'mllDlg'");
    // These three views get click handlers but are not stored on the target, only in this binding.
    view = finder.findRequiredView(source, R.id.layout_take_photo, "method 'onClickTakePhoto'");
    takePhotoView = view;
    // Debouncing ignores a repeat tap that lands before the earlier debounced click has been
    // processed, so a quick double tap does not call onClickTakePhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_from_local, "method 'onClickPicPhoto'");
    localPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPicPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cancel, "method 'onClickTakePhotoCancel'");
    cancelPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two photo handlers, the cancel handler is passed the clicked view.
        target.onClickTakePhotoCancel(v);
      }
    });
  }

  /**
   * Call at most once: the null check on target turns a second call into an IllegalStateException.
   * Target fields are cleared first, then each stored view loses its listener, so the views no
   * longer call into the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These fields only drop the activity's references; the listener-carrying views are still held
    // by this binding until their listeners are removed below.
    target.metShopName = null;
    target.mivLogo = null;
    target.mbtnTakePhoto = null;
    target.mbtnClear = null;
    target.mtvShopType = null;
    target.mtvLocation = null;
    target.metAddressInput = null;
    target.metName = null;
    target.metPhone = null;
    target.mbtnNext = null;
    target.mvProgress = null;
    target.mvSelectLogo = null;
    target.mllDlg = null;

    ((TextView) shopNameView).removeTextChangedListener(shopNameTextWatcher);
    shopNameTextWatcher = null;
    shopNameView = null;
    ((TextView) addressInputView).removeTextChangedListener(addressInputTextWatcher);
    addressInputTextWatcher = null;
    addressInputView = null;
    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    // A null click listener detaches the debouncing handler set in the constructor.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    localPhotoView.setOnClickListener(null);
    localPhotoView = null;
    cancelPhotoView.setOnClickListener(null);
    cancelPhotoView = null;


    // Cleared last; any later unbind call now fails the check at the top.
    this.target = null;
  }
}
