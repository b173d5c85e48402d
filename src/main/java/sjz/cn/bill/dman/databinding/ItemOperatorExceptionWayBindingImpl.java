/*
 * Shows the model's observable wayName in the item's single text view and redraws it whenever that
 * field changes. setVm stores the model and sets dirty bit 0x2; a change reported by the
 * registered wayName field sets 0x1 through onFieldChange; invalidateAll replaces the flags with
 * 0x4. executeBindings takes and clears the flags under the lock, re-registers the listener on the
 * current wayName, reads its value and writes it to the text view.
 */
package sjz.cn.bill.dman.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.R;

public class ItemOperatorExceptionWayBindingImpl extends ItemOperatorExceptionWayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids for the four views with no expressions land in slots 2 to 5; slot 0 is the root and
        // slot 1 the text view that shows wayName.
        sViewsWithIds.put(R.id.ll_edu, 2);
        sViewsWithIds.put(R.id.ll_edu_status, 3);
        sViewsWithIds.put(R.id.iv_pass, 4);
        sViewsWithIds.put(R.id.divider2, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemOperatorExceptionWayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemOperatorExceptionWayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: slot 0, the wayName observable watched by
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, yet 0x4 still falls inside the 0x7 mask, so the next
                // pass rebinds everything.
                mDirtyFlags = 0x4L;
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
        // Variable id 2 is the model; other ids return false.
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.operator.exception.ExceptionWayItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable sjz.cn.bill.dman.operator.exception.ExceptionWayItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmWayName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmWayName(androidx.databinding.ObservableField<java.lang.String> VmWayName, int fieldId) {
        // Only field id 0, the whole-object change that ObservableField.set reports, marks the
        // text as stale; other ids return false and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmWayNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmWayName = null;
        sjz.cn.bill.dman.operator.exception.ExceptionWayItemViewModel vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.wayName
                    vmWayName = vm.wayName;
                }
                // Swaps the listener to the current model's wayName each pass; when vm or its
                // wayName is null the old listener is dropped, so a replaced model's field no
                // longer triggers rebinds.
                updateRegistration(0, vmWayName);


                // A null wayName or a null stored value leaves the text null, which empties the
                // view.
                if (vmWayName != null) {
                    // read vm.wayName.get()
                    vmWayNameGet = vmWayName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmWayNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.wayName
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
