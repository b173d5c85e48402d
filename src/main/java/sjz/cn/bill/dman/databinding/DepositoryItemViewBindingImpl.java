/*
 * Fills the name, code, count and time text views of a depository list item from the model's data
 * bean and keeps track of when that must be redone. setVm stores the model, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll replaces the flags with 0x2. executeBindings later takes and
 * clears the flags under the instance lock and, when either bit is set, reads four values from
 * vm.data and writes them out. No observable is registered, so edits inside the data bean reach
 * the screen only after another setVm or invalidateAll.
 */
package sjz.cn.bill.dman.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.R;

public class DepositoryItemViewBindingImpl extends DepositoryItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the two views without expressions to slots 5 and 6 of the bindings array;
     * slot 0 is the root and slots 1 to 4 hold the four text views in the order the constructor
     * casts them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_pic, 5);
        sViewsWithIds.put(R.id.iv_depository_logo, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * mapBindings walks root and fills an array of 7 slots, which the private constructor then
     * casts into fields.
     */
    public DepositoryItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DepositoryItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are tracked, which is why onFieldChange always answers false.
        super(bindingComponent, root, 0
            , (sjz.cn.bill.dman.ui.CircleImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDepositoryCode.setTag(null);
        this.tvDepositoryCount.setTag(null);
        this.tvDepositoryName.setTag(null);
        this.tvTime.setTag(null);
        // setRootTag links root back to this binding; invalidateAll then schedules the first pass
        // so the texts are filled without waiting for setVm.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only variable id 2 is accepted as the model; any other id returns false and leaves state
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item.DepositoryItemVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item.DepositoryItemVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and clearing mDirtyFlags under the lock means a setVm that races with this pass sets
     * a fresh bit and gets its own pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDataCreationTime = null;
        java.lang.String stringValueOfVmDataLabelCount = null;
        java.lang.String vmDataName = null;
        java.lang.String vmDataLastZipCode = null;
        sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item.DepositoryItemVm vm = mVm;
        int vmDataLabelCount = 0;
        sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean vmData = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (vm != null) {
                    // read vm.data
                    vmData = vm.data;
                }


                // With vm or vm.data null the texts become null and the count stays 0, so
                // tvDepositoryCount shows "0"; with a labelCount of 12 it shows "12".
                if (vmData != null) {
                    // read vm.data.labelCount
                    vmDataLabelCount = vmData.getLabelCount();
                    // read vm.data.lastZipCode
                    vmDataLastZipCode = vmData.getLastZipCode();
                    // read vm.data.name
                    vmDataName = vmData.getName();
                    // read vm.data.creationTime
                    vmDataCreationTime = vmData.getCreationTime();
                }


                // read (vm.data.labelCount) + ("")
                stringValueOfVmDataLabelCount = (vmDataLabelCount) + ("");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepositoryCode, vmDataLastZipCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepositoryCount, stringValueOfVmDataLabelCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepositoryName, vmDataName);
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
