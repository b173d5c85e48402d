/*
 * Connects the annotated fields and handlers of ActivityBoxRecordList to views found through the
 * Finder in source. It assigns each view field, adds a TextWatcher on et_code that passes
 * afterTextChanged to target.OnTextChanged, and sets debouncing click listeners on iv_clear,
 * rl_time, tv_filter_ok, rl_filter and tv_search that call the matching target methods. The
 * listened views and the watcher are kept so unbind can detach them. unbind clears the target's
 * fields and may run only once.
 */
package sjz.cn.bill.dman.box_manage.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

/**
 * ButterKnife生成的类
 * */
public class ActivityBoxRecordList_ViewBinding<T extends ActivityBoxRecordList> implements Unbinder {
    /**
     * Activity that receives the bindings; it is set to null by unbind, which marks the bindings
     * as cleared.
     */
    protected T target;

    /**
     * These views are held only so unbind can remove listeners from the same instances they were
     * added to.
     */
    private View etCodeView;
    private TextWatcher etCodeTextWatcher;
    private View clearView;
    private View rlTimeView;
    private View tvFilterOkView;
    private View rlFilterView;
    private View tvSearchView;

    public ActivityBoxRecordList_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
        target.mrlQueryTime = finder.findRequiredViewAsType(source, R.id.rl_query_time, "field 'mrlQueryTime'", RelativeLayout.class);
        target.mrlShowType = finder.findRequiredViewAsType(source, R.id.rl_query_type, "field 'mrlShowType'", RelativeLayout.class);
        target.mrlQueryCompany = finder.findRequiredViewAsType(source, R.id.rl_choose_company, "field 'mrlQueryCompany'", RelativeLayout.class);

        View view;
        // One lookup serves both the metCodeSearch field and the text callback, so the watcher is
        // added to the same EditText the activity reads.
        view = finder.findRequiredView(source, R.id.et_code, "field 'metCodeSearch' and method 'OnTextChanged'");
        target.metCodeSearch = finder.castView(view, R.id.et_code, "field 'metCodeSearch'", EditText.class);
        etCodeView = view;
        // Only afterTextChanged is passed on, to match the AFTER_TEXT_CHANGED callback declared in
        // the activity.
        etCodeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.OnTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(etCodeTextWatcher);

        target.mtvFilter = finder.findRequiredViewAsType(source, R.id.tv_filter, "field 'mtvFilter'", TextView.class);

        view = finder.findRequiredView(source, R.id.iv_clear, "field 'mivClear' and method 'onClickClear'");
        target.mivClear = finder.castView(view, R.id.iv_clear, "field 'mivClear'", ImageView.class);
        clearView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive almost at once, so one tap
        // calls onClickClear a single time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClear(view);
            }
        });

        target.mtvTime = finder.findRequiredViewAsType(source, R.id.tv_time_set, "field 'mtvTime'", TextView.class);
        target.mvFilter = finder.findRequiredView(source, R.id.v_filter, "field 'mvFilter'");

        // rl_time has no field in the activity; the view is kept only so its listener can be
        // removed later.
        view = finder.findRequiredView(source, R.id.rl_time, "method 'onClickTime'");
        rlTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTime(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_filter_ok, "method 'onClickOk'");
        tvFilterOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickOk(view);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_filter, "method 'onClickFilter'");
        rlFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFilter(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSearch(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of failing silently on already-cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fields stops the activity from holding on to the views after unbind.
        target.mvPg = null;
        target.mrlQueryTime = null;
        target.mrlShowType = null;
        target.mrlQueryCompany = null;
        target.metCodeSearch = null;
        target.mtvFilter = null;
        target.mivClear = null;
        target.mtvTime = null;
        target.mvFilter = null;

        ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
        etCodeTextWatcher = null;
        etCodeView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        rlTimeView.setOnClickListener(null);
        rlTimeView = null;
        tvFilterOkView.setOnClickListener(null);
        tvFilterOkView = null;
        rlFilterView.setOnClickListener(null);
        rlFilterView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;

        // The target is cleared last, so a repeated unbind is caught by the null check above.
        this.target = null;
    }
}
