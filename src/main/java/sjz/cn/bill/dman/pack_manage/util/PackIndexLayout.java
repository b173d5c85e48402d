/*
 * Shows a path of entries as a grid of rows, each entry a text label followed by an arrow, with
 * the first entry shown as a home icon. setData must run before initView. setData builds one
 * holder per string and styles the last one as current. initView then places the holders into rows
 * of line_num cells and wires click listeners that report the entry index. The field count, set by
 * setData, carries the entry total between the two calls.
 */
package sjz.cn.bill.dman.pack_manage.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;

public class PackIndexLayout extends LinearLayout {
    private Context mContext;
    private onSelectListener listener;
    private List<Object> mListData = new ArrayList<>();
    private LinearLayout mRootLayout;
    /**
     * Used for every row and every cell box; weight 1 gives each sibling an equal share of space.
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    /**
     * Gives each entry its natural size inside its cell; initView adds the top margin.
     */
    private LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    private List<ViewHolder> mListIv = new ArrayList<>();
    /**
     * Number of cells per row. Set it before initView, which does the layout, and keep it
     * positive, since initView divides by it.
     */
    private int line_num = 4;

    public PackIndexLayout(Context context) {
        this(context, null);
    }

    public PackIndexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PackIndexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // mRootLayout, from the inflated layout, is the container that receives every row.
        LayoutInflater.from(context).inflate(R.layout.layout_radio_group, this);
        mRootLayout = findViewById(R.id.ll_root);

    }

    /**
     * Clears the previous data, views and holders first, so a second call replaces the path
     * instead of adding to it. Holders are inflated here but not attached; initView attaches them.
     */
    public void setData(List<String> data) {
        mListData.clear();
        mRootLayout.removeAllViews();
        mListIv.clear();
        mListData.addAll(data);
        for (int i = 0; i < mListData.size(); i++) {
            Object info = mListData.get(i);
            ViewHolder holder = new ViewHolder();
            holder.mrlContent = LayoutInflater.from(mContext).inflate(R.layout.item_pack_index_path, null);
            holder.mtvName = holder.mrlContent.findViewById(R.id.tv_pack);
            holder.mivArrow = holder.mrlContent.findViewById(R.id.iv_arrow);
            holder.mivHome = holder.mrlContent.findViewById(R.id.iv_home);

            // The first entry shows only the home icon; its string is never displayed.
            if (i == 0) {
                holder.mtvName.setText("");
                holder.mivHome.setVisibility(View.VISIBLE);
            } else {
                holder.mtvName.setText((String) info);
                holder.mivHome.setVisibility(View.GONE);
            }
            mListIv.add(holder);


        }
        // count is kept for initView. The last entry gets no arrow and the highlighted background
        // and text color.
        count = mListIv.size();
        if (count > 0) {
            mListIv.get(count - 1).mivArrow.setVisibility(View.INVISIBLE);
            mListIv.get(count - 1).mtvName.setBackgroundResource(R.drawable.shape_orange_r14);
            mListIv.get(count - 1).mtvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            // With a single entry, it is both the home entry and the highlighted one, so the home
            // image switches to the icon_index_home_white drawable.
            if (count == 1) {
                mListIv.get(0).mivHome.setImageResource(R.drawable.icon_index_home_white);
            }
        }

    }

    public void setLine_num(int line_num) {
        this.line_num = line_num;
    }

    /**
     * Number of holders built by the last setData. At 0, initView sets the margin and returns.
     */
    int count = 0;

    /**
     * Call once per setData: the entry views gain a parent here, and adding them to a row again
     * would throw.
     */
    public void initView() {
        params_tv.topMargin = Utils.dip2px(5);

        if (count <= 0) return;
        // Splits the entries into full rows and a remainder. For example, 6 entries with line_num
        // 4 give row 1 and last 2.
        int row = count / line_num;
        int last = count % line_num;
        for (int i = 0; i < row; i++) {
            LinearLayout ll_rows = new LinearLayout(mContext);
            mRootLayout.addView(ll_rows, params);
            for (int j = 0; j < line_num; j++) {
                LinearLayout box = new LinearLayout(mContext);
                ll_rows.addView(box, params);
                box.setGravity(Gravity.LEFT);
                int index = line_num * i + j;
                ViewHolder holder = mListIv.get(index);
                box.addView(holder.mrlContent, params_tv);
            }
        }
        // The trailing row always gets line_num boxes; empty ones pad the remainder so its cells
        // line up with full rows. It is added even when last is 0, which gives a row of empty
        // boxes.
        LinearLayout ll_rows = new LinearLayout(mContext);
        for (int i = 0; i < line_num; i++) {
            LinearLayout box = new LinearLayout(mContext);
            ll_rows.addView(box, params);
            box.setGravity(Gravity.LEFT);
            if (i < last) {
                int index = line_num * row + i;
                ViewHolder holder = mListIv.get(index);
                box.addView(holder.mrlContent, params_tv);
            }
        }
        mRootLayout.addView(ll_rows);
        for (int i = 0; i < count; i++) {
            // Copies i into a local variable so each listener reports its own index.
            int position = i;
            mListIv.get(i).mtvName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be set before a click happens. position indexes the list
                    // passed to setData, with 0 as the home entry.
                    listener.onSelect(position);

                }
            });
        }


    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public interface onSelectListener {
        void onSelect(int position);
    }


    class ViewHolder {
        ImageView mivArrow;
        ImageView mivHome;

        View mrlContent;
        TextView mtvName;
    }


}
