/*
 * Shows a dialog that lists the bean's rights through LegalRightAdapter. Tapping the backdrop
 * dismisses it. Confirm runs the no-argument callback and then dismisses. The confirm button is
 * hidden when the list holds exactly two entries.
 */
package sjz.cn.bill.dman.personal_center.box_right;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.personal_center.box_right.adapter.LegalRightAdapter;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;

public class RightDetailDialog implements View.OnClickListener
{
	private Context mContext;
	private LayoutInflater mInflater;
	private OnCallBack mlistener;
	private LegalRightBean mRight;



	//view
	View mrlContent;
	View mvDialog;

	ListView mlvDetail;
	Button mbtnConfirm;
	private LegalRightAdapter mAdapter;



	private Dialog mDialog;


	public RightDetailDialog(Context context,LegalRightBean right)
	{
		mContext = context;
		mRight = right;
		mInflater = LayoutInflater.from(context);
		init();
	}

	private void init()
	{
		mDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
		View view = mInflater.inflate(R.layout.dialog_member_right_detail, null);

		mvDialog = view.findViewById(R.id.ll_dialog);
		mrlContent = view.findViewById(R.id.rl_content);
		mlvDetail = (ListView) view.findViewById(R.id.lv_detail);
		mbtnConfirm = (Button) view.findViewById(R.id.btn_confirm);

		//------data-----------------
		if(mRight == null || mRight.list == null){
			// A null bean or list leaves the list empty and only shows a toast; the dialog still
			// opens.
			MyToast.showToast(mContext,"数据错误");
		}else{
			mAdapter = new LegalRightAdapter(mContext,mRight.list);
			mlvDetail.setAdapter(mAdapter);
		}

		// For example, a list of one entry keeps confirm visible, while two entries hide it; a
		// null bean or list also keeps it visible.
		if(mRight != null && mRight.list != null && mRight.list.size() == 2)
			mbtnConfirm.setVisibility(View.GONE);
		//---------------------------


		mvDialog.setOnClickListener(this);
		// No case handles rl_content, so taps on the content are swallowed rather than reaching
		// ll_dialog, which dismisses.
		mrlContent.setOnClickListener(this);
		mbtnConfirm.setOnClickListener(this);
		Utils.setDialogParams(mContext, mDialog, view, true, true);
	}


	public void show()
	{
		mDialog.show();
	}


	public void setCallBakcListener(OnCallBack listener)
	{
		this.mlistener = listener;
	}

	public interface OnCallBack
	{
		void OnCallBack();
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
			case R.id.ll_dialog:
				mDialog.dismiss();
				break;

			case R.id.btn_confirm:
				// mlistener must have been set through setCallBakcListener before confirm is
				// tapped, as it is called directly here.
				mlistener.OnCallBack();
				mDialog.dismiss();
				break;
		}
	}
}
