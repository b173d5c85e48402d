/*
 * Builds a drop-down menu popup by inflating one row per string into a vertical container; tapping
 * a row reports its zero-based index to an OnClickMenu listener and then closes the popup.
 * initView must run before either filling method, because both add rows to mllList and setList
 * also hides triangleView. setList and setmList differ in three ways: the row layout they inflate,
 * whether the triangle is hidden, and whether the listener comes from setListener or from the call
 * itself.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

public class PopuoWindowDropMenu extends BasePopupWindow{

    /**
     * Container that receives one inflated row per menu string.
     */
    LinearLayout mllList;
    List<String> mList;
    OnClickMenu listener;
    View triangleView;

    public PopuoWindowDropMenu(Context context, int width, int height)
    {
        super(context, width, height,false);

    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popupwindow_drop_menu, null);
        mllList = (LinearLayout)mContentView.findViewById(R.id.ll_list);
        triangleView = mContentView.findViewById(R.id.iv_triangle);
        mList = new ArrayList<>();


    }
    public void setListener(OnClickMenu listener)
    {
        this.listener = listener;

    }

    public void setList(List<String> list)
    {
        this.mList = list;
        // setList hides the pointer triangle; setmList leaves it as the layout sets it.
        triangleView.setVisibility(View.GONE);
        for(int i = 0 ;i< list.size();i++)
        {
            String text = list.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_menu,null);
            TextView mtvText = (TextView) view.findViewById(R.id.tv_text);
            View mivLine = view.findViewById(R.id.iv_line);
            mtvText.setText(text);
            // Hides the divider only under the last row. For three items, i == 2 gives size ==
            // i+1, so rows 0 and 1 keep their line.
            if(list.size() == i+1)
            {
                mivLine.setVisibility(View.GONE);
            }

            // Copies the loop index into a final local so each click handler reports its own row;
            // tapping the second row passes 1.
            final int finalI = i;
            mtvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里点击后关闭窗口
                    if(listener != null)
                    {
                        // A null listener is skipped, so the tap still closes the popup.
                        listener.OnClick(finalI);
                    }
                    mPopupwindow.dismiss();
                }
            });

            // Each call appends rows after whatever mllList already holds; nothing here clears
            // earlier rows.
            mllList.addView(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    public void setmList(List<String> list, OnClickMenu listener)
    {
        this.mList = list;
        this.listener = listener;

        for(int i = 0 ;i< list.size();i++)
        {
            String text = list.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_drop_menu,null);
            TextView mtvText = (TextView) view.findViewById(R.id.tv_text);
            View mivLine = view.findViewById(R.id.iv_line);
            mtvText.setText(text);
            if(list.size() == i+1)
            {
                mivLine.setVisibility(View.GONE);
            }

            final int finalI = i;
            // Reads the listener field at tap time, then closes the popup. That is the one passed
            // to this call unless setListener replaced it later.
            mtvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里点击后关闭窗口
                    PopuoWindowDropMenu.this.listener.OnClick(finalI);
                    mPopupwindow.dismiss();
                }
            });

            mllList.addView(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }


    }



    class ViewHolder
    {
        TextView mtvText;
        View mivLine;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    public interface OnClickMenu
    {

        /**
         * Receives the zero-based index of the tapped row in the list that was passed in.
         */
        void OnClick(int position);
    }
}
