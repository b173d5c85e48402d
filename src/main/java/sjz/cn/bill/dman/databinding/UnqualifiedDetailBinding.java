/*
 * Abstract base for the unqualified_detail layout: it exposes twenty-eight views as public final
 * fields for direct use, keeps the bindable mVm that a subclass setVm fills, and offers static
 * factories that inflate or bind R.layout.unqualified_detail. Every factory funnels into the
 * deprecated overloads that take a component, which hand the layout id to inflateInternal or to
 * the static bind. The non-deprecated overloads supply DataBindingUtil's default component.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.UnqualifiedDetailVm;
import sjz.cn.bill.dman.ui.BoldTextView;
import sjz.cn.bill.dman.ui.EditTextFilterSpecialChar;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;
import sjz.cn.bill.dman.ui.ShadowLayout;

public abstract class UnqualifiedDetailBinding extends ViewDataBinding {
    /**
     * Each public final field below refers to one view of the bound layout and is set once in the
     * constructor; none is reassigned.
     */
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditTextFilterSpecialChar etName;
    @NonNull
    public final RelativeLayoutRemark etRemarks;
    @NonNull
    public final LinearLayout llBaseCode;
    @NonNull
    public final LinearLayout llBaseInfo;
    @NonNull
    public final RelativeLayout llDes;
    @NonNull
    public final LinearLayout llLocPic;
    @NonNull
    public final RelativeLayout llName;
    @NonNull
    public final RecyclerView rcvPic;
    @NonNull
    public final RelativeLayout rlBack;
    @NonNull
    public final RelativeLayout rlBase;
    @NonNull
    public final RelativeLayout rlEdit;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final ShadowLayout slTitle;
    @NonNull
    public final EditText tvCode;
    @NonNull
    public final BoldTextView tvDesLabel;
    @NonNull
    public final TextView tvLastZipcode;
    @NonNull
    public final BoldTextView tvNameLabel;
    @NonNull
    public final TextView tvPageTitle;
    @NonNull
    public final TextView tvPicEmpty;
    @NonNull
    public final BoldTextView tvPicLabel;
    @NonNull
    public final TextView tvPicTip;
    @NonNull
    public final TextView tvPoint1;
    @NonNull
    public final TextView tvRemarks;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvUserAdd;
    @NonNull
    public final BoldTextView tvZipCode;
    @NonNull
    public final View v1;
    /**
     * getVm reads this field, and setVm in a subclass is the path that also sets dirty flags and
     * schedules a rebind, so direct writes leave the views stale.
     */
    @Bindable
    protected UnqualifiedDetailVm mVm;
    /**
     * _localFieldCount is forwarded to ViewDataBinding and each view is stored under its matching
     * name; a subclass passing views in another order would leave fields pointing at the wrong
     * views.
     */
    protected UnqualifiedDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnConfirm, EditTextFilterSpecialChar etName, RelativeLayoutRemark etRemarks,
        LinearLayout llBaseCode, LinearLayout llBaseInfo, RelativeLayout llDes,
        LinearLayout llLocPic, RelativeLayout llName, RecyclerView rcvPic, RelativeLayout rlBack,
        RelativeLayout rlBase, RelativeLayout rlEdit, RelativeLayout rlTitle,
        ShadowLayout slTitle, EditText tvCode, BoldTextView tvDesLabel, TextView tvLastZipcode,
        BoldTextView tvNameLabel, TextView tvPageTitle, TextView tvPicEmpty,
        BoldTextView tvPicLabel, TextView tvPicTip, TextView tvPoint1, TextView tvRemarks,
        TextView tvTime, TextView tvUserAdd, BoldTextView tvZipCode, View v1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etName = etName;
        this.etRemarks = etRemarks;
        this.llBaseCode = llBaseCode;
        this.llBaseInfo = llBaseInfo;
        this.llDes = llDes;
        this.llLocPic = llLocPic;
        this.llName = llName;
        this.rcvPic = rcvPic;
        this.rlBack = rlBack;
        this.rlBase = rlBase;
        this.rlEdit = rlEdit;
        this.rlTitle = rlTitle;
        this.slTitle = slTitle;
        this.tvCode = tvCode;
        this.tvDesLabel = tvDesLabel;
        this.tvLastZipcode = tvLastZipcode;
        this.tvNameLabel = tvNameLabel;
        this.tvPageTitle = tvPageTitle;
        this.tvPicEmpty = tvPicEmpty;
        this.tvPicLabel = tvPicLabel;
        this.tvPicTip = tvPicTip;
        this.tvPoint1 = tvPoint1;
        this.tvRemarks = tvRemarks;
        this.tvTime = tvTime;
        this.tvUserAdd = tvUserAdd;
        this.tvZipCode = tvZipCode;
        this.v1 = v1;
    }
    public abstract void setVm(@Nullable UnqualifiedDetailVm vm);
    /**
     * Returns whatever setVm stored last, which is null before the first call.
     */
    @Nullable
    public UnqualifiedDetailVm getVm() {
        return mVm;
    }
    /**
     * Inflates under root; with attachToRoot false the parent only supplies layout params and the
     * returned root is not added to it.
     */
    @NonNull
    public static UnqualifiedDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UnqualifiedDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<UnqualifiedDetailBinding>inflateInternal(inflater, R.layout.unqualified_detail, root, attachToRoot, component);
    }
    /**
     * Builds a detached tree with no parent, so the root's layout params from XML are not applied
     * until the caller adds it somewhere.
     */
    @NonNull
    public static UnqualifiedDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UnqualifiedDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<UnqualifiedDetailBinding>inflateInternal(inflater, R.layout.unqualified_detail, null, false, component);
    }
    /**
     * Wraps a view already inflated from unqualified_detail instead of inflating a new one.
     */
    @NonNull
    public static UnqualifiedDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UnqualifiedDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The static bind returns a plain ViewDataBinding, so the cast narrows it to this type.
        return (UnqualifiedDetailBinding)bind(component, view, R.layout.unqualified_detail);
    }
}
