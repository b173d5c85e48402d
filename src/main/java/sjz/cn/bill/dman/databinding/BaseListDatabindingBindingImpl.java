/*
 * Keeps the title text, the right-side text and the visibility of the loading result view in step
 * with listModel's titleStr, rightStr and isEmpty observables. setListModel, invalidateAll and the
 * field-change callbacks set dirty bits under the object lock and request a rebind.
 * executeBindings takes and clears all bits at once, re-reads only the fields whose masks match,
 * moves listeners onto the current observables and applies text and visibility. The empty-state
 * view is shown only while isEmpty holds true, and it is hidden when no model is set.
 */
package sjz.cn.bill.dman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.R;

public class BaseListDatabindingBindingImpl extends BaseListDatabindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included sub-layouts.
        sIncludes = null;
        // Maps view ids to slots. Slots 0 to 3 are the root content layout, the title, the right
        // text and the result view, all found by tag, so id-based views start at slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_pg, 4);
        sViewsWithIds.put(R.id.fl_reserve_place, 5);
        sViewsWithIds.put(R.id.ptr_list, 6);
        sViewsWithIds.put(R.id.sl_title, 7);
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.rl_back, 9);
        sViewsWithIds.put(R.id.rl_right, 10);
        sViewsWithIds.put(R.id.iv_right, 11);
    }

    public BaseListDatabindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 12 slots, indexes 0 to 11, matching every index read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BaseListDatabindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 for titleStr, 1 for isEmpty and 2 for rightStr. Slot 0, the root,
        // is also exposed as rlContent.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (sjz.cn.bill.dman.ui.LoadingResultView) bindings[3]
            , (com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (sjz.cn.bill.dman.ui.ShadowLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            );
        // These four views carried tags so mapBindings could locate them; the tags are cleared,
        // and setRootTag then marks the root with this binding.
        this.lrvResult.setTag(null);
        this.rlContent.setTag(null);
        this.tvPageTitle.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first pass sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, and it lies in each of the masks 0x19, 0x1a and
                // 0x1c, so all three outputs are recomputed.
                mDirtyFlags = 0x10L;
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
        // Id 1 matches the id setListModel passes to notifyPropertyChanged. Other ids return
        // false.
        if (1 == variableId) {
            setListModel((sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListModel(@Nullable sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel ListModel) {
        // The model is stored before the bit is raised so the rebind reads it; a null model clears
        // both texts and hides the result view.
        this.mListModel = ListModel;
        synchronized(this) {
            // 0x8 lies in all three masks, so a new model refreshes every output.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; a true return makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeListModelTitleStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeListModelIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeListModelRightStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListModelTitleStr(androidx.databinding.ObservableField<java.lang.String> ListModel, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField and ObservableBoolean report on
        // set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListModelIsEmpty(androidx.databinding.ObservableBoolean ListModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListModelRightStr(androidx.databinding.ObservableField<java.lang.String> ListModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits inside the lock lets changes made during this pass raise
            // new bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String listModelTitleStrGet = null;
        androidx.databinding.ObservableField<java.lang.String> listModelTitleStr = null;
        // The model is read once, so all three outputs in a pass come from one model.
        sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel listModel = mListModel;
        java.lang.String listModelRightStrGet = null;
        androidx.databinding.ObservableField<java.lang.String> listModelRightStr = null;
        int listModelIsEmptyViewVISIBLEViewGONE = 0;
        boolean listModelIsEmptyGet = false;
        androidx.databinding.ObservableBoolean listModelIsEmpty = null;

        // 0x1f covers the five input bits: the three fields, the model and refresh.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is titleStr 0x1, listModel 0x8 and refresh 0x10.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (listModel != null) {
                        // read listModel.titleStr
                        listModelTitleStr = listModel.titleStr;
                    }
                    // Registering slot 0 again moves the listener to the current titleStr, or
                    // removes it when that is null, so the fields of a replaced model stop
                    // triggering rebinds.
                    updateRegistration(0, listModelTitleStr);


                    if (listModelTitleStr != null) {
                        // read listModel.titleStr.get()
                        listModelTitleStrGet = listModelTitleStr.get();
                    }
            }
            // 0x1a is isEmpty 0x2, listModel 0x8 and refresh 0x10. For example, setting isEmpty to
            // true raises 0x2; 0x2 & 0x1a is nonzero, get() returns true, and the result view
            // becomes VISIBLE.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (listModel != null) {
                        // read listModel.isEmpty
                        listModelIsEmpty = listModel.isEmpty;
                    }
                    updateRegistration(1, listModelIsEmpty);


                    // When the model or isEmpty is null, the value stays false, so the result view
                    // is set to GONE.
                    if (listModelIsEmpty != null) {
                        // read listModel.isEmpty.get()
                        listModelIsEmptyGet = listModelIsEmpty.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(listModelIsEmptyGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read listModel.isEmpty.get() ? View.VISIBLE : View.GONE
                    listModelIsEmptyViewVISIBLEViewGONE = ((listModelIsEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c is rightStr 0x4, listModel 0x8 and refresh 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (listModel != null) {
                        // read listModel.rightStr
                        listModelRightStr = listModel.rightStr;
                    }
                    updateRegistration(2, listModelRightStr);


                    if (listModelRightStr != null) {
                        // read listModel.rightStr.get()
                        listModelRightStrGet = listModelRightStr.get();
                    }
            }
        }
        // Visibility is applied only when isEmpty was re-read in this pass; otherwise the view
        // keeps its last state.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.lrvResult.setVisibility(listModelIsEmptyViewVISIBLEViewGONE);
        }
        // Each text write uses the same mask as its read. A null model or field writes null text.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPageTitle, listModelTitleStrGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, listModelRightStrGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listModel.titleStr
        flag 1 (0x2L): listModel.isEmpty
        flag 2 (0x4L): listModel.rightStr
        flag 3 (0x8L): listModel
        flag 4 (0x10L): null
        flag 5 (0x20L): listModel.isEmpty.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): listModel.isEmpty.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
