/*
 * Drives one picture slot from a PicItemVm. Four observables (isAddPic, hint, imageUrl,
 * isClearVisible) are registered in slots 0 to 3, and a change in each sets one dirty bit: 0x1,
 * 0x2, 0x4 or 0x8. setVm sets 0x10 and invalidateAll sets 0x20. executeBindings takes and clears
 * the flags under lock, recomputes only the values whose masks match, re-registers what it reads,
 * and then updates visibility, the picture, the hint text and the clear-button listener. A tap on
 * ivClear goes through mCallback2 to _internalCallbackOnClick, which calls OnDel on the current vm
 * if one is set.
 */
package sjz.cn.bill.dman.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.R;

public class PicItemViewBindingImpl extends PicItemViewBinding implements sjz.cn.bill.dman.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rl_btn has an id but no expression, so it gets slot 6; the constructor passes
        // bindings[6] to the base class as rlBtn.
        sViewsWithIds.put(R.id.rl_btn, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * One listener is created in the constructor and reused; it passes source id 1 back to
     * _internalCallbackOnClick.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    private long mDirtyFlags = -1L;

    public PicItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, mboundView1 at 1, ivPic at 2, ivClear at 3, rlBtnPhoto at 4,
        // tvHint at 5 and rl_btn at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PicItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[3]
            , (sjz.cn.bill.dman.ui.RoundImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.ivClear.setTag(null);
        this.ivPic.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rlBtnPhoto.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(root);
        // mCallback2 is created before invalidateAll queues the first pass, so it exists when bit
        // 0x20 attaches it to ivClear.
        mCallback2 = new sjz.cn.bill.dman.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of all four value masks (0x31, 0x32, 0x34, 0x38) and is the only
                // bit that attaches the click listener. setVm therefore refreshes values without
                // reattaching the listener.
                mDirtyFlags = 0x20L;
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
            setVm((sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicItemVm) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicItemVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is part of every value mask, so a new vm re-reads all four observables and
            // moves the registrations to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration indices in executeBindings; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsAddPic((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmIsClearVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsAddPic(androidx.databinding.ObservableBoolean VmIsAddPic, int fieldId) {
        // Only field id 0, the whole-object change sent by set, marks the value dirty; other ids
        // return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHint(androidx.databinding.ObservableField<java.lang.String> VmHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImageUrl(androidx.databinding.ObservableField<java.lang.String> VmImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsClearVisible(androidx.databinding.ObservableBoolean VmIsClearVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Reading and clearing under the lock means changes made during this pass set new bits
            // and cause another pass, not a lost update.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> VmHint = null;
        java.lang.String vmHintGet = null;
        boolean VmIsAddPicGet = false;
        int VmIsClearVisibleViewVISIBLEVmIsClearVisibleViewGONE = 0;
        androidx.databinding.ObservableBoolean VmIsClearVisible = null;
        androidx.databinding.ObservableField<java.lang.String> VmImageUrl = null;
        sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicItemVm Vm = mVm;
        int VmIsAddPicViewVISIBLEVmIsAddPicViewGONE = 0;
        androidx.databinding.ObservableBoolean VmIsAddPic = null;
        java.lang.String vmImageUrlGet = null;
        int vmIsAddPicViewGONEVmIsAddPicViewVISIBLE = 0;
        boolean VmIsClearVisibleGet = false;

        // 0x3f covers bits 0x1 through 0x20; with none of them set no value is recomputed.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is 0x20, 0x10 and 0x1: invalidate, new vm or an isAddPic change.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (Vm != null) {
                        // read Vm.isAddPic
                        VmIsAddPic = Vm.isAddPic;
                    }
                    updateRegistration(0, VmIsAddPic);

                    if (VmIsAddPic != null) {
                        // read Vm.isAddPic.get()
                        VmIsAddPicGet = VmIsAddPic.get();
                    }
                // The two visibilities are opposites. When isAddPic is true, mboundView1 is GONE
                // and rlBtnPhoto VISIBLE; when false, the reverse. A null vm or isAddPic counts as
                // false, so the picture area shows and the add button is hidden.
                if(VmIsAddPicGet) {
                        dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
                    // read Vm.isAddPic.get() ? View.GONE : View.VISIBLE
                    vmIsAddPicViewGONEVmIsAddPicViewVISIBLE = ((VmIsAddPicGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read Vm.isAddPic.get() ? View.VISIBLE : View.GONE
                    VmIsAddPicViewVISIBLEVmIsAddPicViewGONE = (VmIsAddPicGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
            // 0x32 is 0x20, 0x10 and 0x2; a null vm or hint leaves vmHintGet null for tvHint.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (Vm != null) {
                        // read Vm.hint
                        VmHint = Vm.hint;
                    }
                    updateRegistration(1, VmHint);

                    if (VmHint != null) {
                        // read Vm.hint.get()
                        vmHintGet = VmHint.get();
                    }
                }
            // 0x34 is 0x20, 0x10 and 0x4; the URL stays null if the vm, the observable or its
            // value is null.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (Vm != null) {
                        // read Vm.imageUrl
                        VmImageUrl = Vm.imageUrl;
                    }
                    updateRegistration(2, VmImageUrl);

                    if (VmImageUrl != null) {
                        // read Vm.imageUrl.get()
                        vmImageUrlGet = VmImageUrl.get();
                    }
                }
            // 0x38 is 0x20, 0x10 and 0x8; isClearVisible true gives VISIBLE, while false or a null
            // source gives GONE.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (Vm != null) {
                        // read Vm.isClearVisible
                        VmIsClearVisible = Vm.isClearVisible;
                    }
                    updateRegistration(3, VmIsClearVisible);

                    if (VmIsClearVisible != null) {
                        // read Vm.isClearVisible.get()
                        VmIsClearVisibleGet = VmIsClearVisible.get();
                    }
                if(VmIsClearVisibleGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                    // read Vm.isClearVisible.get() ? View.VISIBLE : View.GONE
                    VmIsClearVisibleViewVISIBLEVmIsClearVisibleViewGONE = ((VmIsClearVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.ivClear.setVisibility(VmIsClearVisibleViewVISIBLEVmIsClearVisibleViewGONE);
        }
        // Runs only on a full invalidate, the constructor's included, since setVm and the
        // observables never set 0x20.
        if ((dirtyFlags & 0x20L) != 0) {

            this.ivClear.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // ivPic is passed to showDrawable even when vmImageUrlGet is null.
            sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView.showDrawable(this.ivPic, vmImageUrlGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // mboundView1 and rlBtnPhoto receive the two opposite values computed from the same
            // isAddPic read, so they always change together.
            this.mboundView1.setVisibility(vmIsAddPicViewGONEVmIsAddPicViewVISIBLE);
            this.rlBtnPhoto.setVisibility(VmIsAddPicViewVISIBLEVmIsAddPicViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, vmHintGet);
        }
    }
    /**
     * sourceId is not checked because mCallback2, with id 1, is the only callback this binding
     * creates. mVm is copied to a local so the null check and the call use the same model.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicItemVm Vm = mVm;
        // Vm != null
        boolean VmJavaLangObjectNull = false;



        VmJavaLangObjectNull = (Vm) != (null);
        if (VmJavaLangObjectNull) {


            // OnDel takes no arguments, so the clicked view is not passed on.
            Vm.OnDel();
        }
    }
}
