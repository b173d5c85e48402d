/*
 * Binds a depository detail screen's views to a DepositoryDetailVm through the androidx data
 * binding runtime. Each of the fifteen observable fields on the view model owns one bit in a long
 * dirty mask. Its change callback sets that bit and asks for a rebind. executeBindings then copies
 * and clears the mask, re-reads only the fields whose bit, the whole-model bit or the initial bit
 * is set, and pushes those values onto the views. Four text widgets send edits back through
 * inverse listeners into the matching fields. The confirm button's click reaches vm.newDepository,
 * and pageType decides which sections are visible, editable or clickable.
 */
package sjz.cn.bill.dman.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sjz.cn.bill.dman.R;

/**
 * Implements the callback Listener interface so the single click listener made in the constructor
 * can route clicks back into _internalCallbackOnClick along with its source id.
 */
public class DepositoryDetailBindingImpl extends DepositoryDetailBinding implements sjz.cn.bill.dman.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a fixed slot in the bindings array. These seventeen views carry ids
        // but no bound expressions and fill slots 19 to 35, while slots 0 to 18 hold views the
        // layout tags for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_base, 19);
        sViewsWithIds.put(R.id.tv_code_label, 20);
        sViewsWithIds.put(R.id.tv_point_1, 21);
        sViewsWithIds.put(R.id.tv_name_label, 22);
        sViewsWithIds.put(R.id.tv_phone_label, 23);
        sViewsWithIds.put(R.id.tv_point_2, 24);
        sViewsWithIds.put(R.id.tv_address_label, 25);
        sViewsWithIds.put(R.id.tv_address_input_label, 26);
        sViewsWithIds.put(R.id.tv_count_label, 27);
        sViewsWithIds.put(R.id.iv_right, 28);
        sViewsWithIds.put(R.id.tv_creator_label, 29);
        sViewsWithIds.put(R.id.tv_time_label, 30);
        sViewsWithIds.put(R.id.tv_user_label, 31);
        sViewsWithIds.put(R.id.rcv_user, 32);
        sViewsWithIds.put(R.id.sl_title, 33);
        sViewsWithIds.put(R.id.rl_title, 34);
        sViewsWithIds.put(R.id.rl_back, 35);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * These id-less containers (slots 1, 3, 8, 10, 12 and 14) are reachable only through their
     * bindings slot and are kept so executeBindings can switch their visibility from pageType.
     */
    private final android.widget.RelativeLayout mboundView1;
    private final android.widget.RelativeLayout mboundView10;
    private final android.widget.RelativeLayout mboundView12;
    private final android.widget.LinearLayout mboundView14;
    private final android.widget.RelativeLayout mboundView3;
    private final android.widget.RelativeLayout mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etAddressInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires after each text change on etAddressInput, through the watcher attached in the
        // initial pass. The text is read fresh from the view and written into vm.addressInput,
        // whose own change callback then sets bit 0x10 and schedules a rebind.
        @Override
        public void onChange() {
            // Inverse of vm.addressInput.get()
            //         is vm.addressInput.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddressInput);
            // localize variables for thread safety
            // vm.addressInput
            androidx.databinding.ObservableField<java.lang.String> vmAddressInput = null;
            // vm != null
            boolean vmAddressInputJavaLangObjectNull = false;
            // vm.addressInput != null
            boolean vmAddressInputJavaLangObjectNullvmAddressInput = false;
            // vm
            sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm vm = mVm;

            // With no model set yet, or with a null addressInput field, the typed text is dropped
            // and stored nowhere.
            vmAddressInputJavaLangObjectNull = (vm) != (null);
            if (vmAddressInputJavaLangObjectNull) {

                vmAddressInput = vm.addressInput;

                vmAddressInputJavaLangObjectNullvmAddressInput = (vmAddressInput) != (null);
                if (vmAddressInputJavaLangObjectNullvmAddressInput) {

                    // The write notifies this binding through registration id 4, so the next pass
                    // pushes the same text back, where the setText adapter finds it unchanged.
                    vmAddressInput.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same round trip for etName: the text goes into vm.name, whose change lands on
        // registration id 6 and dirty bit 0x40.
        @Override
        public void onChange() {
            // Inverse of vm.name.get()
            //         is vm.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // vm.name
            androidx.databinding.ObservableField<java.lang.String> vmName = null;
            // vm != null
            boolean vmNameJavaLangObjectNull = false;
            // vm.name != null
            boolean vmNameJavaLangObjectNullvmName = false;
            // vm
            sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm vm = mVm;

            // A null model or a null name field makes the edit a no-op.
            vmNameJavaLangObjectNull = (vm) != (null);
            if (vmNameJavaLangObjectNull) {

                vmName = vm.name;

                vmNameJavaLangObjectNullvmName = (vmName) != (null);
                if (vmNameJavaLangObjectNullvmName) {

                    vmName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for etRemarks: the text goes into vm.remarks, which maps to registration id
     * 1 and bit 0x2.
     */
    private androidx.databinding.InverseBindingListener etRemarksandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.remarks.get()
            //         is vm.remarks.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRemarks);
            // localize variables for thread safety
            // vm.remarks
            androidx.databinding.ObservableField<java.lang.String> vmRemarks = null;
            // vm != null
            boolean vmRemarksJavaLangObjectNull = false;
            // vm.remarks != null
            boolean vmRemarksJavaLangObjectNullvmRemarks = false;
            // vm
            sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm vm = mVm;

            // Edits are dropped while mVm or its remarks field is null.
            vmRemarksJavaLangObjectNull = (vm) != (null);
            if (vmRemarksJavaLangObjectNull) {

                vmRemarks = vm.remarks;

                vmRemarksJavaLangObjectNullvmRemarks = (vmRemarks) != (null);
                if (vmRemarksJavaLangObjectNullvmRemarks) {

                    vmRemarks.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for tvCode, which the constructor casts to a plain TextView. Any change to its
     * text lands in vm.code (registration id 5, bit 0x20).
     */
    private androidx.databinding.InverseBindingListener tvCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.code.get()
            //         is vm.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCode);
            // localize variables for thread safety
            // vm.code
            androidx.databinding.ObservableField<java.lang.String> vmCode = null;
            // vm.code != null
            boolean vmCodeJavaLangObjectNullVmCode = false;
            // vm != null
            boolean vmCodeJavaLangObjectNull = false;
            // vm
            sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm vm = mVm;

            // As in the other listeners, a missing model or missing code field leaves vm
            // untouched.
            vmCodeJavaLangObjectNull = (vm) != (null);
            if (vmCodeJavaLangObjectNull) {

                vmCode = vm.code;

                vmCodeJavaLangObjectNullVmCode = (vmCode) != (null);
                if (vmCodeJavaLangObjectNullVmCode) {

                    vmCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Control Flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root once and fills a 36-slot array (0 to 35) using the
     * layout tags and the id table above. The private constructor then picks each view out of that
     * array.
     */
    public DepositoryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private DepositoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 15 tells the base how many observable registrations to reserve, matching
        // localFieldId 0 to 14. The casts must follow the base class's parameter order, so a view
        // moved to another slot has to be mirrored here.
        super(bindingComponent, root, 15
            , (android.widget.Button) bindings[16]
            , (sjz.cn.bill.dman.ui.EditTextFilterSpecialChar) bindings[7]
            , (sjz.cn.bill.dman.ui.EditTextFilterSpecialChar) bindings[4]
            , (sjz.cn.bill.dman.ui.EditTextFilterSpecialChar) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (sjz.cn.bill.dman.ui.ShadowLayout) bindings[33]
            , (android.widget.TextView) bindings[6]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[26]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[29]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[30]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[31]
            );
        // Clears the binding tag on every tagged view once it is resolved, so the tag slot is free
        // again. setRootTag then stores this binding on the root view so it can be found from that
        // view later.
        this.btnConfirm.setTag(null);
        this.etAddressInput.setTag(null);
        this.etName.setTag(null);
        this.etRemarks.setTag(null);
        this.iconAdd.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.tvAddress.setTag(null);
        this.tvCode.setTag(null);
        this.tvCount.setTag(null);
        this.tvCreator.setTag(null);
        this.tvPageTitle.setTag(null);
        this.tvRight.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new sjz.cn.bill.dman.generated.callback.OnClickListener(this, 1);
        // Sets the initial bit so the first executeBindings pass reads every field and wires all
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Bit 0x10000 is part of every read mask in
                // executeBindings (for example 0x18001 = 0x10000 | 0x8000 | 0x1), so any finer
                // bits it replaces are covered anyway.
                mDirtyFlags = 0x10000L;
        }
        // Schedules executeBindings to run later rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial one, means a rebind is still owed. The read is
            // locked because change callbacks set bits under the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 2, the same id setVm announces through notifyPropertyChanged.
        // Any other id returns false, so the caller knows this binding holds no such variable, and
        // the value is ignored.
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm Vm) {
        // mVm is written before the bit is set, so the pass that consumes 0x8000 sees the new
        // model. Because 0x8000 is in every read mask, switching models re-reads all fifteen
        // fields and moves each registration to the new model's observables. Listeners are not
        // re-wired, since they read mVm when they fire.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id this binding passed to updateRegistration for that observable,
        // and each case sets the dirty bit 1 << id. An unknown id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCreationTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmRemarks((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmAddressHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmLabelCount((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmAddressInput((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmAddressInputHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmCreator((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmNameHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmRemarksHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmPageType((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeVmTitleStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeVmBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeVmAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCreationTime(androidx.databinding.ObservableField<java.lang.String> VmCreationTime, int fieldId) {
        // Observable fields report a value change with field id 0. Only then is the bit set and
        // true returned, which asks the runtime to schedule executeBindings; any other field id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRemarks(androidx.databinding.ObservableField<java.lang.String> VmRemarks, int fieldId) {
        // Bit 0x2 limits the next pass to re-reading vm.remarks and resetting etRemarks' text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddressHint(androidx.databinding.ObservableField<java.lang.String> VmAddressHint, int fieldId) {
        // Bit 0x4 only refreshes the hint on tvAddress.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabelCount(androidx.databinding.ObservableInt VmLabelCount, int fieldId) {
        // Bit 0x8 refreshes tvCount, which shows the count converted to a string.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddressInput(androidx.databinding.ObservableField<java.lang.String> VmAddressInput, int fieldId) {
        // Bit 0x10 is also raised by the etAddressInput inverse listener, because its write goes
        // through this same field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCode(androidx.databinding.ObservableField<java.lang.String> VmCode, int fieldId) {
        // Bit 0x20 re-reads vm.code and resets tvCode's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(androidx.databinding.ObservableField<java.lang.String> VmName, int fieldId) {
        // Bit 0x40 re-reads vm.name for etName's text. The name hint uses bit 0x200.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddressInputHint(androidx.databinding.ObservableField<java.lang.String> VmAddressInputHint, int fieldId) {
        // Bit 0x80 only refreshes etAddressInput's hint.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCreator(androidx.databinding.ObservableField<java.lang.String> VmCreator, int fieldId) {
        // Bit 0x100 refreshes tvCreator's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNameHint(androidx.databinding.ObservableField<java.lang.String> VmNameHint, int fieldId) {
        // Bit 0x200 refreshes etName's hint.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRemarksHint(androidx.databinding.ObservableField<java.lang.String> VmRemarksHint, int fieldId) {
        // Bit 0x400 refreshes etRemarks' hint.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPageType(androidx.databinding.ObservableInt VmPageType, int fieldId) {
        // Bit 0x800 is the widest single trigger. The next pass recomputes every pageType test and
        // redoes thirteen visibility, enabled and clickable calls.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitleStr(androidx.databinding.ObservableField<java.lang.String> VmTitleStr, int fieldId) {
        // Bit 0x1000 refreshes tvPageTitle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBtnEnable(androidx.databinding.ObservableBoolean VmBtnEnable, int fieldId) {
        // Bit 0x2000 re-reads btnEnable and touches only btnConfirm's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddress(androidx.databinding.ObservableField<java.lang.String> VmAddress, int fieldId) {
        // Bit 0x4000 refreshes tvAddress's text. Its hint and clickability come from other bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeros the mask inside one lock, so a change that arrives while this pass runs
        // sets a fresh bit and earns another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value below starts as null, 0 or false and keeps that value when vm or the field
        // is null. A missing model therefore blanks texts and hints rather than throwing.
        sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmCreationTime = null;
        java.lang.String vmCreationTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmRemarks = null;
        java.lang.String vmRemarksGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmAddressHint = null;
        java.lang.String vmAddressHintGet = null;
        androidx.databinding.ObservableInt vmLabelCount = null;
        int vmLabelCountGet = 0;
        java.lang.String vmLabelCountJavaLangString = null;
        androidx.databinding.ObservableField<java.lang.String> vmAddressInput = null;
        java.lang.String vmAddressInputGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmCode = null;
        java.lang.String vmCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmName = null;
        java.lang.String vmNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmAddressInputHint = null;
        java.lang.String vmAddressInputHintGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmCreator = null;
        java.lang.String vmCreatorGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmNameHint = null;
        java.lang.String vmNameHintGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmRemarksHint = null;
        java.lang.String vmRemarksHintGet = null;
        androidx.databinding.ObservableInt vmPageType = null;
        int vmPageTypeGet = 0;
        boolean vmPageTypeEqual1 = false;
        boolean vmPageTypeEqual2 = false;
        boolean vmPageTypeEqual3 = false;
        boolean vmPageTypeNotEqual1 = false;
        int vmPageTypeEqual1ViewVISIBLEViewGONE = 0;
        int vmPageTypeEqual1ViewGONEViewVISIBLE = 0;
        int vmPageTypeEqual2ViewVISIBLEViewGONE = 0;
        int vmPageTypeEqual3ViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> vmTitleStr = null;
        java.lang.String vmTitleStrGet = null;
        androidx.databinding.ObservableBoolean vmBtnEnable = null;
        boolean vmBtnEnableGet = false;
        androidx.databinding.ObservableField<java.lang.String> vmAddress = null;
        java.lang.String vmAddressGet = null;

        // 0x1ffff covers bits 0 to 16, every bit that can be stored in mDirtyFlags. With none of
        // them set, the whole read phase is skipped.
        if ((dirtyFlags & 0x1ffffL) != 0) {

            // Example: after only creationTime changes, the mask is 0x1. 0x1 & 0x18001 is
            // non-zero, so this block runs, while blocks such as 0x18002 are skipped and only
            // tvTime is reset later.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (vm != null) {
                        // read vm.creationTime
                        vmCreationTime = vm.creationTime;
                    }
                    // Runs even when vmCreationTime is null. It moves registration 0 to whatever
                    // object is current and drops the listener on a field from a previous model;
                    // with null, nothing stays registered.
                    updateRegistration(0, vmCreationTime);

                    if (vmCreationTime != null) {
                        // read vm.creationTime.get()
                        vmCreationTimeGet = vmCreationTime.get();
                    }
            }
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (vm != null) {
                        // read vm.remarks
                        vmRemarks = vm.remarks;
                    }
                    updateRegistration(1, vmRemarks);

                    if (vmRemarks != null) {
                        // read vm.remarks.get()
                        vmRemarksGet = vmRemarks.get();
                    }
            }
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (vm != null) {
                        // read vm.addressHint
                        vmAddressHint = vm.addressHint;
                    }
                    updateRegistration(2, vmAddressHint);

                    if (vmAddressHint != null) {
                        // read vm.addressHint.get()
                        vmAddressHintGet = vmAddressHint.get();
                    }
            }
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (vm != null) {
                        // read vm.labelCount
                        vmLabelCount = vm.labelCount;
                    }
                    updateRegistration(3, vmLabelCount);

                    // When labelCount is null the count stays 0, so tvCount shows "0" rather than
                    // an empty string. The concatenation turns, say, 12 into "12".
                    if (vmLabelCount != null) {
                        // read vm.labelCount.get()
                        vmLabelCountGet = vmLabelCount.get();
                    }

                    // read "" + vm.labelCount.get()
                    vmLabelCountJavaLangString = "" + vmLabelCountGet;
            }
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (vm != null) {
                        // read vm.addressInput
                        vmAddressInput = vm.addressInput;
                    }
                    updateRegistration(4, vmAddressInput);

                    if (vmAddressInput != null) {
                        // read vm.addressInput.get()
                        vmAddressInputGet = vmAddressInput.get();
                    }
            }
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (vm != null) {
                        // read vm.code
                        vmCode = vm.code;
                    }
                    updateRegistration(5, vmCode);

                    if (vmCode != null) {
                        // read vm.code.get()
                        vmCodeGet = vmCode.get();
                    }
            }
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (vm != null) {
                        // read vm.name
                        vmName = vm.name;
                    }
                    updateRegistration(6, vmName);

                    if (vmName != null) {
                        // read vm.name.get()
                        vmNameGet = vmName.get();
                    }
            }
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (vm != null) {
                        // read vm.addressInputHint
                        vmAddressInputHint = vm.addressInputHint;
                    }
                    updateRegistration(7, vmAddressInputHint);

                    if (vmAddressInputHint != null) {
                        // read vm.addressInputHint.get()
                        vmAddressInputHintGet = vmAddressInputHint.get();
                    }
            }
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (vm != null) {
                        // read vm.creator
                        vmCreator = vm.creator;
                    }
                    updateRegistration(8, vmCreator);

                    if (vmCreator != null) {
                        // read vm.creator.get()
                        vmCreatorGet = vmCreator.get();
                    }
            }
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (vm != null) {
                        // read vm.nameHint
                        vmNameHint = vm.nameHint;
                    }
                    updateRegistration(9, vmNameHint);

                    if (vmNameHint != null) {
                        // read vm.nameHint.get()
                        vmNameHintGet = vmNameHint.get();
                    }
            }
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (vm != null) {
                        // read vm.remarksHint
                        vmRemarksHint = vm.remarksHint;
                    }
                    updateRegistration(10, vmRemarksHint);

                    if (vmRemarksHint != null) {
                        // read vm.remarksHint.get()
                        vmRemarksHintGet = vmRemarksHint.get();
                    }
            }
            // pageType is read once and reduced to four tests. A null pageType or null vm gives 0,
            // which matches none of 1, 2 or 3 and so behaves like any other unlisted value.
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (vm != null) {
                        // read vm.pageType
                        vmPageType = vm.pageType;
                    }
                    updateRegistration(11, vmPageType);

                    if (vmPageType != null) {
                        // read vm.pageType.get()
                        vmPageTypeGet = vmPageType.get();
                    }

                    // read (vm.pageType.get()) == (3)
                    vmPageTypeEqual3 = (vmPageTypeGet) == (3);
                    // read (vm.pageType.get()) != (1)
                    vmPageTypeNotEqual1 = (vmPageTypeGet) != (1);
                    // read (vm.pageType.get()) == (2)
                    vmPageTypeEqual2 = (vmPageTypeGet) == (2);
                    // read (vm.pageType.get()) == (1)
                    vmPageTypeEqual1 = (vmPageTypeGet) == (1);
                // These bits land only in the local copy, above 0x1ffff, and record which side of
                // each test was taken. For pageType 3 this first check adds 0x100000 and
                // 0x4000000. They are never written back to mDirtyFlags.
                if((dirtyFlags & 0x18800L) != 0) {
                    if(vmPageTypeEqual3) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                if((dirtyFlags & 0x18800L) != 0) {
                    if(vmPageTypeEqual2) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x18800L) != 0) {
                    if(vmPageTypeEqual1) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // read (vm.pageType.get()) == (3) ? View.GONE : View.VISIBLE
                    vmPageTypeEqual3ViewGONEViewVISIBLE = ((vmPageTypeEqual3) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (vm.pageType.get()) == (2) ? View.VISIBLE : View.GONE
                    vmPageTypeEqual2ViewVISIBLEViewGONE = ((vmPageTypeEqual2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (vm.pageType.get()) == (1) ? View.VISIBLE : View.GONE
                    vmPageTypeEqual1ViewVISIBLEViewGONE = ((vmPageTypeEqual1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (vm.pageType.get()) == (1) ? View.GONE : View.VISIBLE
                    vmPageTypeEqual1ViewGONEViewVISIBLE = ((vmPageTypeEqual1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // titleStr uses mask 0x19000, which covers bit 12 plus the whole-model and initial
            // bits, and feeds tvPageTitle.
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (vm != null) {
                        // read vm.titleStr
                        vmTitleStr = vm.titleStr;
                    }
                    updateRegistration(12, vmTitleStr);

                    if (vmTitleStr != null) {
                        // read vm.titleStr.get()
                        vmTitleStrGet = vmTitleStr.get();
                    }
            }
            // btnEnable's mask 0x1a000 pairs bit 13 with the whole-model and initial bits.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (vm != null) {
                        // read vm.btnEnable
                        vmBtnEnable = vm.btnEnable;
                    }
                    updateRegistration(13, vmBtnEnable);

                    if (vmBtnEnable != null) {
                        // read vm.btnEnable.get()
                        vmBtnEnableGet = vmBtnEnable.get();
                    }
            }
            // address uses mask 0x1c000 (bit 14, whole model, initial).
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (vm != null) {
                        // read vm.address
                        vmAddress = vm.address;
                    }
                    updateRegistration(14, vmAddress);

                    if (vmAddress != null) {
                        // read vm.address.get()
                        vmAddressGet = vmAddress.get();
                    }
            }
        }

        // The write phase runs after all reads, and each write is guarded by the same mask as its
        // read, so a view is only touched when its inputs were re-read in this pass.
        if ((dirtyFlags & 0x1a000L) != 0) {

            this.btnConfirm.setEnabled(vmBtnEnableGet);
        }
        // pageType 1 hides btnConfirm and mboundView3, shows mboundView8, 10, 12 and tvRight, and
        // disables the three edit texts and tvAddress clicks. pageType 2 shows btnConfirm and
        // iconAdd, hides mboundView8, 10, 12 and tvRight, and enables editing. pageType 3 also
        // enables editing but hides mboundView1, mboundView14 and iconAdd. Any other value,
        // including 0, behaves like 2 except that iconAdd stays hidden.
        if ((dirtyFlags & 0x18800L) != 0) {

            this.btnConfirm.setVisibility(vmPageTypeEqual1ViewGONEViewVISIBLE);
            this.etAddressInput.setEnabled(vmPageTypeNotEqual1);
            this.etName.setEnabled(vmPageTypeNotEqual1);
            this.etRemarks.setEnabled(vmPageTypeNotEqual1);
            this.iconAdd.setVisibility(vmPageTypeEqual2ViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(vmPageTypeEqual3ViewGONEViewVISIBLE);
            this.mboundView10.setVisibility(vmPageTypeEqual1ViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(vmPageTypeEqual1ViewVISIBLEViewGONE);
            this.mboundView14.setVisibility(vmPageTypeEqual3ViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(vmPageTypeEqual1ViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(vmPageTypeEqual1ViewVISIBLEViewGONE);
            this.tvAddress.setClickable(vmPageTypeNotEqual1);
            this.tvRight.setVisibility(vmPageTypeEqual1ViewVISIBLEViewGONE);
        }
        // Bit 0x10000 is set only in invalidateAll, so the click listener and the four text
        // watchers are attached in the initial pass. setVm does not reattach them, since they look
        // up mVm each time they fire.
        if ((dirtyFlags & 0x10000L) != 0) {

            this.btnConfirm.setOnClickListener(mCallback3);
            // Each watcher calls its inverse listener after the text changes, which is how typed
            // text flows back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddressInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAddressInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRemarks, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRemarksandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            // The adapter leaves the view alone when its text already matches. Text that just came
            // back from the inverse listener therefore does not reset the cursor or fire the
            // watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddressInput, vmAddressInputGet);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            // Hints have no inverse path; they flow only from the model to the view.
            this.etAddressInput.setHint(vmAddressInputHintGet);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            this.etName.setHint(vmNameHintGet);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, vmNameGet);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRemarks, vmRemarksGet);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            this.etRemarks.setHint(vmRemarksHintGet);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            this.tvAddress.setHint(vmAddressHintGet);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            // tvAddress gets text here but has no text watcher, so changes to its displayed text
            // do not reach vm.address.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, vmAddressGet);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCode, vmCodeGet);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            // Passes the string built in the read phase, so the CharSequence overload of setText
            // is used rather than the int overload, which would treat the count as a resource id.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, vmLabelCountJavaLangString);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreator, vmCreatorGet);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            // tvPageTitle follows titleStr, including a null when the model or field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPageTitle, vmTitleStrGet);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmCreationTimeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // vm
        sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // sourceId is not checked because this binding creates only one click callback, id 1. With
        // no model set a click on btnConfirm does nothing; otherwise it calls vm.newDepository.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            vm.newDepository();
        }
    }

    /* flag mapping
        flag 0 (0x1L): vm.creationTime
        flag 1 (0x2L): vm.remarks
        flag 2 (0x4L): vm.addressHint
        flag 3 (0x8L): vm.labelCount
        flag 4 (0x10L): vm.addressInput
        flag 5 (0x20L): vm.code
        flag 6 (0x40L): vm.name
        flag 7 (0x80L): vm.addressInputHint
        flag 8 (0x100L): vm.creator
        flag 9 (0x200L): vm.nameHint
        flag 10 (0x400L): vm.remarksHint
        flag 11 (0x800L): vm.pageType
        flag 12 (0x1000L): vm.titleStr
        flag 13 (0x2000L): vm.btnEnable
        flag 14 (0x4000L): vm.address
        flag 15 (0x8000L): vm
        flag 16 (0x10000L): null (initial binding)
        flags 17-26: branches taken on vm.pageType.get()
    flag mapping end*/
}
