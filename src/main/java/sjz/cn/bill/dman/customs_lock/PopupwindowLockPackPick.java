/*
 * Shows the given lock pack specs as a grid of choices, four per row, each labelled with the
 * spec's count. Picking one passes that spec to the registered listener and closes the popup.
 * Tapping outside the panel or pressing cancel also closes it. Labels are rebuilt from the list
 * each time the popup is shown.
 */
package sjz.cn.bill.dman.customs_lock;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.model.LockPackSpecs;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

public class PopupwindowLockPackPick extends BasePopupWindow
{
    private RadioGroupLayout mrg;
    private View mrlTitle;
    private View mrlContent;
    private View mbtnCancel;
    private List<LockPackSpecs> mListBox = new ArrayList<LockPackSpecs>();

    public PopupwindowLockPackPick(Context context, List<LockPackSpecs> listBox)
    {
        super(context);
        mListBox = listBox;
    }

    @Override
    protected void initListener()
    {
        // A tap that reaches the root view landed outside the panel, so it closes the window.
        mContentView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                mPopupwindow.dismiss();
            }
        });
        // These empty listeners take taps on the title and content areas, so those taps do not
        // reach the root and close the popup.
        mrlTitle.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
            }
        });
        mrlContent.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
            }
        });
        mbtnCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                mPopupwindow.dismiss();
            }
        });
    }

    @Override
    protected void initData()
    {
        // Each option is 56 by 29 dp with a 12 dp gap below, converted to pixels.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(Utils.dip2px(56), Utils.dip2px(29));
        p.bottomMargin = Utils.dip2px(12);
        mrg.setTvStyle(R.style.hot_city_text, p);
        mrg.setCancelable(false);
        mrg.setLine_num(4);
        mrg.setBackgroundAndTextColor(R.drawable.shape_address_pick_normal, R.drawable.shape_address_pick_selected,
                R.color.black, R.color.white);

        mrg.setOnSelectListener(new RadioGroupLayout.onSelectListener()
        {

            @Override
            public void onSelect(int index)
            {
                // The index maps straight into mListBox because the labels were built in list
                // order. A listener must be set before the user picks.
                onBoxSelectedListener.OnLockPackSelected(mListBox.get(index));
                mPopupwindow.dismiss();
            }
        });
    }

    public void setSelectIndex(LockPackSpecs selectBox)
    {
        // indexOf matches by equals. A spec not in the list gives -1.
        mrg.setDefaultSelectIndex(mListBox.indexOf(selectBox));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        // For example, specs with counts 5 and 10 become the labels "5" and "10".
        List<String> list = new ArrayList<String>();
        for (LockPackSpecs box : mListBox)
        {
            list.add(box.count + "");
        }
        // Data is set before initView so the grid is built from these labels.
        mrg.setData(list);
        mrg.initView();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    protected void initView()
    {
        mContentView = mInflater.inflate(R.layout.layout_lock_pack_pick, null);
        mrlContent = mContentView.findViewById(R.id.rl_content);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mbtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mrg = (RadioGroupLayout) mContentView.findViewById(R.id.rgl_pack);
    }

    /**
     * Receives the spec the user picked.
     */
    private OnLockPackSelectedListener onBoxSelectedListener;

    public void setOnBoxSelecedListener(OnLockPackSelectedListener mOnBoxSelectedListener)
    {
        this.onBoxSelectedListener = mOnBoxSelectedListener;
    }

    /**
     * 选择箱型的接口
     */
    public interface OnLockPackSelectedListener
    {
        void OnLockPackSelected(LockPackSpecs ps);
    }
}
