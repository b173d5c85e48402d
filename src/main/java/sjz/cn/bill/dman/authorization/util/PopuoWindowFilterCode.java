/*
 * A filter popup for counted codes: it shows box and lock spec tags plus six category toggles,
 * loads their labels and selection state from a CodeCountBean, and writes the user's choices back
 * into that bean. initView finds the views, initData builds the label lists, selection sets and
 * tag adapters, and initListener wires the buttons; initData uses the tag layouts that initView
 * looks up, so it depends on initView having run first. setData must be called before notifyData,
 * any tag click, filter or reset, because each of them reads data. Tapping filter stores the
 * selections in data, calls the callback and dismisses.
 */
package sjz.cn.bill.dman.authorization.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.ui.CheckableTextView;
import sjz.cn.bill.dman.ui.boxcountview.CodeCountBean;
import sjz.cn.bill.dman.ui.boxcountview.CodeCountView;

/***
 * 标签过滤窗口
 */
public class PopuoWindowFilterCode extends BasePopupWindow {

    /**
     * Label lists that the adapters hold by reference, so notifyData clears and refills these same
     * instances instead of replacing them.
     */
    List<String> mlistBox,mlistLock;
    /**
     * Selected tag positions, where position 0 is the "all" tag; the onSelected listeners may swap
     * these references for sets handed over by the tag layouts.
     */
    Set<Integer> selectBoxs,selectLoscks;

    TextView mtvBox,mtvLock,mtvReset,mtvFilter;
    CheckableTextView mtvSign,mtvIot,mtvToken,mtvAirbag,mtvGps,mtvPack;
    TagFlowLayout mTagViewBox,mTagViewLock;
    TagAdapter<String> mTagAdapterBox, mTagAdapterLock;


    public PopuoWindowFilterCode(Context context, int width) {
        super(context, width);
    }

    /**
     * Null until setData is called; notifyData, both tag click listeners, filter and reset all
     * dereference it.
     */
    CodeCountBean data;


    /**
     * Only stores the bean; nothing on screen changes until notifyData is called.
     */
    public void setData(CodeCountBean data){
        this.data = data;

    }

    /**
     * 重新刷新数据
     */
    public void notifyData(){
        // Everything is rebuilt from data, so earlier selections and labels are dropped first.
        selectBoxs.clear();
        selectLoscks.clear();
        mlistBox.clear();
        mlistLock.clear();
        // Once index 0 ("all") is selected, every later index is selected too, whatever its own
        // isSelect says. Flags [true,false,false] give {0,1,2}; flags [false,true,false] give {1}.
        boolean temSelectFlag = false;
        for (int i = 0; i < data.getmListBox().size(); i++) {
            LabelTypeBean boxbean = data.getmListBox().get(i);
            // Each tag reads as the spec text followed by its count in parentheses, for example a
            // spec with specsCount 3 ends in "(3)".
            mlistBox.add(String.format("%s(%d)",boxbean.getSpecsTypePop(),boxbean.specsCount));
            if(boxbean.isSelect || temSelectFlag){
                if(i == 0) temSelectFlag = true;
                selectBoxs.add(i);
            }
        }
        // The flag is reset so that the box list's "all" state does not carry over to the lock
        // list.
        temSelectFlag = false;
        for (int i = 0; i < data.getmListLock().size(); i++) {
            LabelTypeBean lockbean = data.getmListLock().get(i);
            mlistLock.add(String.format("%s(%d)",lockbean.getSpecsTypePop(),lockbean.specsCount));
            if(lockbean.isSelect || temSelectFlag){
                if(i == 0) temSelectFlag = true;
                selectLoscks.add(i);
            }
        }

        // Each category label shows its count from data in parentheses after the category name.
        mtvIot.setText(String.format("物联码(%d)",data.getIotCount()));
        mtvSign.setText(String.format("签收锁(%d)",data.getSignCount()));
        mtvPack.setText(String.format("包(%d)",data.getPackCount()));
        mtvToken.setText(String.format("快令(%d)",data.getTokenCount()));
        mtvAirbag.setText(String.format("快递气囊(%d)",data.getAirbagCount()));
        mtvGps.setText(String.format("监控模块(%d)",data.getGpsCount()));


        // Checked states come from the bean, so reopening the popup or resetting shows the stored
        // choices.
        mtvPack.setChecked(data.isPackSelected());
        mtvSign.setChecked(data.isSignLockSelected());
        mtvIot.setChecked(data.isIotSelected());
        mtvToken.setChecked(data.isTokenSelected());
        mtvAirbag.setChecked(data.isAirbagSelected());
        mtvGps.setChecked(data.isGpsSelected());


        // Hands the rebuilt selections to the adapters, which already hold the refilled label
        // lists.
        mTagAdapterBox.setSelectedList(selectBoxs);
        mTagAdapterLock.setSelectedList(selectLoscks);
    }


    @Override
    protected void initData() {
        //箱子规格
        mlistBox = new ArrayList<>();
        //对接锁规格
        mlistLock = new ArrayList<>();
        selectLoscks = new HashSet<>();
        selectBoxs = new HashSet<>();

        // One TextView is inflated per tag from mlistBox; it is not attached to its parent here
        // because the flow layout adds it itself.
        mTagAdapterBox = new TagAdapter<String>(mlistBox) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView test = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_code_type_text, mTagViewBox, false);
                test.setText(mlistBox.get(position));
                return test;
            }
        };
        mTagViewBox.setAdapter(mTagAdapterBox);
        // When the layout reports a non-null selection set, that set replaces the field, so the
        // click listener and the filter button then read the layout's own set.
        mTagViewBox.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectBoxs) {
                if(selectBoxs == null) return;
                PopuoWindowFilterCode.this.selectBoxs = selectBoxs;
            }
        });
        // Keeps the "all" tag at position 0 in step with the other tags after each tap.
        mTagViewBox.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                //全选项（第0项）是否处于选中状态
                boolean isSelfAll = false;
                // The branches below treat the set as already holding this tap's toggle: if "all"
                // is now selected everything gets selected, and if it is not, everything is
                // cleared.
                Iterator<Integer> it = selectBoxs.iterator();
                while (it.hasNext()) {
                    int cur = it.next();
                    if (cur == 0) {
                        isSelfAll = true;
                        break;
                    }
                }
                // For an ordinary tag, with three tags: {0,1,2} with tag 2 cleared becomes {0,1},
                // others are not all selected, so 0 is removed to give {1}. {1} with tag 2 added
                // becomes {1,2}, others are all selected, so 0 is added to give {0,1,2}.
                if (position != 0) {
                    boolean isOtherAll = true;
                    // Checks that every index from 1 upward is present; with a single entry the
                    // loop never runs and isOtherAll stays true.
                    for (int i = 1; i < data.getmListBox().size(); i++) {
                        boolean temAllFlag = false;
                        Iterator<Integer> it1 = selectBoxs.iterator();
                        while (it1.hasNext()) {
                            int cur = it1.next();
                            if (cur == i) {
                                temAllFlag = true;
                                break;
                            }
                        }
                        if (!temAllFlag) {
                            isOtherAll = false;
                            break;
                        }
                    }
                    if (isSelfAll && !isOtherAll) {
                        selectBoxs.remove(0);
                    } else if (isOtherAll && !isSelfAll) {
                        selectBoxs.add(0);
                    }
                    mTagAdapterBox.setSelectedList(selectBoxs);
                } else {
                    // Tapping "all" either selects every index from 0 to size-1 or leaves the set
                    // empty.
                    selectBoxs.clear();
                    if (isSelfAll) {
                        for (int i = 0; i < data.getmListBox().size(); i++) {
                            selectBoxs.add(i);
                        }
                    }
                    mTagAdapterBox.setSelectedList(selectBoxs);
                }

                return false;
            }
        });

        // Lock tags follow the same adapter, selection and "all" rules as box tags, using their
        // own list and set.
        mTagAdapterLock = new TagAdapter<String>(mlistLock) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView test = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_code_type_text, mTagViewLock, false);
                test.setText(mlistLock.get(position));
                return test;
            }
        };
        mTagViewLock.setAdapter(mTagAdapterLock);
        mTagViewLock.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectLoscks) {
                if(selectLoscks == null) return;
                PopuoWindowFilterCode.this.selectLoscks = selectLoscks;
            }
        });
        // Same "all" tag logic as the box listener, applied to selectLoscks and the lock list from
        // data.
        mTagViewLock.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                //全选项（第0项）是否处于选中状态
                boolean isSelfAll = false;
                Iterator<Integer> it = selectLoscks.iterator();
                while (it.hasNext()) {
                    int cur = it.next();
                    if (cur == 0) {
                        isSelfAll = true;
                        break;
                    }
                }
                if (position != 0) {
                    boolean isOtherAll = true;
                    for (int i = 1; i < data.getmListLock().size(); i++) {
                        boolean temAllFlag = false;
                        Iterator<Integer> it1 = selectLoscks.iterator();
                        while (it1.hasNext()) {
                            int cur = it1.next();
                            if (cur == i) {
                                temAllFlag = true;
                                break;
                            }
                        }
                        if (!temAllFlag) {
                            isOtherAll = false;
                            break;
                        }
                    }
                    if (isSelfAll && !isOtherAll) {
                        selectLoscks.remove(0);
                    } else if (isOtherAll && !isSelfAll) {
                        selectLoscks.add(0);
                    }
                    mTagAdapterLock.setSelectedList(selectLoscks);
                } else {
                    selectLoscks.clear();
                    if (isSelfAll) {
                        for (int i = 0; i < data.getmListLock().size(); i++) {
                            selectLoscks.add(i);
                        }
                    }
                    mTagAdapterLock.setSelectedList(selectLoscks);
                }

                return false;
            }
        });
    }


    @Override
    protected void initView() {
        // Inflated with no parent; the popup presents this view as its content.
        mContentView = mInflater.inflate(
                R.layout.popupwindow_code_filter, null);

        mtvBox = (TextView) mContentView.findViewById(R.id.tv_box_count);
        mtvSign = (CheckableTextView) mContentView.findViewById(R.id.tv_sign_count);
        mtvLock = (TextView) mContentView.findViewById(R.id.tv_lock_count);

        mtvIot = (CheckableTextView) mContentView.findViewById(R.id.tv_iot_count);

        mtvToken = (CheckableTextView) mContentView.findViewById(R.id.tv_token_count);
        mtvAirbag = (CheckableTextView) mContentView.findViewById(R.id.tv_airbag_count);
        mtvGps = (CheckableTextView) mContentView.findViewById(R.id.tv_gps_count);
        mtvPack = (CheckableTextView) mContentView.findViewById(R.id.tv_pack_count);
        mTagViewBox = mContentView.findViewById(R.id.tg_box);
        mTagViewLock = mContentView.findViewById(R.id.tg_lock);
        mtvReset = mContentView.findViewById(R.id.tv_reset);
        mtvFilter = mContentView.findViewById(R.id.tv_filter);

    }

    private CodeCountView.onFilterBack onCallBack;

    public void setOnCallBack(CodeCountView.onFilterBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    protected void initListener() {
        // Tapping the root dismisses the popup, while the empty listener on rl_content consumes
        // taps inside the panel so they do not reach the root.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });

        (mContentView.findViewById(R.id.rl_content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { }
        });
        // onCallBack must have been set through setOnCallBack before this tap, because it is
        // called without a null check. The bean is updated before the callback runs, so the
        // callback can read the new selections.
        mtvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setMlistSelected(selectBoxs, selectLoscks, mtvPack.isChecked(), mtvSign.isChecked(),
                        mtvIot.isChecked(), mtvToken.isChecked(), mtvAirbag.isChecked(), mtvGps.isChecked());
                onCallBack.OnFilter();
                mPopupwindow.dismiss();
            }
        });

        // After data.reset, notifyData rebuilds the tags, counts and checked states from the reset
        // bean; the popup stays open.
        mtvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.reset();
                notifyData();
            }
        });

        // Each category view flips its own checked state; these states reach data only when filter
        // is tapped.
        mtvPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtvPack.toggle();
            }
        });
        mtvIot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtvIot.toggle();
            }
        });
        mtvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtvSign.toggle();
            }
        });
        mtvToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtvToken.toggle();
            }
        });
        mtvAirbag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtvAirbag.toggle();
            }
        });
        mtvGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtvGps.toggle();
            }
        });
    }
}
