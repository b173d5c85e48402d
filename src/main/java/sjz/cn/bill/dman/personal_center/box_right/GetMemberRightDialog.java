/*
 * Shows a dialog offering recharge or Zhima credit as ways to get a member right. Tapping an item
 * swaps the two indicator drawables, enables confirm and stores the choice in chooseType. Confirm
 * passes that choice to the OnGetRightCallBack and dismisses. The Zhima item is marked verified
 * and cannot be chosen when the bean already contains item 2. The listener must be set through
 * setCallBakcListener before a confirm with a selection, because onClick calls it directly.
 */
package sjz.cn.bill.dman.personal_center.box_right;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;

/**
 * sjz.cn.bill.dman.personal_center.box_right.GetMemberRightDialog
 * 获得会员权限的弹框
 */

public class GetMemberRightDialog implements View.OnClickListener
{
	private Context mContext;
	private LayoutInflater mInflater;
	private OnGetRightCallBack mlistener;
	private LegalRightBean mRight;

	/**
	 * 1=recharge
	 * 2=zhima
	 */
	int chooseType = -1;


	//view
	View mrlContent;
	View mvDialog;
	LinearLayout mllGetRight;
	View mrlRechargeItem;
	View mrlZhimaItem;
	ImageView mivRecharge;
	ImageView mivZhima;
	TextView mtvZhima;
	Button mbtnConfirm;


	private Dialog mDialog;


	/**
	 * The dialog and its views are built eagerly here; show() only displays them.
	 */
	public GetMemberRightDialog(Context context,LegalRightBean right)
	{
		mContext = context;
		mRight = right;
		mInflater = LayoutInflater.from(context);
		init();
	}

	private void init()
	{
		mDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
		View view = mInflater.inflate(R.layout.dialog_member_right, null);

		mllGetRight = (LinearLayout) view.findViewById(R.id.ll_get_right);
		mrlRechargeItem = view.findViewById(R.id.rl_recharge_item);
		mrlZhimaItem = view.findViewById(R.id.rl_zhima_item);
		mivRecharge = (ImageView) view.findViewById(R.id.iv_recharge);
		mivZhima = (ImageView) view.findViewById(R.id.iv_zhima);
		mtvZhima = (TextView) view.findViewById(R.id.tv_zhima);
		mvDialog = view.findViewById(R.id.ll_dialog);
		mrlContent = view.findViewById(R.id.rl_content);
		mbtnConfirm = (Button) view.findViewById(R.id.btn_confirm);

		//------------data handle----------------
		if(mRight == null || mRight.list == null){
			// With a null bean the dialog is still built, and the check in onClick then leaves
			// only recharge selectable.
			MyToast.showToast(mContext,"数据错误");
		}else{
			if (mRight.isContainItem(2)){
				mivZhima.setVisibility(View.GONE);
				mtvZhima.setText("查询芝麻分(已验证)");
			}
		}
		//-------------------------------------

		mrlZhimaItem.setOnClickListener(this);
		mrlRechargeItem.setOnClickListener(this);
		mvDialog.setOnClickListener(this);
		// rl_content has no case in onClick, so taps inside the content are consumed and do not
		// reach ll_dialog, which dismisses.
		mrlContent.setOnClickListener(this);
		mbtnConfirm.setOnClickListener(this);
		Utils.setDialogParams(mContext, mDialog, view, true, true);
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_recharge_item:
				mivRecharge.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.dot_red_select_role));
				mivZhima.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.box_type_not_select));
				mbtnConfirm.setEnabled(true);
				chooseType = 1;
				break;

			case R.id.rl_zhima_item:
				// The Zhima item can be chosen only when the bean exists and lacks item 2; other
				// taps change nothing.
				if (mRight != null && !mRight.isContainItem(2)){
					mivRecharge.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.box_type_not_select));
					mivZhima.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.dot_red_select_role));
					mbtnConfirm.setEnabled(true);
					chooseType = 2;
				}
				break;

			case R.id.ll_dialog:
				mDialog.dismiss();
				break;

			case R.id.btn_confirm:
				// chooseType stays -1 until an item is tapped, so confirm does nothing until then;
				// otherwise it reports 1 or 2.
				if(chooseType != -1){
					mlistener.OnCallBack(chooseType);
					mDialog.dismiss();
				}
				break;
		}
	}


	public void show()
	{
		mDialog.show();
	}


	public void setCallBakcListener(OnGetRightCallBack listener)
	{
		this.mlistener = listener;
	}

	public interface OnGetRightCallBack
	{
		void OnCallBack(int type);
	}


}
