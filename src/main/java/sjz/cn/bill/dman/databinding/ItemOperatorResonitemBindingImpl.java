/*
 * Binds one list row to a view model that has an observable selected flag and an observable reason
 * name. The flag picks the icon drawn on ivPass, and the name fills the row's text view. Setting
 * vm, calling invalidateAll, or changing either observable sets bits in mDirtyFlags and schedules
 * a rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose bits are set.
 */
package sjz.cn.bill.dman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sjz.cn.bill.dman.R;

public class ItemOperatorResonitemBindingImpl extends ItemOperatorResonitemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that have no binding expression to slots 3 to 5 of the bindings
        // array. Slots 0 to 2 hold the root, the text view and ivPass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_edu, 3);
        sViewsWithIds.put(R.id.ll_edu_status, 4);
        sViewsWithIds.put(R.id.divider2, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemOperatorResonitemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 to 5. mapBindings walks root and places each matched view in
        // its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemOperatorResonitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable listener slots: slot 0 for isSelected and slot 1 for
        // reasonName.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Once the views are mapped, their binding tags are cleared. setRootTag then stores this
        // binding on the root view.
        this.ivPass.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first full bind. Until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is inside both masks used by executeBindings (0xd and 0xe), so setting
                // it alone refreshes both the icon and the text. Assigning instead of OR-ing drops
                // other pending bits, which 0x8 already covers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, setVm or any field change until executeBindings zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type fails at the cast.
        boolean variableSet = true;
        // 2 is the id of the "vm" variable
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.operator.exception.ExceptionReasonItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable sjz.cn.bill.dman.operator.exception.ExceptionReasonItemViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies in both masks 0xd and 0xe, so a new vm, or null, refreshes both views
            // and re-registers both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the caller a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmReasonName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsSelected(androidx.databinding.ObservableField<java.lang.Boolean> VmIsSelected, int fieldId) {
        // 0 means the whole field changed
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x1 falls only in mask 0xd, so a change to isSelected redraws just the icon.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmReasonName(androidx.databinding.ObservableField<java.lang.String> VmReasonName, int fieldId) {
        // Bit 0x2 falls only in mask 0xe, so only the text is set again. Any fieldId other than 0
        // is ignored here as well.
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
        // Reading and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and schedules another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean VmIsSelectedGet = false;
        sjz.cn.bill.dman.operator.exception.ExceptionReasonItemViewModel Vm = mVm;
        java.lang.String VmReasonNameGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> VmIsSelected = null;
        boolean vmIsSelectedJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> VmReasonName = null;
        android.graphics.drawable.Drawable ivPassViewAndroidDrawableDrawableRIconPassViewAndroidDrawableDrawableRBoxTypeNotSelect = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (Vm != null) {
                        // read Vm.isSelected
                        VmIsSelected = Vm.isSelected;
                    }
                    // This runs even when VmIsSelected is null, so a null vm or a null field
                    // unregisters the listener on the previous observable.
                    updateRegistration(0, VmIsSelected);


                    if (VmIsSelected != null) {
                        // read Vm.isSelected.get()
                        VmIsSelectedGet = androidx.databinding.ViewDataBinding.safeUnbox(VmIsSelected.get());
                    }
                    // vmIsSelectedJavaLangObjectNull is simply the unboxed flag, and it selects
                    // between the two drawables below.
                    vmIsSelectedJavaLangObjectNull = (VmIsSelectedGet) != (false);
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmIsSelectedJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read VmIsSelected ? @drawable/icon_pass : @drawable/box_type_not_select
                    ivPassViewAndroidDrawableDrawableRIconPassViewAndroidDrawableDrawableRBoxTypeNotSelect = vmIsSelectedJavaLangObjectNull ? getDrawableFromResource(ivPass, R.drawable.icon_pass) : getDrawableFromResource(ivPass, R.drawable.box_type_not_select);
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (Vm != null) {
                        // read Vm.reasonName
                        VmReasonName = Vm.reasonName;
                    }
                    // Registering slot 1 routes later changes of reasonName to
                    // onChangeVmReasonName with localFieldId 1.
                    updateRegistration(1, VmReasonName);


                    if (VmReasonName != null) {
                        // read Vm.reasonName.get()
                        VmReasonNameGet = VmReasonName.get();
                    }
            }
        }
        // If only 0x2 is pending, as after a reasonName change, this is skipped and ivPass keeps
        // its current drawable.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPass, ivPassViewAndroidDrawableDrawableRIconPassViewAndroidDrawableDrawableRBoxTypeNotSelect);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null vm or a null reasonName passes null to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, VmReasonNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isSelected
        flag 1 (0x2L): vm.reasonName
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.isSelected.get() ? @drawable/icon_pass : @drawable/box_type_not_select
        flag 5 (0x20L): vm.isSelected.get() ? @drawable/icon_pass : @drawable/box_type_not_select
    flag mapping end*/
}
