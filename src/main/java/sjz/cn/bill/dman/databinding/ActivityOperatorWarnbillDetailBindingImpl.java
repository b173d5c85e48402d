/*
 * Binds the warning bill detail layout to an ExceptionViewModel. Two observable string fields are
 * watched: billCode is written into tvCode, and billStatusDes into tvDistance. Each change sets a
 * bit in mDirtyFlags (0x1 billStatusDes, 0x2 billCode, 0x4 new view model, 0x8 full invalidate).
 * executeBindings takes and clears these bits under the lock, rereads the affected fields, moves
 * their listeners and updates the texts. Local slot numbering differs from the recycle box
 * binding: here slot 0 is billStatusDes and slot 1 is billCode.
 */
package sjz.cn.bill.dman.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.BR;
import sjz.cn.bill.dman.R;

public class ActivityOperatorWarnbillDetailBindingImpl extends ActivityOperatorWarnbillDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of unbound views to slots 3–19. Slots 0–2 are the root, tvCode and
        // tvDistance, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_pg, 3);
        sViewsWithIds.put(R.id.sv_view, 4);
        sViewsWithIds.put(R.id.ll_code, 5);
        sViewsWithIds.put(R.id.tv_code_label, 6);
        sViewsWithIds.put(R.id.ll_distance, 7);
        sViewsWithIds.put(R.id.tv_distance_label, 8);
        sViewsWithIds.put(R.id.ll_contact, 9);
        sViewsWithIds.put(R.id.tv_contact_label, 10);
        sViewsWithIds.put(R.id.rc_way, 11);
        sViewsWithIds.put(R.id.ll_bill, 12);
        sViewsWithIds.put(R.id.tv_bill_label, 13);
        sViewsWithIds.put(R.id.rc_reason, 14);
        sViewsWithIds.put(R.id.sl_title, 15);
        sViewsWithIds.put(R.id.rl_title, 16);
        sViewsWithIds.put(R.id.rl_base, 17);
        sViewsWithIds.put(R.id.rl_back, 18);
        sViewsWithIds.put(R.id.tv_page_title, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityOperatorWarnbillDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 20 slots, indices 0–19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityOperatorWarnbillDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves listener slots 0 and 1, matching onFieldChange. The cast indices must
        // follow the parent constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (sjz.cn.bill.dman.ui.ShadowLayout) bindings[15]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCode.setTag(null);
        this.tvDistance.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces pending bits. 0x8 is in both masks 0xd and 0xe, so both
                // texts are refreshed on the next pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 (vm) is accepted; any other id returns false.
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.operator.exception.ExceptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable sjz.cn.bill.dman.operator.exception.ExceptionViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new or null view model rereads both fields. A null
            // model clears both texts to null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is billStatusDes and slot 1 is billCode, matching the updateRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBillStatusDes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmBillCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBillStatusDes(androidx.databinding.ObservableField<java.lang.String> VmBillStatusDes, int fieldId) {
        switch (fieldId) {
            // Only the BR._all notification sent by ObservableField.set marks the field dirty;
            // other ids are ignored.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmBillCode(androidx.databinding.ObservableField<java.lang.String> VmBillCode, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes made during the pass set
        // bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> vmBillStatusDes = null;
        androidx.databinding.ObservableField<java.lang.String> vmBillCode = null;
        java.lang.String vmBillStatusDesGet = null;
        java.lang.String vmBillCodeGet = null;
        sjz.cn.bill.dman.operator.exception.ExceptionViewModel vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: billStatusDes.set(...) sets 0x1. 0x1 & 0xd is nonzero and 0x1 & 0xe is
            // zero, so only the status is reread and only tvDistance is updated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.billStatusDes
                        vmBillStatusDes = vm.billStatusDes;
                    }
                    // Moves listener slot 0 onto the current billStatusDes, or drops it when that
                    // field is null.
                    updateRegistration(0, vmBillStatusDes);


                    if (vmBillStatusDes != null) {
                        // read vm.billStatusDes.get()
                        vmBillStatusDesGet = vmBillStatusDes.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.billCode
                        vmBillCode = vm.billCode;
                    }
                    // Moves listener slot 1 onto the current billCode, or drops it when that field
                    // is null.
                    updateRegistration(1, vmBillCode);


                    if (vmBillCode != null) {
                        // read vm.billCode.get()
                        vmBillCodeGet = vmBillCode.get();
                    }
            }
        }
        // billCode text goes to tvCode whenever bit 0x2, 0x4 or 0x8 was set.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCode, vmBillCodeGet);
        }
        // billStatusDes text goes to tvDistance whenever bit 0x1, 0x4 or 0x8 was set.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, vmBillStatusDesGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.billStatusDes
        flag 1 (0x2L): vm.billCode
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
