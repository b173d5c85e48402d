/*
 * Shows a count and a label from a ListTotalCountVm and tracks both as observables, so each text
 * view updates on its own. Dirty bits: 0x1 means the count changed, 0x2 the label changed, 0x4 the
 * vm was replaced and 0x8 everything must refresh. onFieldChange routes observable callbacks by
 * slot (0 for count, 1 for label) to set their bit. executeBindings takes and clears the flags,
 * re-registers the observables it reads and writes only the views whose masks match. All flag
 * access happens inside synchronized(this).
 */
package sjz.cn.bill.dman.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListTotalCountBindingImpl extends ListTotalCountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view has a binding expression, so no id-only map is needed and all views come from
        // the bindings array.
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ListTotalCountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, tvLabel at 1 and tvCount at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListTotalCountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: slot 0 for vm.count and slot 1 for vm.labelString, matching the
        // updateRegistration indices in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCount.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both the 0xd and 0xe masks, so a full invalidate refreshes both
                // text views.
                mDirtyFlags = 0x8L;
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
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountVm) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is also part of both masks, so a new vm re-reads count and label and moves both
            // registrations to the new model's observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids come from updateRegistration calls in executeBindings; an unknown slot returns
        // false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmLabelString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCount(androidx.databinding.ObservableInt VmCount, int fieldId) {
        // Field id 0 is the whole-object change that ObservableInt and ObservableField send from
        // set; true tells the base class a rebind is needed, and other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabelString(androidx.databinding.ObservableField<java.lang.String> VmLabelString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountVm Vm = mVm;
        java.lang.String vmCountString = null;
        java.lang.String VmLabelStringGet = null;
        androidx.databinding.ObservableInt VmCount = null;
        int vmCountGet = 0;
        androidx.databinding.ObservableField<java.lang.String> VmLabelString = null;

        // 0xf covers all four bits; with none set nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8, 0x4 and 0x1, so the count is recomputed on invalidate, a new vm or a
            // count change, but not on a label-only change.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (Vm != null) {
                        // read Vm.count
                        VmCount = Vm.count;
                    }
                    // Registering null when vm is null drops the listener on the previous count,
                    // so an old model can no longer mark this binding dirty.
                    updateRegistration(0, VmCount);

                    // If Vm or its count is null, vmCountGet stays 0 and tvCount shows "0", not
                    // blank; a count of 12 is shown as "12".
                    if (VmCount != null) {
                        // read Vm.count.get()
                        vmCountGet = VmCount.get();
                    }
                    // count as text
                    vmCountString = "" + vmCountGet;
                }
            // 0xe is 0x8, 0x4 and 0x2, so the label is recomputed on invalidate, a new vm or a
            // label change.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (Vm != null) {
                        // read Vm.labelString
                        VmLabelString = Vm.labelString;
                    }
                    updateRegistration(1, VmLabelString);

                    // A null observable or an unset label leaves VmLabelStringGet null, and
                    // tvLabel receives null text.
                    if (VmLabelString != null) {
                        // read Vm.labelString.get()
                        VmLabelStringGet = VmLabelString.get();
                    }
                }
        }
        // Same masks as the compute blocks above, so each view is written only when its value was
        // recomputed in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, vmCountString);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, VmLabelStringGet);
        }
    }
}
