/*
 * Binds the views of the unqualified-detail screen to an UnqualifiedDetailVm, keeping text, hints,
 * enabled state and visibility in step with thirteen observable fields of that view model. Each
 * observable change sets one bit in mDirtyFlags and a rebind is requested; executeBindings then
 * takes and clears those bits, re-reads only the fields whose bits are set, and writes the results
 * into the views. Bit 0x2000 (a new vm) and bit 0x4000 (a full refresh) are part of every read
 * mask, so either one refreshes every field. Two click callbacks send the clear and confirm taps
 * back to the view model, and two inverse listeners copy text typed into etName and tvCode back
 * into vm.name and vm.codeFromScanning.
 */
package sjz.cn.bill.dman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sjz.cn.bill.dman.BR;
import sjz.cn.bill.dman.R;

/**
 * Implements the click-listener callback interface so that both click callbacks funnel into
 * _internalCallbackOnClick, where the int source id they were built with picks which view-model
 * method runs.
 */
public class UnqualifiedDetailBindingImpl extends UnqualifiedDetailBinding implements sjz.cn.bill.dman.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; mapBindings finds these by id, while slots 0 to 18 are views located by their
     * binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 19 to 34 are filled here, so together with the tagged slots the array needs 35
        // entries, which is the size passed to mapBindings in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_base_code, 19);
        sViewsWithIds.put(R.id.tv_zip_code, 20);
        sViewsWithIds.put(R.id.ll_base_info, 21);
        sViewsWithIds.put(R.id.ll_name, 22);
        sViewsWithIds.put(R.id.tv_point_1, 23);
        sViewsWithIds.put(R.id.tv_name_label, 24);
        sViewsWithIds.put(R.id.v_1, 25);
        sViewsWithIds.put(R.id.ll_des, 26);
        sViewsWithIds.put(R.id.tv_des_label, 27);
        sViewsWithIds.put(R.id.ll_loc_pic, 28);
        sViewsWithIds.put(R.id.tv_pic_label, 29);
        sViewsWithIds.put(R.id.rcv_pic, 30);
        sViewsWithIds.put(R.id.sl_title, 31);
        sViewsWithIds.put(R.id.rl_title, 32);
        sViewsWithIds.put(R.id.rl_base, 33);
        sViewsWithIds.put(R.id.rl_back, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Views that carry binding expressions but no id, so the superclass exposes no field for them
     * and this class keeps its own references for executeBindings to update.
     */
    @NonNull
    private final sjz.cn.bill.dman.ui.BoldTextView mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    /**
     * Built in the constructor with source id 2 and attached to btnConfirm during a full refresh;
     * a tap arrives in _internalCallbackOnClick as case 2 and calls vm.onConfirm.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Built with source id 1 and attached to mboundView2; a tap arrives as case 1 and calls
     * vm.onClearScan.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the view tree under root and returns a 35-slot array holding every tagged
     * or id-mapped view, which the private constructor then casts into typed fields.
     */
    public UnqualifiedDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The 13 passed to super is the number of observable slots this binding can register, matching
     * local field ids 0 to 12 used by updateRegistration and onFieldChange.
     */
    private UnqualifiedDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (android.widget.Button) bindings[16]
            , (sjz.cn.bill.dman.ui.EditTextFilterSpecialChar) bindings[4]
            , (sjz.cn.bill.dman.ui.RelativeLayoutRemark) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[32]
            , (sjz.cn.bill.dman.ui.ShadowLayout) bindings[31]
            , (android.widget.EditText) bindings[1]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[27]
            , (android.widget.TextView) bindings[6]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[29]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[20]
            , (android.view.View) bindings[25]
            );
        // The tags on these views were only needed so mapBindings could find them; clearing them
        // leaves each view's tag free once lookup is done.
        this.btnConfirm.setTag(null);
        this.etName.setTag(null);
        this.etRemarks.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (sjz.cn.bill.dman.ui.BoldTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rlEdit.setTag(null);
        this.tvCode.setTag(null);
        this.tvLastZipcode.setTag(null);
        this.tvPageTitle.setTag(null);
        this.tvPicEmpty.setTag(null);
        this.tvPicTip.setTag(null);
        this.tvRemarks.setTag(null);
        this.tvTime.setTag(null);
        this.tvUserAdd.setTag(null);
        // Attaches this binding to the root view so the binding can later be fetched from the view
        // hierarchy.
        setRootTag(root);
        // listeners
        mCallback5 = new sjz.cn.bill.dman.generated.callback.OnClickListener(this, 2);
        // The inverse text listeners are field initializers, so they already exist here; the
        // callbacks are created before invalidateAll so that the first full pass can attach them.
        mCallback4 = new sjz.cn.bill.dman.generated.callback.OnClickListener(this, 1);
        // Must run last, after every view and callback field is assigned, because it schedules the
        // first executeBindings that touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits; this is safe because every
                // read mask in executeBindings includes 0x4000, for example 0x6001 & 0x4000 is
                // non-zero, so this single bit refreshes every field and also re-attaches the
                // click and text listeners.
                mDirtyFlags = 0x4000L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether a single field, the vm bit or the full-refresh bit, means the
            // views lag behind the model; there are no child bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the vm variable, the same id setVm reports through notifyPropertyChanged; any
        // other id returns false so the caller knows this binding did not accept the value.
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm Vm) {
        // The field is written outside the lock, but the dirty bit below is what makes the next
        // executeBindings read it.
        this.mVm = Vm;
        synchronized(this) {
            // Flag 13 is part of every field's read mask, such as 0x6008 for vm.name, so all
            // thirteen observables are read again and re-registered against the new view model;
            // the full-refresh bit 0x4000 is not set, so listeners stay as they are, which works
            // because the click and text handlers read mVm at the moment they fire.
            mDirtyFlags |= 0x2000L;
        }
        // Tells observers of this binding that its variable with id 2 changed, then requests a
        // rebind so the new vm reaches the views.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so slot n
        // always maps to the handler for the same view-model field; a true result reports that a
        // dirty bit was set and a rebind is needed, while unknown slots report nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCreationTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmLastZipCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsPicEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmCreator((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmNameHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmCodeHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmTvRemarks((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmBtnEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeVmPageType((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeVmIsClearVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeVmTitleStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmCodeFromScanning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the id these observable types send when their whole
     * value is replaced, and sets bit 1 shifted left by its slot number; here slot 0 gives 0x1.
     */
    private boolean onChangeVmCreationTime(androidx.databinding.ObservableField<java.lang.String> VmCreationTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLastZipCode(androidx.databinding.ObservableField<java.lang.String> VmLastZipCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsPicEmpty(androidx.databinding.ObservableBoolean VmIsPicEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which the 0x6008 checks in executeBindings pick up to refresh etName's
     * text.
     */
    private boolean onChangeVmName(androidx.databinding.ObservableField<java.lang.String> VmName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCreator(androidx.databinding.ObservableField<java.lang.String> VmCreator, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNameHint(androidx.databinding.ObservableField<java.lang.String> VmNameHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCodeHint(androidx.databinding.ObservableField<java.lang.String> VmCodeHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTvRemarks(androidx.databinding.ObservableField<java.lang.String> VmTvRemarks, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBtnEnabled(androidx.databinding.ObservableBoolean VmBtnEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200; that one bit drives twelve view properties in the pageType block of
     * executeBindings.
     */
    private boolean onChangeVmPageType(androidx.databinding.ObservableInt VmPageType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsClearVisible(androidx.databinding.ObservableBoolean VmIsClearVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitleStr(androidx.databinding.ObservableField<java.lang.String> VmTitleStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets 0x1000; the matching mask 0x7000 is 0x1000 plus the vm and full-refresh bits.
     */
    private boolean onChangeVmCodeFromScanning(androidx.databinding.ObservableField<java.lang.String> VmCodeFromScanning, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCreationTimeGet = null;
        // Read once into a local so the whole pass works against a single view model even if setVm
        // runs meanwhile.
        sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm vm = mVm;
        java.lang.String vmLastZipCodeGet = null;
        boolean vmIsPicEmptyGet = false;
        java.lang.String vmNameGet = null;
        java.lang.String vmCreatorGet = null;
        java.lang.String vmNameHintGet = null;
        java.lang.String vmCodeHintGet = null;
        java.lang.String vmTvRemarksGet = null;
        boolean vmBtnEnabledGet = false;
        int vmPageTypeGet = 0;
        boolean vmPageTypeEq1 = false;
        boolean vmPageTypeEq3 = false;
        boolean vmIsClearVisibleGet = false;
        java.lang.String vmTitleStrGet = null;
        java.lang.String vmCodeFromScanningGet = null;

        // 0x7fff covers bits 0 to 14, every bit that can be set from outside this method; the
        // higher bits are only added to the local copy further down.
        if ((dirtyFlags & 0x7fffL) != 0) {

            // Each block's mask is its own field bit plus 0x2000 and 0x4000, so the field is read
            // when it changed, when vm was replaced, or on a full refresh.
            if ((dirtyFlags & 0x6001L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmCreationTime = vm != null ? vm.creationTime : null;
                // Registering even when the observable is null releases any observable registered
                // in slot 0 before, so a replaced view model stops sending changes into this
                // binding.
                updateRegistration(0, vmCreationTime);
                if (vmCreationTime != null) {
                    // read vm.creationTime
                    vmCreationTimeGet = vmCreationTime.get();
                }
            }

            if ((dirtyFlags & 0x6002L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmLastZipCode = vm != null ? vm.lastZipCode : null;
                updateRegistration(1, vmLastZipCode);
                if (vmLastZipCode != null) {
                    // read vm.lastZipCode
                    vmLastZipCodeGet = vmLastZipCode.get();
                }
            }

            // With a null vm or a null isPicEmpty the value stays false, so tvPicEmpty is hidden
            // further down.
            if ((dirtyFlags & 0x6004L) != 0) {
                androidx.databinding.ObservableBoolean vmIsPicEmpty = vm != null ? vm.isPicEmpty : null;
                updateRegistration(2, vmIsPicEmpty);
                if (vmIsPicEmpty != null) {
                    // read vm.isPicEmpty
                    vmIsPicEmptyGet = vmIsPicEmpty.get();
                }
                if(vmIsPicEmptyGet) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }

            if ((dirtyFlags & 0x6008L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmName = vm != null ? vm.name : null;
                updateRegistration(3, vmName);
                if (vmName != null) {
                    // read vm.name
                    vmNameGet = vmName.get();
                }
            }

            if ((dirtyFlags & 0x6010L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmCreator = vm != null ? vm.creator : null;
                updateRegistration(4, vmCreator);
                if (vmCreator != null) {
                    // read vm.creator
                    vmCreatorGet = vmCreator.get();
                }
            }

            if ((dirtyFlags & 0x6020L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmNameHint = vm != null ? vm.nameHint : null;
                updateRegistration(5, vmNameHint);
                if (vmNameHint != null) {
                    // read vm.nameHint
                    vmNameHintGet = vmNameHint.get();
                }
            }

            if ((dirtyFlags & 0x6040L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmCodeHint = vm != null ? vm.codeHint : null;
                updateRegistration(6, vmCodeHint);
                if (vmCodeHint != null) {
                    // read vm.codeHint
                    vmCodeHintGet = vmCodeHint.get();
                }
            }

            if ((dirtyFlags & 0x6080L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmTvRemarks = vm != null ? vm.tvRemarks : null;
                updateRegistration(7, vmTvRemarks);
                if (vmTvRemarks != null) {
                    // read vm.tvRemarks
                    vmTvRemarksGet = vmTvRemarks.get();
                }
            }

            if ((dirtyFlags & 0x6100L) != 0) {
                androidx.databinding.ObservableBoolean vmBtnEnabled = vm != null ? vm.btnEnabled : null;
                updateRegistration(8, vmBtnEnabled);
                if (vmBtnEnabled != null) {
                    // read vm.btnEnabled
                    vmBtnEnabledGet = vmBtnEnabled.get();
                }
            }

            // With a null vm or a null pageType the value stays 0, so both comparisons below are
            // false and every view takes its not-type-1 state.
            if ((dirtyFlags & 0x6200L) != 0) {
                androidx.databinding.ObservableInt vmPageType = vm != null ? vm.pageType : null;
                updateRegistration(9, vmPageType);
                if (vmPageType != null) {
                    // read vm.pageType
                    vmPageTypeGet = vmPageType.get();
                }
                // Only page types 1 and 3 change the layout; for example pageType 1 hides
                // btnConfirm, etRemarks and tvPicTip, disables etName and tvCode, and shows
                // rlEdit, tvRemarks, mboundView7 and mboundView9, while pageType 3 only hides
                // mboundView5 compared with other values.
                vmPageTypeEq1 = (vmPageTypeGet) == (1);
                vmPageTypeEq3 = (vmPageTypeGet) == (3);
                if(vmPageTypeEq3) {
                        dirtyFlags |= 0x4_0000L;
                }
                else {
                        dirtyFlags |= 0x2_0000L;
                }
                if(vmPageTypeEq1) {
                        dirtyFlags |= 0x1_0000L;
                        dirtyFlags |= 0x10_0000L;
                        dirtyFlags |= 0x400_0000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x8_0000L;
                        dirtyFlags |= 0x200_0000L;
                }
            }

            // isClearVisible decides whether mboundView2, the view that triggers onClearScan, is
            // shown.
            if ((dirtyFlags & 0x6400L) != 0) {
                androidx.databinding.ObservableBoolean vmIsClearVisible = vm != null ? vm.isClearVisible : null;
                updateRegistration(10, vmIsClearVisible);
                if (vmIsClearVisible != null) {
                    // read vm.isClearVisible
                    vmIsClearVisibleGet = vmIsClearVisible.get();
                }
                if(vmIsClearVisibleGet) {
                        dirtyFlags |= 0x40_0000L;
                }
                else {
                        dirtyFlags |= 0x20_0000L;
                }
            }

            if ((dirtyFlags & 0x6800L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmTitleStr = vm != null ? vm.titleStr : null;
                updateRegistration(11, vmTitleStr);
                if (vmTitleStr != null) {
                    // read vm.titleStr
                    vmTitleStrGet = vmTitleStr.get();
                }
            }

            // The value read here is pushed into tvCode, and edits to tvCode flow back into the
            // same observable through tvCodeandroidTextAttrChanged.
            if ((dirtyFlags & 0x7000L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmCodeFromScanning = vm != null ? vm.codeFromScanning : null;
                updateRegistration(12, vmCodeFromScanning);
                if (vmCodeFromScanning != null) {
                    // read vm.codeFromScanning
                    vmCodeFromScanningGet = vmCodeFromScanning.get();
                }
            }
        }
        // All twelve properties depend only on the two pageType comparisons, so they are updated
        // together whenever pageType, vm or the full-refresh bit is set.
        if ((dirtyFlags & 0x6200L) != 0) {
            // Each property follows one comparison: pageType 1 flips the views listed in the
            // comment above, while pageType 3 only affects mboundView5.
            this.btnConfirm.setVisibility(((vmPageTypeEq1) ? android.view.View.GONE : android.view.View.VISIBLE));
            this.etName.setEnabled(((vmPageTypeEq1) ? false : true));
            this.etRemarks.setVisibility(((vmPageTypeEq1) ? android.view.View.GONE : android.view.View.VISIBLE));
            this.mboundView13.setVisibility(((vmPageTypeEq1) ? android.view.View.GONE : android.view.View.VISIBLE));
            this.mboundView3.setVisibility(((vmPageTypeEq1) ? android.view.View.GONE : android.view.View.VISIBLE));
            this.mboundView5.setVisibility(((vmPageTypeEq3) ? android.view.View.GONE : android.view.View.VISIBLE));
            this.mboundView7.setVisibility(((vmPageTypeEq1) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.mboundView9.setVisibility(((vmPageTypeEq1) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.rlEdit.setVisibility(((vmPageTypeEq1) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.tvCode.setEnabled(((vmPageTypeEq1) ? false : true));
            this.tvPicTip.setVisibility(((vmPageTypeEq1) ? android.view.View.GONE : android.view.View.VISIBLE));
            this.tvRemarks.setVisibility(((vmPageTypeEq1) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        // vmBtnEnabledGet defaults to false, so with no view model, or with btnEnabled null, the
        // confirm button is disabled.
        if ((dirtyFlags & 0x6100L) != 0) {
            this.btnConfirm.setEnabled(vmBtnEnabledGet);
        }
        // Listeners are attached only on a full refresh; a later setVm leaves them in place
        // because they look up mVm each time they fire.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.btnConfirm.setOnClickListener(mCallback5);
            // Only the after-change slot is filled, with the inverse listener, so every edit in
            // etName is written back into vm.name.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            // The text adapter leaves the view alone when the new text already equals what is
            // shown, which stops the etName round trip through vm.name and back from looping or
            // moving the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, vmNameGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            this.etName.setHint(vmNameHintGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            // Visible only while isClearVisible is true; with no view model it defaults to false,
            // so the view is gone.
            this.mboundView2.setVisibility(((vmIsClearVisibleGet) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            this.tvCode.setHint(vmCodeHintGet);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            // Scanned or typed codes both end up here, since tvCode's own edits update
            // vm.codeFromScanning and cause this block to run again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCode, vmCodeFromScanningGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastZipcode, vmLastZipCodeGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPageTitle, vmTitleStrGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // Shown only when isPicEmpty is true, so the empty-picture text appears only when the
            // view model reports it.
            this.tvPicEmpty.setVisibility(((vmIsPicEmptyGet) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemarks, vmTvRemarksGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmCreationTimeGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserAdd, vmCreatorGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback4 on mboundView2 and id 2 from mCallback5 on btnConfirm;
        // taps made while no view model is set are ignored, as are unknown ids.
        switch(sourceId) {
            case 1: {
                // Vm
                sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm vm = mVm;
                // Vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.onClearScan();
                }
                break;
            }
            case 2: {
                // Vm
                sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm vm = mVm;
                // Vm != null
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.onConfirm();
                }
                break;
            }
        }
    }
    /**
     * Runs after each edit in etName: it reads the current text and stores it in vm.name, and that
     * set raises BR._all, which sets bit 0x8 and leads to a rebind that finds the text unchanged;
     * with a null vm or a null vm.name the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.name.get()
            //         is vm.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // vm.name
            androidx.databinding.ObservableField<java.lang.String> vmName = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm vm = mVm;
            // vm.name != null
            boolean vmNameJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmName = vm.name;

                vmNameJavaLangObjectNull = (vmName) != (null);
                if (vmNameJavaLangObjectNull) {




                    vmName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for etName but for tvCode into vm.codeFromScanning, whose change sets bit
     * 0x1000; typed and scanned codes therefore share a single observable.
     */
    private androidx.databinding.InverseBindingListener tvCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.codeFromScanning.get()
            //         is vm.codeFromScanning.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCode);
            // vm.codeFromScanning != null
            boolean vmCodeFromScanningJavaLangObjectNull = false;
            // vm.codeFromScanning
            androidx.databinding.ObservableField<java.lang.String> vmCodeFromScanning = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCodeFromScanning = vm.codeFromScanning;

                vmCodeFromScanningJavaLangObjectNull = (vmCodeFromScanning) != (null);
                if (vmCodeFromScanningJavaLangObjectNull) {




                    vmCodeFromScanning.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): vm.creationTime
        flag 1 (0x2L): vm.lastZipCode
        flag 2 (0x4L): vm.isPicEmpty
        flag 3 (0x8L): vm.name
        flag 4 (0x10L): vm.creator
        flag 5 (0x20L): vm.nameHint
        flag 6 (0x40L): vm.codeHint
        flag 7 (0x80L): vm.tvRemarks
        flag 8 (0x100L): vm.btnEnabled
        flag 9 (0x200L): vm.pageType
        flag 10 (0x400L): vm.isClearVisible
        flag 11 (0x800L): vm.titleStr
        flag 12 (0x1000L): vm.codeFromScanning
        flag 13 (0x2000L): vm
        flag 14 (0x4000L): null
    flag mapping end*/
}
