/*
 * A filter header that shows per-type label counts, a text filter box and a row of removable tags
 * for the conditions selected in a CodeCountBean. The host calls setData and setOnFilter before
 * the user interacts, then notifyData whenever the bean's selection changes. Tags are rebuilt from
 * the bean's mlistSelected, so tag position i matches selection entry i. Text edits write the
 * filter string into the bean and fire OnFilter, tag deletions edit the bean's selection and fire
 * OnFilter, and tapping the filter label fires OnSetFilter.
 */
package sjz.cn.bill.dman.ui.boxcountview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;

public class CodeCountView extends LinearLayout {
    TextView mtvBox, mtvLock, mtvIot, mtvSign, mtvToken, mtvAirbag, mtvGps,mtvFilter;
    TagFlowLayout mTgFlow;
    TagAdapter<String> mTagAdapter;
    /**
     * Tag labels, one per selected entry, plus a trailing empty entry when there are two or more.
     */
    List<String> mlist;
    EditText metFilter;
    CodeCountBean data;
    onFilterBack onFilter;
    View btnClear;
    View mllBox,mllLock,mllIot,mllSignLock,mllToken,mllAirbag,mllGps;

    public CodeCountView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds the child views; the other two leave
     * every view field null.
     */
    public CodeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public CodeCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLayout(Context context) {
        mlist = new ArrayList<>();

        LayoutInflater.from(context).inflate(R.layout.layout_code_count_view, this);
        btnClear = this.findViewById(R.id.icon_clear);
        metFilter = this.findViewById(R.id.et_filter);
        mtvFilter=findViewById(R.id.tv_filter);
        mtvBox = this.findViewById(R.id.tv_box_count);
        mtvSign = this.findViewById(R.id.tv_sign_count);
        mtvLock = this.findViewById(R.id.tv_lock_count);
        mtvIot = this.findViewById(R.id.tv_iot_count);
        mtvToken = this.findViewById(R.id.tv_token_count);
        mtvAirbag = this.findViewById(R.id.tv_airbag_count);
        mtvGps = this.findViewById(R.id.tv_gps_count);
        mllBox=findViewById(R.id.ll_box);
        mllSignLock=findViewById(R.id.ll_sign_lock);
        mllLock=findViewById(R.id.ll_lock);
        mllIot=findViewById(R.id.ll_iot);
        mllToken=findViewById(R.id.ll_token);
        mllAirbag=findViewById(R.id.ll_airbag);
        mllGps=findViewById(R.id.ll_gps);
        mTgFlow = findViewById(R.id.tg_condition);

        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text triggers afterTextChanged, which hides this button and reruns
                // the filter.
                metFilter.setText("");
            }
        });

        mTagAdapter = new TagAdapter<String>(mlist) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_tag_code_type, null, false);
                TextView tvTag = view.findViewById(R.id.tv_tag);
                View btnDel = view.findViewById(R.id.iv_del);
                tvTag.setText(mlist.get(position));
                // the trailing empty tag only shows the delete-all button
                if (mlist.size() > 1 && position == mlist.size() - 1) {
                    tvTag.setVisibility(View.GONE);
                }
                btnDel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position size-1 is either the blank delete-all tag or the only tag when
                        // just one exists, so in both cases everything is cleared through reset.
                        if (position == mlist.size() - 1) {
                            mlist.clear();
                            data.reset();
                        } else {
                            // When only one real tag plus the blank remains (size 2), the blank at
                            // index 1 is dropped too. For example, with 2 selections mlist holds 3
                            // entries; deleting position 1 leaves 2, so the blank goes and one tag
                            // is left.
                            mlist.remove(position);
                            if (mlist.size() == 2) {
                                mlist.remove(1);
                            }
                            // The same position is valid in the bean's list because notifyData
                            // built mlist from it in order. The flag is cleared before the entry
                            // is removed.
                            data.getMlistSelected().get(position).isSelect = false;
                            data.getMlistSelected().remove(position);
                        }
                        mTagAdapter.notifyDataChanged();
                        // onFilter is not null-checked here, so setOnFilter must have been called
                        // before any tag is deleted.
                        onFilter.OnFilter();
                    }
                });
                return view;
            }
        };
        mTgFlow.setAdapter(mTagAdapter);
        mtvFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before handing control to the host.
                Utils.hideInputMethod(context,metFilter);
                onFilter.OnSetFilter();
            }
        });
        metFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the box holds text.
                btnClear.setVisibility(TextUtils.isEmpty(editable.toString()) ? GONE : VISIBLE);
                // Without a listener nothing reaches the bean either, so the filter string updates
                // only after setOnFilter has been called.
                if (onFilter != null) {
                    if (data != null) {
                        data.setFilterStr(metFilter.getText().toString());
                    }
                    onFilter.OnFilter();
                }
            }
        });
    }

    /**
     * Counts come from labelCount, not specsCount, and for each type the last matching item wins.
     * Pack (type 0) and unknown types are ignored. Rows with a zero count are hidden, while the
     * IoT row's visibility is left unchanged.
     */
    public void setHeadData(List<LabelTypeBean> schNumList) {
        int boxCount = 0, lockCount = 0, signCount = 0, iotCount = 0, tokenCount = 0,airbagCount=0,gpsCount=0;
        if (schNumList != null && schNumList.size() > 0) {
            for (LabelTypeBean data : schNumList) {
                if (data.labelType == 4) {
                    signCount = data.labelCount;
                } else if (data.labelType == 1) {
                    boxCount = data.labelCount;
                } else if (data.labelType == 2) {
                    lockCount = data.labelCount;
                } else if (data.labelType == 5) {
                    iotCount = data.labelCount;
                } else if (data.labelType == 100) {
                    tokenCount = data.labelCount;
                }else if (data.labelType == 101) {
                    airbagCount = data.labelCount;
                }else if (data.labelType == 12) {
                    gpsCount = data.labelCount;
                }
            }
        }
        mtvIot.setText("" + iotCount);
        mtvSign.setText("" + signCount);
        mtvBox.setText("" + boxCount);
        mtvLock.setText("" + lockCount);
        mtvToken.setText("" + tokenCount);
        mtvAirbag.setText("" + airbagCount);
        mtvGps.setText("" + gpsCount);
        mllSignLock.setVisibility(signCount>0?VISIBLE:GONE);
        mllBox.setVisibility(boxCount>0?VISIBLE:GONE);
        mllLock.setVisibility(lockCount>0?VISIBLE:GONE);
        mllToken.setVisibility(tokenCount>0?VISIBLE:GONE);
        mllAirbag.setVisibility(airbagCount>0?VISIBLE:GONE);
        mllGps.setVisibility(gpsCount>0?VISIBLE:GONE);

    }

    public void setData(CodeCountBean data) {
        this.data = data;
    }

    /**
     * Labels read "type(count)" from getSpecsType and specsCount, so a count of 8 gives a label
     * ending in "(8)". data must already be set.
     */
    public void notifyData() {
        mlist.clear();
        for (LabelTypeBean temp : data.getMlistSelected()) {
            mlist.add(String.format("%s(%d)", temp.getSpecsType(), temp.specsCount));
        }
        // The blank entry becomes the delete-all tag and is added only when two or more tags
        // exist.
        if (mlist.size() > 1) {
            mlist.add("");
        }
        mTagAdapter.notifyDataChanged();
    }

    public void setOnFilter(onFilterBack onFilter) {
        this.onFilter = onFilter;
    }

    /**
     * OnFilter runs after a filter-text change or a tag removal; OnSetFilter runs when the filter
     * label is tapped.
     */
    public interface onFilterBack {
        void OnFilter();
        void OnSetFilter();
    }
}
