/*
 * Builds a grid of text labels from a list of strings. initView turns the data into horizontal
 * rows of line_num cells; createTextView makes each label and addCell places it. Clicks go through
 * onClickItem, which updates mSelected, restyles every label in refresh and tells the listener;
 * setSelectIndex does the same from code. Style setters take effect only at the next initView, and
 * clickability is fixed when the labels are created.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sjz.cn.bill.dman.authorization.model.AuthItemBean;
import sjz.cn.bill.dman.gps.utils.GpsUtils;

/**
 * 按行排列的一组文字标签，可作单选/多选按钮用（热门城市、筛选条件、物品类型），也可只作展示（setClickable(false)）。
 * 用法：先 setTvStyle / setBackgroundAndTextColor / setLine_num 等，再 setData，最后 initView 生成标签。
 * 每行 line_num 个；标签宽度为 MATCH_PARENT 时各标签平分一行，否则按给定宽度两端对齐。
 */
public class RadioGroupLayout extends LinearLayout {

    public interface onSelectListener {
        /**
         * @param index 点选的标签序号；取消选中时为 -1
         */
        void onSelect(int index);
    }

    /**
     * Holds either the caller's list or one built here. setData keeps the reference, so later
     * changes to that list are used by the next initView.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Labels by data index, refilled by initView; refresh and setSelectIndex rely on entry i
     * showing data item i.
     */
    private final List<TextView> mViews = new ArrayList<>();
    // Selected indexes in the order they were chosen.
    private final List<Integer> mSelected = new ArrayList<>();

    private int mTvStyle;
    private LinearLayout.LayoutParams mTvParams;
    private int mBgNormal, mBgSelected;
    private int mTextColorNormal, mTextColorSelected;
    // A colour int that replaces the text colours, set by setDataGps.
    private Integer mTextColorData;
    private int mTextGravity = Gravity.CENTER;
    private InputFilter[] mInputFilters;
    /**
     * Labels per row; initView treats values below 1 as 1.
     */
    private int mLineNum = 4;
    /**
     * onClickItem treats values below 1 as single choice.
     */
    private int mSelectNum = 1;
    private boolean mCancelable = true;
    private boolean mClickable = true;
    private int mDefaultSelectIndex = -1;
    private onSelectListener mListener;

    public RadioGroupLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public RadioGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * @param style  标签的样式（字号、颜色、内边距等）
     * @param params 每个标签的大小和边距
     */
    public void setTvStyle(int style, LinearLayout.LayoutParams params) {
        mTvStyle = style;
        mTvParams = params;
    }

    /**
     * 未选中/选中时的背景（drawable 资源）和字色（color 资源）
     */
    public void setBackgroundAndTextColor(int bgNormal, int bgSelected, int colorNormal, int colorSelected) {
        mBgNormal = bgNormal;
        mBgSelected = bgSelected;
        mTextColorNormal = colorNormal;
        mTextColorSelected = colorSelected;
    }

    public void setTextGravity(int gravity) {
        mTextGravity = gravity;
    }

    public void setInputFilters(InputFilter[] filters) {
        mInputFilters = filters;
    }

    public void setLine_num(int lineNum) {
        mLineNum = lineNum;
    }

    /**
     * 最多可同时选中的个数，1 为单选；选满后再选新的，最早选中的那个被取消
     */
    public void setSelectNum(int selectNum) {
        mSelectNum = selectNum;
    }

    /**
     * 再次点选已选中的标签能否取消选中
     */
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Stored for createTextView; labels already built keep or lack their click listener until
        // the next initView.
        mClickable = clickable;
    }

    /**
     * initView 时选中的标签，-1 为不选
     */
    public void setDefaultSelectIndex(int index) {
        mDefaultSelectIndex = index;
    }

    public void setData(List<String> data) {
        mData = data == null ? new ArrayList<String>() : data;
        // Clearing the override brings back the normal and selected text colours.
        mTextColorData = null;
    }

    /**
     * 监控模块：显示一个充电状态和剩余电量的标签，电量低于使用下限时字为红色
     */
    public void setDataGps(AuthItemBean bean) {
        List<String> data = new ArrayList<>();
        // Example: a status text and power 35 give one label with the status, two spaces, then
        // 35%.
        data.add(bean.chargeStatus + "  " + bean.leftPower + "%");
        mData = data;
        // This colour replaces both text colours on every label until setData is called.
        mTextColorData = GpsUtils.getPowerColor(bean.leftPower, bean.minPowerWhenUsing);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    /**
     * 按当前数据重新生成全部标签，选中项恢复为 setDefaultSelectIndex 所设
     */
    public void initView() {
        // Old rows, labels and selection are dropped together, so mViews and mSelected never point
        // at old labels.
        removeAllViews();
        mViews.clear();
        mSelected.clear();
        // An out-of-range default is ignored and nothing is selected; the listener is not told
        // about the default.
        if (mDefaultSelectIndex >= 0 && mDefaultSelectIndex < mData.size()) {
            mSelected.add(mDefaultSelectIndex);
        }
        int lineNum = Math.max(1, mLineNum);
        LinearLayout row = null;
        for (int i = 0; i < mData.size(); i++) {
            // A new row starts every lineNum items; for example, 10 items with 4 per row give rows
            // of 4, 4 and 2.
            if (i % lineNum == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addCell(row, createTextView(i), i % lineNum);
        }
        // Invisible cells fill the last row so that its labels line up with the rows above.
        for (int i = mData.size(); row != null && i % lineNum != 0; i++) {
            // Continuing the example, cells 10 and 11 are placeholders, so the last row also holds
            // 4 cells.
            View empty = new View(getContext());
            empty.setVisibility(INVISIBLE);
            addCell(row, empty, i % lineNum);
        }
        // Applies the default selection's styling to the new labels.
        refresh();
    }

    private void addCell(LinearLayout row, View cell, int column) {
        // Each cell gets its own copy, because the width and weight are changed below.
        LinearLayout.LayoutParams lp = mTvParams == null
                ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(mTvParams);
        // Full-width params become zero width with weight 1, so the cells share the row equally.
        if (lp.width == LayoutParams.MATCH_PARENT) {
            lp.width = 0;
            lp.weight = 1;
        } else if (column > 0) {
            // Fixed-width cells instead get a weighted Space before every cell but the first. The
            // spare room is split evenly between them, with the first and last cells at the row's
            // edges.
            Space space = new Space(getContext());
            row.addView(space, new LinearLayout.LayoutParams(0, 0, 1));
        }
        row.addView(cell, lp);
    }

    private TextView createTextView(final int index) {
        // The four-argument constructor applies mTvStyle as the default style resource; 0 means no
        // style.
        TextView tv = new TextView(getContext(), null, 0, mTvStyle);
        tv.setGravity(mTextGravity);
        if (mInputFilters != null) {
            tv.setFilters(mInputFilters);
        }
        tv.setText(mData.get(index));
        // Labels built while clicks are off get no listener at all.
        if (mClickable) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is the label's position in the data, fixed when the label was created.
                    onClickItem(index);
                }
            });
        }
        mViews.add(tv);
        return tv;
    }

    private void onClickItem(int index) {
        int reported = index;
        // Tapping a selected label deselects it and reports -1. If cancelling is off, nothing
        // happens and the listener is not called.
        if (mSelected.contains(index)) {
            if (!mCancelable) {
                return;
            }
            // Removes by value; remove(int) would remove by position.
            mSelected.remove(Integer.valueOf(index));
            reported = -1;
        } else {
            // When the selection is full, the oldest choice is dropped first. Example: with select
            // num 2 and labels 1 then 3 chosen, tapping 5 leaves 3 and 5.
            if (mSelected.size() >= Math.max(1, mSelectNum)) {
                mSelected.remove(0);
            }
            mSelected.add(index);
        }
        refresh();
        if (mListener != null) {
            mListener.onSelect(reported);
        }
    }

    /**
     * 代码中选中某个标签（-1 为全部取消），并通知监听
     */
    public void setSelectIndex(int index) {
        // Replaces any multiple selection with at most one label; an index outside the labels
        // clears them all.
        mSelected.clear();
        if (index >= 0 && index < mViews.size()) {
            mSelected.add(index);
        }
        refresh();
        if (mListener != null) {
            // The listener gets the index as passed, even when it was out of range and nothing was
            // selected.
            mListener.onSelect(index);
        }
    }

    /**
     * 选中的标签序号，从小到大
     */
    public List<Integer> getSelectList() {
        // Returns a sorted copy, so callers can't change the selection or its oldest-first order.
        List<Integer> list = new ArrayList<>(mSelected);
        Collections.sort(list);
        return list;
    }

    private void refresh() {
        for (int i = 0; i < mViews.size(); i++) {
            TextView tv = mViews.get(i);
            boolean selected = mSelected.contains(i);
            int bg = selected ? mBgSelected : mBgNormal;
            // Zero resource ids keep the label's current background or colour.
            if (bg != 0) {
                tv.setBackgroundResource(bg);
            }
            int color = selected ? mTextColorSelected : mTextColorNormal;
            // The power colour from setDataGps takes priority over both the selected and the
            // normal colours.
            if (mTextColorData != null) {
                tv.setTextColor(mTextColorData);
            } else if (color != 0) {
                // The mTextColor fields hold colour resource ids, which are resolved here;
                // mTextColorData is already a colour int.
                tv.setTextColor(ContextCompat.getColor(getContext(), color));
            }
        }
    }
}
