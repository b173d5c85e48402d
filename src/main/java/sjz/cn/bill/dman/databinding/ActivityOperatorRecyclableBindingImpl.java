/*
 * Concrete binding for activity_operator_recyclable that keeps its views in step with a
 * RecyclableViewModel. Four observable string fields of the view model are registered as local
 * slots 0 to 3; a change to one sets its bit in mDirtyFlags through onFieldChange, while setVm and
 * invalidateAll set bits 4 and 5. executeBindings then snapshots and clears the flags, re-reads
 * only the values whose masks match, re-registers listeners on the current fields, and pushes
 * strings into text views and commands into clickable views. Every read and write of the flags
 * happens inside a synchronized block on this.
 */
package sjz.cn.bill.dman.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.BR;
import sjz.cn.bill.dman.R;

public class ActivityOperatorRecyclableBindingImpl extends ActivityOperatorRecyclableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings gets null here.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 10 to 17 feed the base class
        // fields, and slots 0 to 9 hold views bound by expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_pg, 10);
        sViewsWithIds.put(R.id.tv_times_label, 11);
        sViewsWithIds.put(R.id.tv_box_action, 12);
        sViewsWithIds.put(R.id.sl_title, 13);
        sViewsWithIds.put(R.id.rl_title, 14);
        sViewsWithIds.put(R.id.rl_base, 15);
        sViewsWithIds.put(R.id.rl_back, 16);
        sViewsWithIds.put(R.id.tv_page_title, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView1 to mboundView6 receive text and mboundView7 to mboundView9 receive click
     * commands in executeBindings; none of them is exposed publicly.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;

    public ActivityOperatorRecyclableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an 18-entry array, slots 0 through 17, matching the
        // highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityOperatorRecyclableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count, one slot per observable view model field handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (sjz.cn.bill.dman.ui.ShadowLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each captured view has its tag cleared once it is stored in a field, so the tag used to
        // locate it does not remain on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        // Marks the root with this binding so the binding can later be looked up from that view.
        setRootTag(root);
        // The field initializer set all bits; this replaces them with 0x20 and schedules the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 alone is enough for a full refresh, because every mask in executeBindings
                // (0x31, 0x32, 0x34, 0x38, 0x30) includes 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any flag is set, whether from a field change, a new vm, or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the vm variable, the same id setVm announces; any other id is rejected by
        // returning false so the caller knows it was not handled.
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.operator.recyclable.RecyclableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable sjz.cn.bill.dman.operator.recyclable.RecyclableViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is the vm flag and is also in every mask, so a new model re-reads all values
            // and moves every listener to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        // Tells property observers of this binding that variable 2 changed before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 boxZipCode, 1
        // billStatusDes, 2 distanceDes, 3 userName; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBoxZipCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmBillStatusDes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmDistanceDes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBoxZipCode(androidx.databinding.ObservableField<java.lang.String> VmBoxZipCode, int fieldId) {
        // Only a whole-object change (BR._all, as reported by ObservableField.set) marks the slot
        // dirty; returning true asks the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBillStatusDes(androidx.databinding.ObservableField<java.lang.String> VmBillStatusDes, int fieldId) {
        // Same rule as boxZipCode, but it sets bit 0x2 so only the bill status text is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDistanceDes(androidx.databinding.ObservableField<java.lang.String> VmDistanceDes, int fieldId) {
        // Sets bit 0x4, which selects only the distance text on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(androidx.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        // Sets bit 0x8, which refreshes all three views that show the user name.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDistanceDesGet = null;
        java.lang.String vmBillStatusDesGet = null;
        java.lang.String vmBoxZipCodeGet = null;
        sjz.cn.bill.dman.operator.util.BindingCommand vmOnRecycleBox = null;
        // Reads mVm once, so all values in this pass come from the same model even if setVm runs
        // meanwhile.
        sjz.cn.bill.dman.operator.recyclable.RecyclableViewModel vm = mVm;
        java.lang.String vmUserNameGet = null;
        sjz.cn.bill.dman.operator.util.BindingCommand vmOnExceptionReport = null;
        sjz.cn.bill.dman.operator.util.BindingCommand vmOnBoxAction = null;
        androidx.databinding.ObservableField<java.lang.String> vmBoxZipCode = null;
        androidx.databinding.ObservableField<java.lang.String> vmDistanceDes = null;
        androidx.databinding.ObservableField<java.lang.String> vmUserName = null;
        androidx.databinding.ObservableField<java.lang.String> vmBillStatusDes = null;

        // 0x3f covers all six flags; with none set, no value is read.
        if ((dirtyFlags & 0x3fL) != 0) {



                // Example: a boxZipCode change alone gives dirtyFlags 0x1; 0x1 & 0x31 is nonzero
                // but 0x1 & 0x32, 0x34, 0x38 and 0x30 are zero, so only this block and the
                // mboundView1 text run.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (vm != null) {
                            // read vm.boxZipCode
                            vmBoxZipCode = vm.boxZipCode;
                        }
                        // Registers slot 0 on the current field object; with a null vm the field
                        // stays null, so the slot is left with nothing to observe and the text
                        // becomes null.
                        updateRegistration(0, vmBoxZipCode);


                        // A null field leaves the text value null rather than throwing.
                        if (vmBoxZipCode != null) {
                            // read vm.boxZipCode.get()
                            vmBoxZipCodeGet = vmBoxZipCode.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        if (vm != null) {
                            // read vm.billStatusDes
                            vmBillStatusDes = vm.billStatusDes;
                        }
                        // Slot 1 follows billStatusDes the same way, so a swapped field object is
                        // observed from this pass on.
                        updateRegistration(1, vmBillStatusDes);


                        if (vmBillStatusDes != null) {
                            // read vm.billStatusDes.get()
                            vmBillStatusDesGet = vmBillStatusDes.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        if (vm != null) {
                            // read vm.distanceDes
                            vmDistanceDes = vm.distanceDes;
                        }
                        // Slot 2 tracks distanceDes; without this registration later changes to it
                        // would not reach onFieldChange.
                        updateRegistration(2, vmDistanceDes);


                        if (vmDistanceDes != null) {
                            // read vm.distanceDes.get()
                            vmDistanceDesGet = vmDistanceDes.get();
                        }
                }
                // Mask 0x38 is the userName bit plus the vm and full-refresh bits.
                if ((dirtyFlags & 0x38L) != 0) {
                        if (vm != null) {
                            // read vm.userName
                            vmUserName = vm.userName;
                        }
                        updateRegistration(3, vmUserName);


                        if (vmUserName != null) {
                            // read vm.userName.get()
                            vmUserNameGet = vmUserName.get();
                        }
                }
            // The three commands are plain fields with no observable slot, so they are re-read
            // only when vm changes or on a full refresh (mask 0x30).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vm != null) {
                        // read vm.onRecycleBox
                        vmOnRecycleBox = vm.onRecycleBox;
                        // read vm.onExceptionReport
                        vmOnExceptionReport = vm.onExceptionReport;
                        // read vm.onBoxAction
                        vmOnBoxAction = vm.onBoxAction;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals what
            // it already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmBoxZipCodeGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmBillStatusDesGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // One userName value drives three separate text views, so all three refresh together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmUserNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmUserNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmUserNameGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Uses mask 0x34, the distanceDes bit plus vm and full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmDistanceDesGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Commands go to mboundView7, 8 and 9; with a null vm all three receive null commands.
            sjz.cn.bill.dman.operator.bindinglayout.ViewAdapter.onClickCommand(this.mboundView7, vmOnBoxAction, false);
            sjz.cn.bill.dman.operator.bindinglayout.ViewAdapter.onClickCommand(this.mboundView8, vmOnRecycleBox, false);
            sjz.cn.bill.dman.operator.bindinglayout.ViewAdapter.onClickCommand(this.mboundView9, vmOnExceptionReport, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.boxZipCode
        flag 1 (0x2L): vm.billStatusDes
        flag 2 (0x4L): vm.distanceDes
        flag 3 (0x8L): vm.userName
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
