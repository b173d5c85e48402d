/*
 * Binds one list row to an UnqualifiedItemVm. The constructor maps the row's views and then
 * invalidates, so a first binding pass is queued. setVm stores the model and requests a rebind.
 * executeBindings reads vm.data once and copies its image URL, last zip code, name and creation
 * time into the logo and three text views. The only shared state is mDirtyFlags, always accessed
 * under synchronized(this): bit 0x1 means the vm was replaced and bit 0x2 means everything must
 * refresh. No observables are registered, so edits inside vm.data appear only after setVm or
 * invalidateAll runs again.
 */
package sjz.cn.bill.dman.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.R;

public class ItemUnqualifiedViewBindingImpl extends ItemUnqualifiedViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rl_pic has an id but no expression, so it gets slot 5 in the mapped array; the
        // constructor reads it back as bindings[5] for the base class field.
        sViewsWithIds.put(R.id.rl_pic, 5);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemUnqualifiedViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the array mapBindings fills: the root at 0, the four bound views at 1
        // to 4 and rl_pic at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemUnqualifiedViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable slots exist, which is why onFieldChange can
        // only return false.
        super(bindingComponent, root, 0
            , (sjz.cn.bill.dman.ui.CircleImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // mapBindings has already located the views through their tags, so the tags are reset to
        // null here.
        this.ivDepositoryLogo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDepositoryCode.setTag(null);
        this.tvDepositoryName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Queues a first pass even if setVm is never called; the views then get null text and a
        // null image URL.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits are replaced by 0x2, which still
                // matches the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the vm, is accepted. Any other id returns false so the caller knows
        // nothing was applied, and a value of the wrong type fails the cast.
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item.UnqualifiedItemVm) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item.UnqualifiedItemVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(2) tells listeners on this binding that vm changed; requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set by another thread during this
            // pass stay in mDirtyFlags and lead to a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDataImageUrl = null;
        java.lang.String vmDataLastZipCode = null;
        java.lang.String vmDataName = null;
        sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean vmData = null;
        sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item.UnqualifiedItemVm vm = mVm;
        java.lang.String vmDataCreationTime = null;

        // Mask 0x3 covers both the vm-replaced bit and the refresh-all bit, so either one forces
        // every value to be re-read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vm != null) {
                    // read vm.data
                    vmData = vm.data;
                }


                // A null vm or null data leaves all four strings null, so the views are
                // overwritten with null values instead of keeping the previous row's content.
                if (vmData != null) {
                    // read vm.data.imageUrl
                    vmDataImageUrl = vmData.getImageUrl();
                    // read vm.data.lastZipCode
                    vmDataLastZipCode = vmData.getLastZipCode();
                    // read vm.data.name
                    vmDataName = vmData.getName();
                    // read vm.data.creationTime
                    vmDataCreationTime = vmData.getCreationTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item.UnqualifiedItemView.showDrawable(this.ivDepositoryLogo, vmDataImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepositoryCode, vmDataLastZipCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepositoryName, vmDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmDataCreationTime);
        }
    }
}
