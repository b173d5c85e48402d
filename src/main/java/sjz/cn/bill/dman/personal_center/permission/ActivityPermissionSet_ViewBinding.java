/*
 * Finds each view of ActivityPermissionSet by id and assigns it to the activity's fields. It also
 * forwards every text change of the phone input to AfterTextChangedName through a TextWatcher. The
 * constructor does all the binding, while unbind clears the fields, detaches the watcher and can
 * run only once.
 */
package sjz.cn.bill.dman.personal_center.permission;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityPermissionSet_ViewBinding<T extends ActivityPermissionSet> implements Unbinder {
  protected T target;

  /**
   * Keeps the input view and its watcher so unbind can remove exactly that listener.
   */
  private View view2131165459;

  private TextWatcher view2131165459TextWatcher;

  public ActivityPermissionSet_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is missing, so every view bound here must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.et_input, "field 'metPhone' and method 'AfterTextChangedName'");
    target.metPhone = finder.castView(view, R.id.et_input, "field 'metPhone'", EditText.class);
    view2131165459 = view;
    // Only afterTextChanged does work, so the activity sees each edit after it has been applied to
    // the text.
    view2131165459TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.AfterTextChangedName(editable);
      }
    };
    ((TextView) view).addTextChangedListener(view2131165459TextWatcher);
    target.mbtnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'mbtnOk'", Button.class);
    target.mivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'mivHeader'", ImageView.class);
    target.mtvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mtvPhone'", TextView.class);
    target.mtvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mtvName'", TextView.class);
    target.mrlUser = finder.findRequiredView(source, R.id.rl_user, "field 'mrlUser'");
    target.mrcv = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mrcv'", RecyclerView.class);
    target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.metPhone = null;
    target.mbtnOk = null;
    target.mivHeader = null;
    target.mtvPhone = null;
    target.mtvName = null;
    target.mrlUser = null;
    target.mrcv = null;
    target.mvPg = null;

    ((TextView) view2131165459).removeTextChangedListener(view2131165459TextWatcher);
    view2131165459TextWatcher = null;
    view2131165459 = null;

    this.target = null;
  }
}
