/*
 * Binds the recycle box detail layout to a RecycleBoxDetailViewModel. The constructor collects the
 * inflated views into an indexed array, passes them to the parent binding and schedules a full
 * rebind. Six observable string fields on the view model are watched through local field slots
 * 0–5. A change to one of them sets its bit in mDirtyFlags and requests a rebind. executeBindings
 * takes and clears those bits under the object's lock, rereads only the fields whose bits are set,
 * moves the listeners onto them, and then writes text into six TextViews and click commands into
 * five views.
 */
package sjz.cn.bill.dman.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.BR;
import sjz.cn.bill.dman.R;

public class ActivityOperatorRecycleboxDetailBindingImpl extends ActivityOperatorRecycleboxDetailBinding  {

    /**
     * Null means mapBindings has no included layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource id of each view that has an id but no binding expression to its slot
        // in the bindings array (12–31). Slots 0–11 are not listed here; they hold the root and
        // the bound views, and the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_pg, 12);
        sViewsWithIds.put(R.id.sv_view, 13);
        sViewsWithIds.put(R.id.ll_code, 14);
        sViewsWithIds.put(R.id.tv_code_label, 15);
        sViewsWithIds.put(R.id.ll_distance, 16);
        sViewsWithIds.put(R.id.tv_distance_label, 17);
        sViewsWithIds.put(R.id.ll_contact, 18);
        sViewsWithIds.put(R.id.tv_contact_label, 19);
        sViewsWithIds.put(R.id.ll_bill, 20);
        sViewsWithIds.put(R.id.tv_bill_label, 21);
        sViewsWithIds.put(R.id.ll_trace, 22);
        sViewsWithIds.put(R.id.tv_trace_label, 23);
        sViewsWithIds.put(R.id.tv_trace_look, 24);
        sViewsWithIds.put(R.id.ll_hint, 25);
        sViewsWithIds.put(R.id.tv_hint_label, 26);
        sViewsWithIds.put(R.id.sl_title, 27);
        sViewsWithIds.put(R.id.rl_title, 28);
        sViewsWithIds.put(R.id.rl_base, 29);
        sViewsWithIds.put(R.id.rl_back, 30);
        sViewsWithIds.put(R.id.tv_page_title, 31);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Contact button; it is only given the view model's onContactUser command.
     */
    @NonNull
    private final android.widget.Button mboundView10;
    /**
     * Navigation button; it is only given the onGoNavi command.
     */
    @NonNull
    private final android.widget.Button mboundView11;
    /**
     * Image view that is only given the onAddTrace command.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;

    /**
     * mapBindings walks the root's view tree and fills a 32-slot array (indices 0–31), which the
     * private constructor then unpacks.
     */
    public ActivityOperatorRecycleboxDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityOperatorRecycleboxDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 reserves six observable listener slots, matching cases 0–5 in onFieldChange. Each
        // cast index must line up with the parent constructor's parameter order, or a field gets
        // the wrong view or the cast fails.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (sjz.cn.bill.dman.ui.ShadowLayout) bindings[27]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[12]
            );
        // The views that mapBindings found through their layout tags get the tag cleared once they
        // are captured in fields.
        this.llBillstatusLook.setTag(null);
        this.llTraceLook.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvBillcode.setTag(null);
        this.tvBillstatus.setTag(null);
        this.tvCode.setTag(null);
        this.tvContact.setTag(null);
        this.tvDistance.setTag(null);
        this.tvHint.setTag(null);
        // Stores this binding on the root view so that it can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every text and click command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x80 replaces any pending bits. 0x80 is in every per-field mask (0xc1, 0xc2,
        // 0xc4, 0xc8, 0xd0, 0xe0, 0xc0), so the next pass rereads and rebinds everything.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so pending work is exactly "some dirty bit is set".
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the vm variable. Any other id is left untouched and reported as unsupported by
        // returning false.
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.operator.recycledetail.RecycleBoxDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable sjz.cn.bill.dman.operator.recycledetail.RecycleBoxDetailViewModel Vm) {
        // The view model may be null. The next pass then clears every text to null and passes null
        // commands.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x40 is part of every mask in executeBindings, so a new view model refreshes all
            // fields, listeners and click commands.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 boxZipCode, 1
        // billStatusDes, 2 userName, 3 distanceDes, 4 hintInfo, 5 billCode. Returning true tells
        // the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBoxZipCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmBillStatusDes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmDistanceDes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmHintInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmBillCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBoxZipCode(androidx.databinding.ObservableField<java.lang.String> VmBoxZipCode, int fieldId) {
        switch (fieldId) {
            // ObservableField.set notifies with BR._all, so only that id marks the field dirty.
            // Other ids return false and cause no rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmBillStatusDes(androidx.databinding.ObservableField<java.lang.String> VmBillStatusDes, int fieldId) {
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
    private boolean onChangeVmUserName(androidx.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmDistanceDes(androidx.databinding.ObservableField<java.lang.String> VmDistanceDes, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmHintInfo(androidx.databinding.ObservableField<java.lang.String> VmHintInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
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
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, so a missing view model or field ends up as null text or a
        // null command.
        androidx.databinding.ObservableField<java.lang.String> vmBoxZipCode = null;
        androidx.databinding.ObservableField<java.lang.String> vmBillStatusDes = null;
        androidx.databinding.ObservableField<java.lang.String> vmUserName = null;
        androidx.databinding.ObservableField<java.lang.String> vmDistanceDes = null;
        androidx.databinding.ObservableField<java.lang.String> vmHintInfo = null;
        androidx.databinding.ObservableField<java.lang.String> vmBillCode = null;
        java.lang.String vmBoxZipCodeGet = null;
        sjz.cn.bill.dman.operator.util.BindingCommand vmOnGoNavi = null;
        sjz.cn.bill.dman.operator.util.BindingCommand vmOnAddTrace = null;
        java.lang.String vmBillStatusDesGet = null;
        sjz.cn.bill.dman.operator.util.BindingCommand vmOnBillDetail = null;
        sjz.cn.bill.dman.operator.util.BindingCommand vmOnContactUser = null;
        sjz.cn.bill.dman.operator.util.BindingCommand vmOnLookTrace = null;
        java.lang.String vmUserNameGet = null;
        java.lang.String vmDistanceDesGet = null;
        java.lang.String vmHintInfoGet = null;
        java.lang.String vmBillCodeGet = null;
        sjz.cn.bill.dman.operator.recycledetail.RecycleBoxDetailViewModel vm = mVm;

        if ((dirtyFlags & 0xffL) != 0) {


            // Example: boxZipCode.set(...) sets only 0x1. Among the blocks below, only this 0xc1
            // check passes (0xc0 fails), so only tvCode is reread and redrawn.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vm != null) {
                        // read vm.boxZipCode
                        vmBoxZipCode = vm.boxZipCode;
                    }
                    // Moves listener slot 0 onto the current field, or clears it when the field is
                    // null. Changes on a previous view model's field then no longer mark this
                    // binding dirty.
                    updateRegistration(0, vmBoxZipCode);


                    if (vmBoxZipCode != null) {
                        // read vm.boxZipCode.get()
                        vmBoxZipCodeGet = vmBoxZipCode.get();
                    }
            }
            // The click commands are plain fields, not observables, so they are reread only on a
            // new view model (0x40) or a full invalidate (0x80).
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (vm != null) {
                        // read vm.onBillDetail
                        vmOnBillDetail = vm.onBillDetail;
                        // read vm.onLookTrace
                        vmOnLookTrace = vm.onLookTrace;
                        // read vm.onGoNavi
                        vmOnGoNavi = vm.onGoNavi;
                        // read vm.onAddTrace
                        vmOnAddTrace = vm.onAddTrace;
                        // read vm.onContactUser
                        vmOnContactUser = vm.onContactUser;
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (vm != null) {
                        // read vm.billStatusDes
                        vmBillStatusDes = vm.billStatusDes;
                    }
                    // Slot 1 now follows the current billStatusDes field; the same pattern repeats
                    // below for slots 2–5.
                    updateRegistration(1, vmBillStatusDes);


                    if (vmBillStatusDes != null) {
                        // read vm.billStatusDes.get()
                        vmBillStatusDesGet = vmBillStatusDes.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (vm != null) {
                        // read vm.userName
                        vmUserName = vm.userName;
                    }
                    updateRegistration(2, vmUserName);


                    if (vmUserName != null) {
                        // read vm.userName.get()
                        vmUserNameGet = vmUserName.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        // read vm.distanceDes
                        vmDistanceDes = vm.distanceDes;
                    }
                    updateRegistration(3, vmDistanceDes);


                    if (vmDistanceDes != null) {
                        // read vm.distanceDes.get()
                        vmDistanceDesGet = vmDistanceDes.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vm != null) {
                        // read vm.hintInfo
                        vmHintInfo = vm.hintInfo;
                    }
                    updateRegistration(4, vmHintInfo);


                    if (vmHintInfo != null) {
                        // read vm.hintInfo.get()
                        vmHintInfoGet = vmHintInfo.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vm != null) {
                        // read vm.billCode
                        vmBillCode = vm.billCode;
                    }
                    updateRegistration(5, vmBillCode);


                    if (vmBillCode != null) {
                        // read vm.billCode.get()
                        vmBillCodeGet = vmBillCode.get();
                    }
            }
        }
        // Each command goes to its view: bill status row, trace row, contact button, navigation
        // button and add-trace image.
        if ((dirtyFlags & 0xc0L) != 0) {

            sjz.cn.bill.dman.operator.bindinglayout.ViewAdapter.onClickCommand(this.llBillstatusLook, vmOnBillDetail, false);
            sjz.cn.bill.dman.operator.bindinglayout.ViewAdapter.onClickCommand(this.llTraceLook, vmOnLookTrace, false);
            sjz.cn.bill.dman.operator.bindinglayout.ViewAdapter.onClickCommand(this.mboundView10, vmOnContactUser, false);
            sjz.cn.bill.dman.operator.bindinglayout.ViewAdapter.onClickCommand(this.mboundView11, vmOnGoNavi, false);
            sjz.cn.bill.dman.operator.bindinglayout.ViewAdapter.onClickCommand(this.mboundView7, vmOnAddTrace, false);
        }
        // Each text write runs only when its field's bit, 0x40 or 0x80 is set. billCode goes to
        // tvBillcode and billStatusDes to tvBillstatus.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBillcode, vmBillCodeGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBillstatus, vmBillStatusDesGet);
        }
        // boxZipCode goes to tvCode, userName to tvContact, distanceDes to tvDistance and hintInfo
        // to tvHint.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCode, vmBoxZipCodeGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContact, vmUserNameGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, vmDistanceDesGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, vmHintInfoGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.boxZipCode
        flag 1 (0x2L): vm.billStatusDes
        flag 2 (0x4L): vm.userName
        flag 3 (0x8L): vm.distanceDes
        flag 4 (0x10L): vm.hintInfo
        flag 5 (0x20L): vm.billCode
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
}
