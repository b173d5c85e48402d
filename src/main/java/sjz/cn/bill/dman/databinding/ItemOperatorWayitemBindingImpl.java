/*
 * Binds one list row to a view model that has an observable way name and an observable selected
 * flag. The name fills the row's text view, and the flag picks the icon on ivPass. setVm,
 * invalidateAll and changes to either observable set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears the bits under the lock and updates only the affected
 * views. Its slot order is the reverse of the reason-row binding: slot 0 is wayName and slot 1 is
 * isSelected.
 */
package sjz.cn.bill.dman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sjz.cn.bill.dman.R;

public class ItemOperatorWayitemBindingImpl extends ItemOperatorWayitemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives the four views without expressions slots 3 to 6. Slots 0 to 2 hold the root, the
        // text view and ivPass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_edu, 3);
        sViewsWithIds.put(R.id.ll_edu_status, 4);
        sViewsWithIds.put(R.id.tv_edu_status, 5);
        sViewsWithIds.put(R.id.divider2, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemOperatorWayitemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indexes 0 to 6 of the bindings array that mapBindings fills from root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemOperatorWayitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for wayName and 1 for isSelected.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Bound views have their tags cleared after mapping, and setRootTag stores this binding on
        // root.
        this.ivPass.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so hasPendingBindings is true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is contained in both masks 0xd and 0xe, so one assignment refreshes the
                // text and the icon together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit remains, meaning a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2 sets vm. Other ids return false and leave the binding as it was.
        boolean variableSet = true;
        // 2 is the id of the "vm" variable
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
            // Bit 0x4 is in both masks, so replacing vm, even with null, re-reads and re-registers
            // both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch follows the slots passed to updateRegistration. Any unknown slot returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmWayName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmIsSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmWayName(androidx.databinding.ObservableField<java.lang.String> VmWayName, int fieldId) {
        // 0 means the whole field changed
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x1 is only in mask 0xd, so a wayName change resets just the text.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsSelected(androidx.databinding.ObservableField<java.lang.Boolean> VmIsSelected, int fieldId) {
        // Bit 0x2 is only in mask 0xe, so an isSelected change redraws just the icon. A nonzero
        // fieldId is ignored.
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
        // Reading and zeroing the flags under the lock lets changes that arrive during this pass
        // set new bits for a later rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String VmWayNameGet = null;
        sjz.cn.bill.dman.operator.exception.ExceptionWayItemViewModel Vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> VmIsSelected = null;
        boolean vmIsSelectedJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> VmWayName = null;
        android.graphics.drawable.Drawable ivPassViewAndroidDrawableDrawableRIconPassViewAndroidDrawableDrawableRBoxTypeNotSelect = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (Vm != null) {
                        // read Vm.wayName
                        VmWayName = Vm.wayName;
                    }
                    // A null VmWayName unregisters whatever observable slot 0 held before.
                    updateRegistration(0, VmWayName);


                    if (VmWayName != null) {
                        // read Vm.wayName.get()
                        VmWayNameGet = VmWayName.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (Vm != null) {
                        // read Vm.isSelected
                        VmIsSelected = Vm.isSelected;
                    }
                    // Slot 1 listens on the current isSelected field, and with null it drops the
                    // old listener.
                    updateRegistration(1, VmIsSelected);


                    if (VmIsSelected != null) {
                        // read Vm.isSelected.get()
                        vmIsSelectedJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(VmIsSelected.get());
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(vmIsSelectedJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read vm.isSelected.get() ? @drawable/icon_pass : @drawable/box_type_not_select
                    ivPassViewAndroidDrawableDrawableRIconPassViewAndroidDrawableDrawableRBoxTypeNotSelect = vmIsSelectedJavaLangObjectNull ? getDrawableFromResource(ivPass, R.drawable.icon_pass) : getDrawableFromResource(ivPass, R.drawable.box_type_not_select);
            }
        }
        // The masks here are swapped relative to the reads above. Mask 0xe drives the icon because
        // isSelected is flag 0x2, and mask 0xd drives the text because wayName is flag 0x1.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPass, ivPassViewAndroidDrawableDrawableRIconPassViewAndroidDrawableDrawableRBoxTypeNotSelect);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null vm or a null wayName, null is passed to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, VmWayNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.wayName
        flag 1 (0x2L): vm.isSelected
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.isSelected.get() ? @drawable/icon_pass : @drawable/box_type_not_select
        flag 5 (0x20L): vm.isSelected.get() ? @drawable/icon_pass : @drawable/box_type_not_select
    flag mapping end*/
}
