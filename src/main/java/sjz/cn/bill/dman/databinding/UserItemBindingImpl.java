/*
 * Concrete binding for user_item that copies a DepositoryUserItemVm into its views. Setting the
 * view model, or a change in its isDelShow observable, sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock and refreshes only the
 * views they cover. Bit 0x1 stands for isDelShow, 0x2 for the view model and 0x4 for a full
 * refresh. A tap on the delete area goes through mCallback1 to _internalCallbackOnClick, which
 * calls onDel on the view model current at tap time.
 */
package sjz.cn.bill.dman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserItemBindingImpl extends UserItemBinding implements sjz.cn.bill.dman.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public UserItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four views into the array read by the private
        // constructor; the slot each view lands in decides which field it becomes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives the base class one observable slot, slot 0, which executeBindings uses for
        // isDelShow.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.llContent.setTag(null);
        this.rlDelete.setTag(null);
        this.tvName.setTag(null);
        this.tvPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new sjz.cn.bill.dman.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x7 and the 0x6 masks, so this single bit makes the
                // next executeBindings refresh visibility, both texts and the click listener.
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
        // 2 is the id this binding uses for its vm variable; any other id is refused by returning
        // false without touching any state.
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem.DepositoryUserItemVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem.DepositoryUserItemVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks a new view model reference, which falls under both masks and so redoes
            // the delete visibility and the two texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the isDelShow observable registered in executeBindings; changes
                // reported for any other slot are ignored.
                return onChangeVmIsDelShow((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsDelShow(androidx.databinding.ObservableBoolean VmIsDelShow, int fieldId) {
        // Only property id 0 counts as a change; it sets bit 0x1, which lies only in the 0x7 mask,
        // so just the delete visibility is recomputed and the texts are left alone.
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
            // Taking and clearing the flags inside the lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDataUserName = null;
        java.lang.String vmDataPhoneNumber = null;
        sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem.DepositoryUserItemVm vm = mVm;
        androidx.databinding.ObservableBoolean vmIsDelShow = null;
        sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model.DepositoryUserBean vmData = null;
        int rlDeleteVisibility = 0;
        boolean vmIsDelShowGet = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.isDelShow
                    vmIsDelShow = vm.isDelShow;
                }
            // Re-registers slot 0 on the current observable, or clears it when vm is null, so
            // later isDelShow changes keep reaching onFieldChange.
            updateRegistration(0, vmIsDelShow);


            if (vmIsDelShow != null) {
                // read vm.isDelShow.get()
                vmIsDelShowGet = vmIsDelShow.get();
            }
            // Bits 0x10 and 0x8 only record which branch was taken; nothing below reads them.
            if((dirtyFlags & 0x7L) != 0) {
                if(vmIsDelShowGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read vm.isDelShow.get() ? View.VISIBLE : View.INVISIBLE
            rlDeleteVisibility = ((vmIsDelShowGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (vm != null) {
                    // read vm.data
                    vmData = vm.data;
                }


                // When vm or its data is null both strings stay null, so the two TextViews are
                // given null text.
                if (vmData != null) {
                    // read vm.data.userName
                    vmDataUserName = vmData.getUserName();
                    // read vm.data.phoneNumber
                    vmDataPhoneNumber = vmData.getPhoneNumber();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or a false isDelShow makes the delete area INVISIBLE, which keeps
            // its space in the layout.
            this.rlDelete.setVisibility(rlDeleteVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full refresh, because mCallback1 is created once
            // and never changes.
            this.rlDelete.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmDataUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, vmDataPhoneNumber);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem.DepositoryUserItemVm vm = mVm;
        boolean vmNotNull = false;



        vmNotNull = (vm) != (null);
        // mVm is read when the tap happens, so a tap while no view model is set does nothing.
        if (vmNotNull) {


            vm.onDel();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
