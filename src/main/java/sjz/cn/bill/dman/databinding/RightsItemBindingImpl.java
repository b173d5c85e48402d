/*
 * Binds a single string, the view model's data field, into tvText inside the rights_item row.
 * setVm and invalidateAll set a dirty bit under a lock and request a rebind; executeBindings then
 * copies vm.data into tvText, or null when vm is null. The other five views are only located by id
 * and handed to the base class.
 */
package sjz.cn.bill.dman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sjz.cn.bill.dman.R;

public class RightsItemBindingImpl extends RightsItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 6 are found by view id; slots 0 and 1 are left out of this table, and the
        // constructor casts them to rootLayout and tvText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_edu, 2);
        sViewsWithIds.put(R.id.ll_edu_status, 3);
        sViewsWithIds.put(R.id.iv_pass, 4);
        sViewsWithIds.put(R.id.tv_edu_status, 5);
        sViewsWithIds.put(R.id.divider2, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvText;

    public RightsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indexes 0 to 6 of the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RightsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvText = (android.widget.TextView) bindings[1];
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; it stays set until executeBindings clears it, so
                // hasPendingBindings reports true in between.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (2 == variableId) {
                setVm((sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights.RightsItemVm) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights.RightsItemVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 2 are told before the rebind is scheduled, so they see the new vm
        // even though tvText updates later.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together means a setVm during this pass leaves a new
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String vmData = null;
        sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights.RightsItemVm vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null vm leaves vmData null, so tvText is cleared rather than keeping an old
                // value.
                if (vm != null) {
                    // read vm.data
                    vmData = vm.data;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, vmData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
