// Stand-in for hongyangAndroid FlowLayout (com.zhy.view.flowlayout, not served by any registry): only what this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. Tapping a tag toggles its checked state, reports the
 * checked positions to the OnSelectListener and then calls the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<Integer>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        HashSet<Integer> preCheckedList = adapter.getPreCheckedList();
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * density + 0.5f);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            if (preCheckedList.contains(i)) {
                tagViewContainer.setChecked(true);
            }
            tagView.setClickable(false);
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagViewContainer, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
        }
        mSelectedView.addAll(preCheckedList);
    }

    /**
     * This stub caps nothing: every tap toggles, so any number of tags can be checked at once. The
     * library's max_select attribute can cap the count, and with a cap of one, checking a tag
     * unchecks the one before. Here the adapter also gets no onSelected or unSelected call, which
     * the library makes on each toggle.
     */
    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            child.setChecked(false);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
        }
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }
}
