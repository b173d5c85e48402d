package sjz.cn.bill.dman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills the amount, description and time TextViews from the DepositRecord held in vm.data. It uses
 * no observable fields, so the views refresh only after setVm or invalidateAll. Either call sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits and
 * sets all three texts together.
 */
public class ItemSecurityBindingImpl extends ItemSecurityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view lacks an expression, so there is no id map, and mapBindings fills slots only
        // from the layout's binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSecurityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, and 1 to 3 are the time, description and amount
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is ever registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        this.tvDes.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Requests the first bind, so hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies within mask 0x3, so it alone refreshes all three texts.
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
        // Only variable id 2 is accepted, and any other id returns false.
        boolean variableSet = true;
        // 2 is the id of the "vm" variable
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.mywallet.securitydetail.item.SecurityItemVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable sjz.cn.bill.dman.mywallet.securitydetail.item.SecurityItemVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 also lies within mask 0x3, so a new vm rewrites every text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change can arrive here. Edits made inside vm.data
        // after binding do not reach the views until setVm or invalidateAll is called.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps a concurrent setVm from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDataDes = null;
        sjz.cn.bill.dman.mywallet.securitydetail.item.SecurityItemVm Vm = mVm;
        java.lang.String vmDataAmount = null;
        java.lang.String vmDataCreationTime = null;
        sjz.cn.bill.dman.mywallet.model.DepositRecord vmData = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (Vm != null) {
                    // read Vm.data
                    vmData = Vm.data;
                }


                // A null vm or a null data leaves all three strings null. creationTime is read
                // directly as a field, while des and amount go through their getters.
                if (vmData != null) {
                    // read Vm.data.des
                    vmDataDes = vmData.getDes();
                    // read Vm.data.amount
                    vmDataAmount = vmData.getAmount();
                    // read Vm.data.creationTime
                    vmDataCreationTime = vmData.creationTime;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The views are always written together. Example: after setVm(null), all three setText
            // calls receive null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, vmDataAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDes, vmDataDes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmDataCreationTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
