/*
 * Fills the popup's four option views by layout id and clears them again on unbind.
 * findRequiredView is given each field's name for its error message when a view cannot be found.
 */
package sjz.cn.bill.dman.personal_center.utils;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class PopwindowUploadImage_ViewBinding<T extends PopwindowUploadImage> implements Unbinder {
  protected T target;

  public PopwindowUploadImage_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mrlShowType = finder.findRequiredView(source, R.id.rl_show_type, "field 'mrlShowType'");
    target.mrlTakePhoto = finder.findRequiredView(source, R.id.layout_take_photo, "field 'mrlTakePhoto'");
    target.mrlFromAblum = finder.findRequiredView(source, R.id.layout_from_local, "field 'mrlFromAblum'");
    target.mrlCancel = finder.findRequiredView(source, R.id.layout_cancel, "field 'mrlCancel'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrlShowType = null;
    target.mrlTakePhoto = null;
    target.mrlFromAblum = null;
    target.mrlCancel = null;

    this.target = null;
  }
}
