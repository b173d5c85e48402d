/*
 * Shows a drop-down list of process-step names under an anchor view and hands the chosen
 * ProcessListBean to OnSelectedListener. The constructor stores the list and builds the whole
 * popup, including the adapter and the item-click handling. While the popup is shown, the host
 * Activity's window is dimmed to alpha 0.62. The dismiss listener restores alpha 1.0, whether the
 * popup closes after a pick or in another way.
 */
package sjz.cn.bill.dman.producer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.producer.model.ProcessListBean;

public class PupupWindowPickProcess {

    protected Context mContext;
    protected PopupWindow mPopupwindow;
    protected View mContentView;
    protected LayoutInflater mInflater;
    private ListView mlvProcess;

    private List<ProcessListBean> mListData;
    private OnSelectedListener onSelectedListener;

    /**
     * init runs from here, so the list must be ready at construction; only the reference is
     * stored, and there is no setter to replace it later.
     */
    public PupupWindowPickProcess(Context mContext,List<ProcessListBean> data) {
        this.mContext = mContext;
        mListData = data;
        init();
    }

    /**
     * initView must run before the PopupWindow is created, because the window wraps the
     * mContentView that initView inflates.
     */
    protected void init() {
        mInflater = LayoutInflater.from(mContext);
        initView();
        //以后得高度和宽度都在此设置 参数分别是：宽，高
        mPopupwindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 这是使用布局文件的方式
        //设置PopupWindow可获得焦点 ，默认为false
        mPopupwindow.setFocusable(true);
        //设置PopupWindow能不能使用触摸事件
        mPopupwindow.setTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupwindow.setBackgroundDrawable(new ColorDrawable(0));
        // Restoring alpha here rather than in the click handler also undoes the dimming when the
        // popup is closed by Back or by a tap outside it.
        mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowBackgroundAlpha(1.0f);

            }
        });
    }

    private void initView() {

        mContentView = mInflater.inflate(R.layout.layout_popupwindow_choose_process,null);
        mlvProcess=(ListView)mContentView.findViewById(R.id.lv_list);
        ProcessAdapter adapter=new ProcessAdapter();
        mlvProcess.setAdapter(adapter);
        // The listener is called before dismissal, so setOnSelectedListener must have been called
        // before the user can pick a row.
        mlvProcess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中后的回调
                onSelectedListener.OnSelected(mListData.get(position));
                mPopupwindow.dismiss();
            }
        });

    }

    /**
     * The gravity argument goes to showAsDropDown as the horizontal offset in pixels and y as the
     * vertical offset, both from the anchor's bottom-left corner.
     */
    public void showAtLocation(View location, int gravity, int y) {
        mPopupwindow.showAsDropDown(location,gravity,y);
        setWindowBackgroundAlpha(0.62f);
    }


    /**
     * Window alpha fades the whole Activity window behind the popup; a non-Activity context has no
     * window to change, so the call does nothing.
     */
    public void setWindowBackgroundAlpha(float bgAlpha) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = bgAlpha;
            window.setAttributes(layoutParams);
        }
    }

    public void setOnSelectedListener(PupupWindowPickProcess.OnSelectedListener onSelectedListener){
        this.onSelectedListener = onSelectedListener;
    }



    public interface OnSelectedListener{
        void OnSelected(ProcessListBean bean);
    }

    private class ProcessAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows as an empty list instead of failing.
            if (mListData != null){
                return mListData.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mListData != null){
                return mListData.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so no views are
            // recycled; with a null parent the row's root layout parameters are dropped.
            View view = mInflater.inflate(R.layout.item_process_list,null);
            TextView tvProcess = (TextView)view.findViewById(R.id.tv_process);
            tvProcess.setText(mListData.get(position).workStepName);
            return view;
        }
    }
}
