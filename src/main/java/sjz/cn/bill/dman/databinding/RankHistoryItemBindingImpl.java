/*
 * Binds one rank history row: the view model's data bean is read field by field and copied onto
 * six views (ivIcon, tvName, tvRmb, tvScore, tvSpecial and tvTime). setVm and invalidateAll record
 * a bit in mDirtyFlags under a lock and schedule a rebind. executeBindings later takes and clears
 * those bits and, when either of the low two is set, pushes every value at once. Nothing inside
 * the bean is observed, so the views change only after another setVm or invalidateAll.
 */
package sjz.cn.bill.dman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sjz.cn.bill.dman.R;

public class RankHistoryItemBindingImpl extends RankHistoryItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 7 of the bindings array is filled with the view whose id is tv_title; it reaches
        // the base class as its last view argument, and this class never writes data to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RankHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an 8-slot array; slot 0 becomes
        // rootLayout and slots 1 to 7 are the views passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RankHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (sjz.cn.bill.dman.ui.BoldTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Tags are cleared after lookup because mapBindings located these views through them;
        // setRootTag then tags the root so the binding can be found from the view.
        this.ivIcon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        this.tvRmb.setTag(null);
        this.tvScore.setTag(null);
        this.tvSpecial.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass fills all views even if setVm is
        // never called, leaving null text and a hidden icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: bit 0x2 alone passes the 0x3 mask in executeBindings, so
                // any earlier bits would add nothing.
                mDirtyFlags = 0x2L;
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
            // Id 2 is the same id setVm reports through notifyPropertyChanged; any other id
            // returns false and leaves mVm untouched, while a value of the wrong type throws
            // ClassCastException.
            if (2 == variableId) {
                setVm((sjz.cn.bill.dman.personal_center.rank.list.item.HistoryItemVm) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable sjz.cn.bill.dman.personal_center.rank.list.item.HistoryItemVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and zeroed in one locked step, so a setVm arriving during this pass
            // sets a fresh bit and is handled by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDataScore = null;
        int vmDataLastZipCodeVisible = 0;
        sjz.cn.bill.dman.personal_center.rank.list.item.HistoryItemVm vm = mVm;
        java.lang.String vmDataLastZipCode = null;
        int vmDataRmbVisible = 0;
        int vmDataVisibleViewVISIBLEViewGONE = 0;
        java.lang.String vmDataActionName = null;
        java.lang.String vmDataRmb = null;
        java.lang.String vmDataCreationTime = null;
        sjz.cn.bill.dman.personal_center.rank.model.RankHistoryBean vmData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmDataVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (vm != null) {
                    // read vm.data
                    vmData = vm.data;
                }


                // With a null vm or null data every string stays null and both visibility ints
                // stay 0, which is View.VISIBLE, so tvRmb and tvSpecial are shown with no text
                // while ivIcon is hidden.
                if (vmData != null) {
                    // read vm.data.lastZipCodeVisible
                    vmDataLastZipCodeVisible = vmData.getLastZipCodeVisible();
                    // read vm.data.visible
                    androidxDatabindingViewDataBindingSafeUnboxVmDataVisible = vmData.getVisible();
                    // read vm.data.score
                    vmDataScore = vmData.getScore();
                    // read vm.data.lastZipCode
                    vmDataLastZipCode = vmData.getLastZipCode();
                    // read vm.data.rmb
                    vmDataRmb = vmData.getRmb();
                    // read vm.data.actionName
                    vmDataActionName = vmData.getActionName();
                    // read vm.data.creationTime
                    vmDataCreationTime = vmData.getCreationTime();
                    // read vm.data.rmbVisible
                    vmDataRmbVisible = vmData.getRmbVisible();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmDataVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // Example: getVisible() returning true gives View.VISIBLE for ivIcon, false gives
        // View.GONE, so the icon then takes no space in the row.
        if ((dirtyFlags & 0x3L) != 0) {
                // read vm.data.visible ? View.VISIBLE : View.GONE
                vmDataVisibleViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxVmDataVisible) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivIcon.setVisibility(vmDataVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmDataActionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRmb, vmDataRmb);
            // getRmbVisible and getLastZipCodeVisible are handed straight to setVisibility, so the
            // bean must return one of the View visibility constants.
            this.tvRmb.setVisibility(vmDataRmbVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScore, vmDataScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpecial, vmDataLastZipCode);
            this.tvSpecial.setVisibility(vmDataLastZipCodeVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, vmDataCreationTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.data.visible false
        flag 3 (0x8L): vm.data.visible true
    flag mapping end*/
}
