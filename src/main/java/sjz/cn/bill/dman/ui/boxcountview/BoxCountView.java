/*
 * Builds a filter panel with two horizontal chip lists (type 1 and type 2 entries), a select-all
 * button for each, toggles for type 4 entries and for the type 0 filter pack, and a text field.
 * setData fills both lists from one mixed LabelTypeBean list, keeps earlier selections and shows
 * per-type totals. Each user action flips selection flags, redraws the affected views and, when a
 * callback is set, calls OnFilter with the current text and the JSONArray built by getJson. The
 * isFilter flag gates the tap and text handlers in initView, and setFilter also hides the search
 * row and pack toggle.
 */
package sjz.cn.bill.dman.ui.boxcountview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.authorization.model.IdAndTypeBean;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;

public class BoxCountView extends LinearLayout {

    RecyclerView mrcvBox,mrcvLock;
    BoxCountAdapter mAdapterBox,mAdapterLock;
    /**
     * The adapters hold these same list instances, so setData clears and refills them in place
     * rather than replacing them.
     */
    List<LabelTypeBean> mListBox,mListLock;
    Context mContext;
    boolean isSignLockSelected = false;//是否点击标签锁
    boolean isPackSelected = false;//是否选中筛选包
    /**
     * When a select-all flag is true, getJson sends one entry with id 8888 for that whole type
     * instead of one entry per selected spec.
     */
    boolean isBoxSelectedAll = false;//是否选中所有箱子
    boolean isLockSelectedAll = false;//是否选中所有锁
    /**
     * Checked by the toggle, text and chip handlers in initView; clickBox and clickLock do not
     * read it.
     */
    boolean isFilter = true;//是否可筛选

    EditText metFilter;
    TextView mtvFilter;
    View mrlSearch;

    View mllBoxBtn;//选中箱子布局
    TextView mtvBoxLabel;//选中箱子按钮
    TextView mtvBoxCount;//箱子总数

    View mllLockBtn;//选中锁布局
    TextView mtvLockLabel;//选中锁按钮
    TextView mtvLockCount;//锁总数

    View mllSignLockBtn;//选中标签锁布局
    TextView mtvSignLockLabel;//选中标签锁按钮
    TextView mtvSignLockCount;//标签锁总数

    /**
     * Beans that were selected just before the latest setData call; isSpecsSelected reads it to
     * restore selection, and it stays null until setData first runs.
     */
    List<LabelTypeBean> mlistSelected;

    /**
     * Optional; each report site checks it for null.
     */
    onFilterBack onFilter;

    Gson gson;

    /**
     * Inflates the panel and wires all handlers through initLayout.
     */
    public BoxCountView(Context context) {
        super(context);
        initLayout(context);
    }

    public BoxCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BoxCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout is inflated into this view, so findViewById on the view itself finds the
     * children. mContext must be set before initView, because the handlers and adapters created
     * there use it.
     */
    private void initLayout(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_box_count_view,this);

        mrcvBox = findViewById(R.id.rcv_box);
        mrcvLock = findViewById(R.id.rcv_lock);
        metFilter = findViewById(R.id.et_filter);
        mtvFilter = findViewById(R.id.tv_filter_pack);
        mrlSearch = findViewById(R.id.rl_search);

        mllBoxBtn = findViewById(R.id.ll_box_btn);//选中箱子布局
        mtvBoxLabel = findViewById(R.id.tv_box_label);//选中箱子按钮
        mtvBoxCount = findViewById(R.id.tv_box_count);//箱子总数

        mllLockBtn =findViewById(R.id.ll_lock_btn);//选中锁布局
        mtvLockLabel = findViewById(R.id.tv_lock_label);//选中锁按钮
        mtvLockCount =findViewById(R.id.tv_lock_count);//锁总数

        mllSignLockBtn =findViewById(R.id.ll_signlock_btn);//选中标签锁布局
        mtvSignLockLabel =findViewById(R.id.tv_signlock_label);//选中标签锁按钮
        mtvSignLockCount = findViewById(R.id.tv_signlock_count);//标签锁总数

        this.mContext = context;
        initView();
    }

    private void initView() {
        gson = new Gson();

        // Toggles the filter pack flag, recolors the toggle and reports; while the flag is on,
        // getJson adds an IdAndTypeBean(0, 0) entry.
        mtvFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilter) {
                    isPackSelected = !isPackSelected;
                    mtvFilter.setBackgroundResource(isPackSelected ? R.drawable.shape_orange_r5 : R.drawable.shape_white_r5);
                    mtvFilter.setTextColor(ContextCompat.getColor(mContext, isPackSelected ? R.color.white : R.color.text_address_color_deep_gray));

                    if (onFilter != null) {
                        onFilter.OnFilter(metFilter.getText().toString(), getJson());
                    }
                }
            }
        });

        // Each edit reports the whole text together with the current selection, so the callback
        // always receives the full filter state.
        metFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isFilter) {
                    if (onFilter != null) {
                        onFilter.OnFilter(metFilter.getText().toString(), getJson());
                    }
                }
            }
        });

        // Toggles the type 4 flag and recolors its button; while the flag is on, getJson adds an
        // IdAndTypeBean(4, 0) entry.
        mllSignLockBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilter) {
                    isSignLockSelected = !isSignLockSelected;

                    mllSignLockBtn.setBackgroundResource(isSignLockSelected ? R.drawable.shape_orange_r5 : R.drawable.shape_gray_eeeeee_r5);

                    mtvSignLockCount.setTextColor(ContextCompat.getColor(mContext, isSignLockSelected ? R.color.white : R.color.bg_color_black));
                    mtvSignLockLabel.setTextColor(ContextCompat.getColor(mContext, !isSignLockSelected ? R.color.bg_color_black : R.color.white));

                    if (onFilter != null) {
                        onFilter.OnFilter(metFilter.getText().toString(), getJson());
                    }
                }
            }
        });

        // A chip tap flips only that bean's isSelect and redraws the list. checkChanged then syncs
        // the select-all button and reports.
        mListBox = new ArrayList<>();
        mAdapterBox = new BoxCountAdapter(mContext, mListBox, new BoxCountAdapter.OnFilterClickListener() {
            @Override
            public void onClick(int position) {
                if (isFilter) {
                    mListBox.get(position).isSelect = !mListBox.get(position).isSelect;
                    mAdapterBox.notifyDataSetChanged();
                    checkChanged();
                }
            }
        });
        LinearLayoutManager layoutManagerBox = new LinearLayoutManager(mContext);
        layoutManagerBox.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrcvBox.setLayoutManager(layoutManagerBox);
        mrcvBox.setAdapter(mAdapterBox);


        // Same handling for the type 2 list, with its own adapter.
        mListLock = new ArrayList<>();
        mAdapterLock = new BoxCountAdapter(mContext, mListLock, new BoxCountAdapter.OnFilterClickListener() {
            @Override
            public void onClick(int position) {
                if (isFilter) {
                    mListLock.get(position).isSelect = !mListLock.get(position).isSelect;
                    mAdapterLock.notifyDataSetChanged();
                    checkChanged();
                }

            }
        });
        LinearLayoutManager layoutManagerLock = new LinearLayoutManager(mContext);
        layoutManagerLock.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrcvLock.setLayoutManager(layoutManagerLock);
        mrcvLock.setAdapter(mAdapterLock);

        mllBoxBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBox();
            }
        });

        mllLockBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLock();
            }
        });
    }

    /**
     * Flips the lock select-all flag and forces every lock bean to match it. Turning it off
     * therefore also deselects locks that were picked one by one before.
     */
    private void clickLock() {
        isLockSelectedAll = !isLockSelectedAll;
        mllLockBtn.setBackgroundResource(isLockSelectedAll ? R.drawable.shape_orange_r5 : R.drawable.shape_gray_eeeeee_r5);
        mtvLockCount.setTextColor(ContextCompat.getColor(mContext, isLockSelectedAll ? R.color.white : R.color.bg_color_black));
        mtvLockLabel.setTextColor(ContextCompat.getColor(mContext, !isLockSelectedAll ? R.color.bg_color_black : R.color.white));

        if (isLockSelectedAll) {
            for (LabelTypeBean bean : mListLock) {
                bean.isSelect = true;
            }
        } else {
            for (LabelTypeBean bean : mListLock) {
                bean.isSelect = false;
            }
        }

        mAdapterLock.notifyDataSetChanged();
        if (onFilter != null) {
            onFilter.OnFilter(metFilter.getText().toString(), getJson());
        }
    }

    /**
     * Box counterpart of clickLock, acting on mListBox and the box button.
     */
    private void clickBox() {
        isBoxSelectedAll = !isBoxSelectedAll;
        mllBoxBtn.setBackgroundResource(isBoxSelectedAll ? R.drawable.shape_orange_r5 : R.drawable.shape_gray_eeeeee_r5);
        mtvBoxCount.setTextColor(ContextCompat.getColor(mContext, isBoxSelectedAll ? R.color.white : R.color.bg_color_black));
        mtvBoxLabel.setTextColor(ContextCompat.getColor(mContext, !isBoxSelectedAll ? R.color.bg_color_black : R.color.white));

        if (isBoxSelectedAll) {
            for (LabelTypeBean bean : mListBox) {
                bean.isSelect = true;
            }
        } else {
            for (LabelTypeBean bean : mListBox) {
                bean.isSelect = false;
            }
        }

        mAdapterBox.notifyDataSetChanged();
        if (onFilter != null) {
            onFilter.OnFilter(metFilter.getText().toString(), getJson());
        }
    }

    /**
     * Clears a select-all flag when any bean in its list is unselected, and leaves the flag
     * unchanged otherwise. It never sets a flag to true, so picking every chip by hand keeps
     * getJson listing each specsId rather than 8888. Unlike clickBox and clickLock, it leaves the
     * beans' isSelect alone.
     */
    private void checkChanged() {
        for (LabelTypeBean bean : mListBox) {
            if (!bean.isSelect) {
                isBoxSelectedAll = false;
            }
        }

        mllBoxBtn.setBackgroundResource(isBoxSelectedAll ? R.drawable.shape_orange_r5 : R.drawable.shape_gray_eeeeee_r5);
        mtvBoxCount.setTextColor(ContextCompat.getColor(mContext, isBoxSelectedAll ? R.color.white : R.color.bg_color_black));

        mtvBoxLabel.setTextColor(ContextCompat.getColor(mContext, isBoxSelectedAll ? R.color.white : R.color.bg_color_black));

        for (LabelTypeBean bean : mListLock) {
            if (!bean.isSelect) {
                isLockSelectedAll = false;
            }
        }

        mllLockBtn.setBackgroundResource(isLockSelectedAll ? R.drawable.shape_orange_r5 : R.drawable.shape_gray_eeeeee_r5);
        mtvLockCount.setTextColor(ContextCompat.getColor(mContext, isLockSelectedAll ? R.color.white : R.color.bg_color_black));
        mtvLockLabel.setTextColor(ContextCompat.getColor(mContext, !isLockSelectedAll ? R.color.bg_color_black : R.color.white));

        if (onFilter != null) {
            onFilter.OnFilter(metFilter.getText().toString(), getJson());
        }
    }

    /**
     * Builds entries in a fixed order: boxes, locks, type 4 toggle, filter pack. Example: box
     * select-all off with box specsId 3 and 5 selected, lock select-all on, and both toggles on
     * gives IdAndTypeBean(1,3), (1,5), (2,8888), (4,0), (0,0). Each entry is serialized by Gson
     * and parsed back into a JSONObject. With nothing selected the array is empty.
     */
    private JSONArray getJson() {
        JSONArray array = new JSONArray();
        try {
            if (isBoxSelectedAll) {
                array.put(new JSONObject(gson.toJson(new IdAndTypeBean(1, 8888))));
            } else {
                if (mListBox.size() > 0) {
                    for (LabelTypeBean bean : mListBox) {
                        if (bean.isSelect) {
                            array.put(new JSONObject(gson.toJson(new IdAndTypeBean(1, bean.specsId))));
                        }
                    }
                }
            }
            if (isLockSelectedAll) {
                array.put(new JSONObject(gson.toJson(new IdAndTypeBean(2, 8888))));
            } else {
                if (mListLock.size() > 0) {
                    for (LabelTypeBean bean : mListLock) {
                        if (bean.isSelect) {
                            array.put(new JSONObject(gson.toJson(new IdAndTypeBean(2, bean.specsId))));
                        }
                    }
                }
            }

            if (isSignLockSelected) {//标签锁是否选中
                array.put(new JSONObject(gson.toJson(new IdAndTypeBean(4, 0))));
            }

            if (isPackSelected) {//筛选包是否选中
                array.put(new JSONObject(gson.toJson(new IdAndTypeBean(0, 0))));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Saves the selected beans from both lists before clearing them. Selection is carried over by
     * matching labelType and specsId, not by object identity.
     */
    public void setData(List<LabelTypeBean> listType) {
        mlistSelected = new ArrayList<>();
        for (LabelTypeBean bean : mListBox) {
            if (bean.isSelect) {
                mlistSelected.add(bean);
            }
        }

        for (LabelTypeBean bean : mListLock) {
            if (bean.isSelect) {
                mlistSelected.add(bean);
            }
        }
        mListBox.clear();
        mListLock.clear();
        // Reset here so that a list without a type 4 entry shows (0) instead of the previous
        // count.
        mtvSignLockCount.setText("(0)");
        int boxCount = 0;
        int lockCount = 0;
        int filter = 0;

        // A null or empty list leaves both chip lists empty and shows (0) for every total.
        if (listType != null && listType.size() > 0) {
            for (LabelTypeBean bean : listType) {
                // Type 4 and type 0 entries only set toggle text and join neither list; a later
                // entry of the same type overwrites the text.
                if (bean.labelType == 4) {//标签锁
                    mtvSignLockCount.setText("(" + bean.specsCount + ")");
                } else if (bean.labelType == 1) {//箱子
                    // A new box bean is marked selected if it matches an earlier selection or box
                    // select-all is on; otherwise it keeps the isSelect it arrived with. Example:
                    // spec 7 was selected before and the new list has box spec 7, so it is
                    // selected again.
                    if (isSpecsSelected(bean) || isBoxSelectedAll) {
                        bean.isSelect = true;
                    }

                    mListBox.add(bean);
                    // Totals add specsCount over all specs of the type, e.g. box specs with counts
                    // 2 and 3 show (5).
                    boxCount += bean.specsCount;
                } else if (bean.labelType == 2) {//锁
                    if (isSpecsSelected(bean) || isLockSelectedAll) {
                        bean.isSelect = true;
                    }

                    mListLock.add(bean);
                    lockCount += bean.specsCount;
                } else if (bean.labelType == 0) {//筛选包
                    filter = bean.specsCount;
                    mtvFilter.setText(String.format("筛选包(%d)", bean.specsCount));
                }
            }
        }

        // Covers both a missing type 0 entry and one whose count is 0.
        if (filter == 0) {
            mtvFilter.setText("筛选包(0)");
        }

        mtvBoxCount.setText("(" + boxCount + ")");
        mtvLockCount.setText("(" + lockCount + ")");

        mAdapterBox.notifyDataSetChanged();
        mAdapterLock.notifyDataSetChanged();
    }


    /**
     * Linear search of the saved selection, matching on both labelType and specsId, so equal ids
     * of different types do not match.
     */
    private boolean isSpecsSelected(LabelTypeBean bean) {

        for (LabelTypeBean labelType : mlistSelected) {
            if (labelType.labelType == bean.labelType && labelType.specsId == bean.specsId) {
                return true;
            }
        }

        return false;
    }

    /**
     * code is the text field content; jsonArray is the result of getJson at the moment of the
     * change.
     */
    public interface onFilterBack {
        void OnFilter(String code, JSONArray jsonArray);
    }

    public void setOnFilter(onFilterBack onFilterBack) {
        this.onFilter = onFilterBack;
    }

    /**
     * Selection flags are kept. The box, lock and type 4 rows stay visible, but their initView
     * handlers ignore taps while filtering is off.
     */
    public void setFilter(boolean filter) {
        isFilter = filter;

        mrlSearch.setVisibility(isFilter ? VISIBLE : GONE);
        mtvFilter.setVisibility(isFilter ? VISIBLE : GONE);
    }

}
