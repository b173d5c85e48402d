/*
 * Binds the widgets of an ActivityAddGoods target to its fields and sends edits of its nine text
 * inputs to matching handler methods on that target. The constructor finds each view in source
 * through the Finder and casts it to the field's type where one is given. For each EditText it
 * attaches an anonymous TextWatcher that forwards only afterTextChanged to the target. Each view
 * and its watcher are kept in paired fields so unbind can detach exactly what was added. unbind
 * clears every bound field, removes all nine watchers, drops the references and finally nulls
 * target, so a second call throws.
 */
package sjz.cn.bill.dman.shop.activity.goods;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

/**
 * Implements Butterknife's Unbinder; the type bound lets the constructor assign fields and call
 * handler methods declared on ActivityAddGoods for that class or any subclass.
 */
public class ActivityAddGoods_ViewBinding<T extends ActivityAddGoods> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind, which is how unbind recognises a
   * repeated call.
   */
  protected T target;

  /**
   * Kept beside its watcher so unbind can call removeTextChangedListener on the same view instance
   * without looking it up again.
   */
  private View view2131689635;

  /**
   * Stored rather than recreated in unbind, because removeTextChangedListener needs the exact
   * watcher object that was added.
   */
  private TextWatcher view2131689635TextWatcher;

  private View view2131689636;

  private TextWatcher view2131689636TextWatcher;

  private View view2131689637;

  private TextWatcher view2131689637TextWatcher;

  private View view2131689638;

  private TextWatcher view2131689638TextWatcher;

  private View view2131689639;

  private TextWatcher view2131689639TextWatcher;

  private View view2131689640;

  private TextWatcher view2131689640TextWatcher;

  private View view2131689641;

  private TextWatcher view2131689641TextWatcher;

  private View view2131689642;

  private TextWatcher view2131689642TextWatcher;

  private View view2131689643;

  private TextWatcher view2131689643TextWatcher;

  /**
   * Each lookup passes a description naming the field, and for the text inputs also the handler
   * method; the Finder uses it in the error it reports when a required view is missing from
   * source.
   */
  public ActivityAddGoods_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each text input: it holds the uncast lookup so the same view can be stored as an
    // EditText in the target and cast to TextView to attach its watcher.
    View view;
    target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mtvTitle'", TextView.class);
    // Looked up once for both bindings, the field and the handler, so they always refer to the
    // same widget.
    view = finder.findRequiredView(source, R.id.et_goods_name, "field 'metGoodsName' and method 'onTextChangedGoodsName'");
    target.metGoodsName = finder.castView(view, R.id.et_goods_name, "field 'metGoodsName'", EditText.class);
    // Saved for unbind; without it the watcher could not be removed later.
    view2131689635 = view;
    // Captures the final target parameter; the two empty callbacks mean handlers never see change
    // positions or counts, only the resulting text.
    view2131689635TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Runs after every change, so each keystroke produces one call with the whole current
        // text; typing one character into an empty box passes an Editable of length 1.
        target.onTextChangedGoodsName(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689635TextWatcher);
    view = finder.findRequiredView(source, R.id.et_goods_des, "field 'metGoodsDes' and method 'onTextChangedGoodsDes'");
    target.metGoodsDes = finder.castView(view, R.id.et_goods_des, "field 'metGoodsDes'", EditText.class);
    view2131689636 = view;
    view2131689636TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedGoodsDes(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689636TextWatcher);
    // The specs box forwards to onTextChangedGoodsSpece, the method name given in the lookup
    // description.
    view = finder.findRequiredView(source, R.id.et_goods_specs, "field 'metGoodsSpecs' and method 'onTextChangedGoodsSpece'");
    target.metGoodsSpecs = finder.castView(view, R.id.et_goods_specs, "field 'metGoodsSpecs'", EditText.class);
    view2131689637 = view;
    view2131689637TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedGoodsSpece(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689637TextWatcher);
    view = finder.findRequiredView(source, R.id.et_goods_tag, "field 'metGoodsTag' and method 'onTextChangedGoodsTag'");
    target.metGoodsTag = finder.castView(view, R.id.et_goods_tag, "field 'metGoodsTag'", EditText.class);
    view2131689638 = view;
    view2131689638TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedGoodsTag(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689638TextWatcher);
    // The price box is wired like the others; the raw Editable is passed on and any parsing
    // happens in onTextChangedGoodsPrice.
    view = finder.findRequiredView(source, R.id.et_goods_price, "field 'metGoodsPrice' and method 'onTextChangedGoodsPrice'");
    target.metGoodsPrice = finder.castView(view, R.id.et_goods_price, "field 'metGoodsPrice'", EditText.class);
    view2131689639 = view;
    view2131689639TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedGoodsPrice(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689639TextWatcher);
    view = finder.findRequiredView(source, R.id.et_other_price, "field 'metOtherPrice' and method 'onTextChangedOtherPrice'");
    target.metOtherPrice = finder.castView(view, R.id.et_other_price, "field 'metOtherPrice'", EditText.class);
    view2131689640 = view;
    view2131689640TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedOtherPrice(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689640TextWatcher);
    view = finder.findRequiredView(source, R.id.et_other_des, "field 'metOtherDes' and method 'onTextChangedOtherDes'");
    target.metOtherDes = finder.castView(view, R.id.et_other_des, "field 'metOtherDes'", EditText.class);
    view2131689641 = view;
    view2131689641TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedOtherDes(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689641TextWatcher);
    // The reserve box forwards to onTextChangedGoodsReserve, not a method named after the field.
    view = finder.findRequiredView(source, R.id.et_reserve, "field 'metReserve' and method 'onTextChangedGoodsReserve'");
    target.metReserve = finder.castView(view, R.id.et_reserve, "field 'metReserve'", EditText.class);
    view2131689642 = view;
    view2131689642TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedGoodsReserve(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689642TextWatcher);
    // The remarks box forwards to onTextChangedRemarkds, as named in the lookup description.
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'metRemarks' and method 'onTextChangedRemarkds'");
    target.metRemarks = finder.castView(view, R.id.et_remarks, "field 'metRemarks'", EditText.class);
    view2131689643 = view;
    view2131689643TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChangedRemarkds(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689643TextWatcher);
    // The remaining six views get no listener, so no view or watcher fields are kept for them and
    // unbind only nulls them.
    target.mivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'mivPic'", ImageView.class);
    target.mbtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mbtnConfirm'", Button.class);
    target.mscv = finder.findRequiredViewAsType(source, R.id.scv_view, "field 'mscv'", ScrollView.class);
    // Bound as a plain View with no cast, so any widget type under that id fits these fields.
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
    target.mvSelectLogo = finder.findRequiredView(source, R.id.dlg_select_logo, "field 'mvSelectLogo'");
    target.mllDlg = finder.findRequiredView(source, R.id.ll_show_type, "field 'mllDlg'");
  }

  @Override
  public void unbind() {
    // Read into a local before the check so the rest of the method works on one value even though
    // this.target is cleared at the end.
    T target = this.target;
    // A second unbind, or one after the bindings were already released, fails here instead of
    // calling removeTextChangedListener on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the views be released while the target object itself lives
    // on.
    target.mtvTitle = null;
    target.metGoodsName = null;
    target.metGoodsDes = null;
    target.metGoodsSpecs = null;
    target.metGoodsTag = null;
    target.metGoodsPrice = null;
    target.metOtherPrice = null;
    target.metOtherDes = null;
    target.metReserve = null;
    target.metRemarks = null;
    target.mivPic = null;
    target.mbtnConfirm = null;
    target.mscv = null;
    target.mvProgress = null;
    target.mvSelectLogo = null;
    target.mllDlg = null;

    ((TextView) view2131689635).removeTextChangedListener(view2131689635TextWatcher);
    // Removal comes first so the target stops receiving text callbacks; dropping the reference
    // alone would leave the watcher attached and still calling the target.
    view2131689635TextWatcher = null;
    // Releases this binding's hold on the view after its watcher has been detached.
    view2131689635 = null;
    ((TextView) view2131689636).removeTextChangedListener(view2131689636TextWatcher);
    view2131689636TextWatcher = null;
    view2131689636 = null;
    ((TextView) view2131689637).removeTextChangedListener(view2131689637TextWatcher);
    view2131689637TextWatcher = null;
    view2131689637 = null;
    ((TextView) view2131689638).removeTextChangedListener(view2131689638TextWatcher);
    view2131689638TextWatcher = null;
    view2131689638 = null;
    ((TextView) view2131689639).removeTextChangedListener(view2131689639TextWatcher);
    view2131689639TextWatcher = null;
    view2131689639 = null;
    ((TextView) view2131689640).removeTextChangedListener(view2131689640TextWatcher);
    view2131689640TextWatcher = null;
    view2131689640 = null;
    ((TextView) view2131689641).removeTextChangedListener(view2131689641TextWatcher);
    view2131689641TextWatcher = null;
    view2131689641 = null;
    ((TextView) view2131689642).removeTextChangedListener(view2131689642TextWatcher);
    view2131689642TextWatcher = null;
    view2131689642 = null;
    ((TextView) view2131689643).removeTextChangedListener(view2131689643TextWatcher);
    view2131689643TextWatcher = null;
    view2131689643 = null;

    // Done last so that the null check at the top stops any later call to unbind.
    this.target = null;
  }
}
