/*
 * Holds the state of one picture cell, which is either an existing image with an optional delete
 * button or the add-picture placeholder. The constructor sets the add flag, the delete-button flag
 * and the URL. OnDel marks the item for deletion and then raises the same click event as a normal
 * tap, so a handler tells the two apart by reading isDel.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.l.base.view.BaseItemViewModel;

/**
 * 显示图片或者添加图片的viewModel
 */
public class PicItemVm extends BaseItemViewModel {
    /**
     * 删除按钮是否显示
     */
    public ObservableBoolean isClearVisible = new ObservableBoolean(false);
    /**
     * 是否是添加图片
     */
    public ObservableBoolean isAddPic = new ObservableBoolean(false);
    /**
     * 图片的链接
     */
    public ObservableField<String> imageUrl = new ObservableField<>("");
    /**
     * 显示的提示信息，默认是点击增加图片
     */
    public ObservableField<String> hint = new ObservableField<>("点击，增加图片");
    /**
     * 删除图片的标识，在删除按钮点击时置为true
     */
    public boolean isDel = false;

    public PicItemVm(String url, boolean isAdd, boolean isClear) {
        this.isAddPic.set(isAdd);
        this.isClearVisible.set(isClear);
        imageUrl.set(url);
    }

    @Override
    public void OnItemViewClick(int tag) {
        super.OnItemViewClick(tag);
    }

    public void OnDel() {
        this.isDel = true;
        // The item's own position is passed as the tag, so the handler learns which cell was
        // removed.
        this.OnItemViewClick(this.position.get());
    }


}
