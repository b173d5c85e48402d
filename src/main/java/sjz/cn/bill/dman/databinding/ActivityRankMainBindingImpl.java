/*
 * Keeps the page title and score text views in step with the view model's titleStr and score
 * observable fields. A long of dirty bits records what changed: setVm, invalidateAll and the
 * field-change callbacks set bits under the object lock and request a rebind. executeBindings
 * later takes and clears all bits in one locked step, re-reads only the affected fields, moves
 * listeners onto the current fields and writes the text. The other views are only looked up once
 * and handed to the base class.
 */
package sjz.cn.bill.dman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.R;

public class ActivityRankMainBindingImpl extends ActivityRankMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included sub-layouts, so nothing extra is mapped.
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 2 hold the root and the two
        // views with bound expressions, which mapBindings finds by tag, so the id-based views
        // begin at slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sl_title, 3);
        sViewsWithIds.put(R.id.rl_title, 4);
        sViewsWithIds.put(R.id.rl_back, 5);
        sViewsWithIds.put(R.id.rl_right, 6);
        sViewsWithIds.put(R.id.ll_user_name_phone, 7);
        sViewsWithIds.put(R.id.ll_cert, 8);
        sViewsWithIds.put(R.id.tv_real_name_label, 9);
        sViewsWithIds.put(R.id.ll_cert_status, 10);
        sViewsWithIds.put(R.id.iv_cert_pass, 11);
        sViewsWithIds.put(R.id.iv_right1, 12);
        sViewsWithIds.put(R.id.divider1, 13);
        sViewsWithIds.put(R.id.rcv_rights, 14);
        sViewsWithIds.put(R.id.ptr_list, 15);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityRankMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 16 slots, one for each index from 0 to
        // 15 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRankMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for score and slot 1 for titleStr,
        // matching the updateRegistration calls in executeBindings. Slot 1 is the page title and
        // slot 2 is the score view.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (sjz.cn.bill.dman.ui.ShadowLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root and the two bound text views carried tags so mapBindings could find them; the
        // tags are reset to null, and setRootTag then marks the root with this binding.
        this.rootLayout.setTag(null);
        this.tvPageTitle.setTag(null);
        this.tvScore.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit from the flag map. It replaces the initial all-ones
                // value, and because it lies in both masks 0xd and 0xe, both texts are recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the same id setVm passes to notifyPropertyChanged. Any other id returns false
        // and leaves this binding unchanged.
        if (2 == variableId) {
            setVm((sjz.cn.bill.dman.personal_center.rank.rankmain.RankMainVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable sjz.cn.bill.dman.personal_center.rank.rankmain.RankMainVm Vm) {
        // The model is stored before the bit is raised so the rebind reads the new one. Null is
        // allowed and clears both texts to null on the next pass.
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies in both masks 0xd and 0xe, so a new model refreshes both the score and the
            // title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for score and 1 for titleStr.
        // Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmScore((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmTitleStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmScore(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        // fieldId 0 means the whole field changed, which ObservableField reports when set is
        // called; other ids leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitleStr(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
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
        synchronized(this) {
            // Copying and zeroing inside the lock means a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmScoreGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmScore = null;
        java.lang.String vmTitleStrGet = null;
        // mVm is read once, so both texts in this pass come from the same model even if setVm runs
        // meanwhile.
        sjz.cn.bill.dman.personal_center.rank.rankmain.RankMainVm vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmTitleStr = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is score 0x1, vm 0x4 and refresh 0x8. For example, if only titleStr changed,
            // dirtyFlags is 0x2, 0x2 & 0xd is 0, and the score is neither read nor written.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read Vm.score
                        vmScore = vm.score;
                    }
                    // Registering slot 0 again moves the listener to the current score field, or
                    // drops it when that is null, so a replaced model's old field stops triggering
                    // rebinds.
                    updateRegistration(0, vmScore);


                    if (vmScore != null) {
                        // read Vm.score.get()
                        vmScoreGet = vmScore.get();
                    }
            }
            // 0xe is titleStr 0x2, vm 0x4 and refresh 0x8.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read Vm.titleStr
                        vmTitleStr = vm.titleStr;
                    }
                    updateRegistration(1, vmTitleStr);


                    if (vmTitleStr != null) {
                        // read Vm.titleStr.get()
                        vmTitleStrGet = vmTitleStr.get();
                    }
            }
        }
        // Each write uses the same mask as its read, so a text is set only when its value was
        // recomputed. A null model or field writes null text.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPageTitle, vmTitleStrGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScore, vmScoreGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.score
        flag 1 (0x2L): Vm.titleStr
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
