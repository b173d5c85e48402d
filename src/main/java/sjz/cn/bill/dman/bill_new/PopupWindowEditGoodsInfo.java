/*
 * Lets the user edit a shipment's goods type, weight and, where allowed, packaging type in a
 * popup, then returns the choice through OnEditListener. setData stores the current values and the
 * listener, starts an HTTP request for goods types, and sets up the packaging and weight controls.
 * The reply fills mgoodsTypeList and the radio group. The weight buttons keep weight between 1 and
 * 20, and the packaging rows set mPackageType. Confirm builds a one-item list from the selected
 * type and passes it along with weight times 1000. The last enabled type is treated throughout as
 * the free-text other type.
 */
package sjz.cn.bill.dman.bill_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.model.GoodsType;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

public class PopupWindowEditGoodsInfo extends BasePopupWindow{
	
	/**
	 * mListData holds the names shown in the radio group, and mgoodsTypeList holds the matching
	 * GoodsType objects at the same indexes. mSelectListIndex indexes both lists.
	 */
	List<String> mListData = new ArrayList<String>();
	int mSelectListIndex = 0;
	ArrayList<GoodsType> mgoodsTypeList = new ArrayList<GoodsType>();
	/**
	 * Ids of the currently chosen types, copied in setData. initList reads this list, so setData
	 * must come first.
	 */
	List<Integer> goodsTypeIdsList;
	RadioGroupLayout mrgTypes;
	ImageView mbtnAdd;
	ImageView mbtnReduce;
	Button mbtnConfirm;
	TextView mtvWeight;
	TextView mtvTitle;
	private EditText metInputType;
	private View mrlTitle;
	private View mrlContent;
	private View mrlCancel;
	
	OnEditListener listener;
	String mGoodsTypeOther;
	
	/**
	 * Weight in KG as shown on screen, kept between 1 and 20 by setWeight.
	 */
	int weight = 1;
	boolean mIsCanModifyPackageType;
	/**
	 * 1 means special packaging and 0 means none, as stored by setPackageType.
	 */
	int mPackageType = 1;
	View mrlPackageType;
	View mtvPackageProtocol;
	View mllBoxUse;
	View mllBoxNo;
	ImageView mivBoxUse;
	ImageView mivBoxNo;

	
	public interface OnEditListener{
		void onEdited(List<GoodsType> goodsTypeList, int weight, int packageType);
	}


	public PopupWindowEditGoodsInfo(Context Context) {
		super(Context);
	}

	/**
	 * Copies the id list into a new list, so later changes to the caller's list do not affect
	 * matching. All values are stored before initList and setPackageType run, because both read
	 * them.
	 */
	public void setData(List<Integer> list, String goodsTypeOther, int weight, boolean isCanModifyPackageType, int packageType, OnEditListener listener){
		goodsTypeIdsList = new ArrayList<Integer>();
		goodsTypeIdsList.addAll(list);
		mGoodsTypeOther = goodsTypeOther;
		this.weight = weight;
		mIsCanModifyPackageType = isCanModifyPackageType;
		mPackageType = packageType;
		this.listener = listener;
		
		initList();
		
		setPackageType(mPackageType);
		setBtnImageColor(this.weight);
	}
	
	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		mContentView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupwindow.dismiss();
			}
		});
		// Empty listeners consume taps inside the panel, so those taps do not reach the root
		// listener above, which closes the popup.
		mrlTitle.setOnClickListener(new OnClickListener() {  // 点击title，空白无动作
			
			@Override
			public void onClick(View v) {
			}
		});
		mrlContent.setOnClickListener(new OnClickListener() {  // 点击content，空白无动作
			
			@Override
			public void onClick(View v) {
			}
		});
		mrlCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupwindow.dismiss();
			}
		});
		
		mbtnAdd.setOnClickListener(new OnClickListener() {  //重量+
			
			@Override
			public void onClick(View v) {
				// setWeight clamps afterwards, so a tap at 20 gives 21 and then returns to 20.
				weight = weight + 1;
				setWeight();
			}
		});
		mbtnReduce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				weight = weight - 1;
				setWeight();
			}
		});
		mtvPackageProtocol.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//包装协议说明
				Utils.load_web_page(v.getContext(), "", "using_direction.html", null);
			}
		});
		mllBoxUse.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//使用专用包装
				setPackageType(1);
			}
		});
		mllBoxNo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//不使用专用包装
				setPackageType(0);
			}
		});
		mbtnConfirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing can be confirmed until the goods type request has filled the list.
				if (mgoodsTypeList.isEmpty()) {
					return;
				}
				List<GoodsType> list = new ArrayList<GoodsType>();
				GoodsType goodsType = mgoodsTypeList.get(mSelectListIndex);
				//选中其它时，带入输入的物品类型
				if (mSelectListIndex==mgoodsTypeList.size()-1) {
					String other = metInputType.getText().toString();
					other = TextUtils.isEmpty(other) ? "" : other;
					goodsType.goodsTypeOther = other;
				}
				list.add(goodsType);
				// Weight is sent multiplied by 1000, so 3 KG becomes 3000. listener is assigned
				// only in setData.
				listener.onEdited(list, weight*1000, mPackageType);
				dismiss();
			}
		});
	}

	public void initList(){
		mtvWeight.setText(weight + "KG");
		String json = String.format("{\"interface\":\"query_goods_type\"}");

		// The request runs asynchronously. onSuccess receives null on a network failure; otherwise
		// it gets JSON with returnCode and, when that is 0, a list of types.
		new TaskHttpPost(mContext, json, null, null, new PostCallBack() {
			@Override
			public void onSuccess(String data) {
				if(data == null){
					MyToast.showToast(mContext, mContext.getString(R.string.network_error));
					return;
				}
				try{
					JSONObject tmp = new JSONObject(data);
					int returnCode = tmp.getInt("returnCode");
					if (returnCode == 0) {
						JSONArray goods = tmp.getJSONArray("list");
						// The lists are cleared first so that repeated setData calls do not stack
						// duplicate entries.
						mgoodsTypeList.clear();
						mListData.clear();
						mSelectListIndex = 0;
						for(int i = 0; i < goods.length(); i ++){
							Gson gson = new Gson();
							GoodsType goodsType = gson.fromJson(goods.get(i).toString(), GoodsType.class);
							// Only enabled types are kept, so every index refers to the filtered
							// list.
							if(goodsType.enabled == 1){
								mgoodsTypeList.add(goodsType);
								mListData.add(goodsType.goodsName);
							}
						}
						// The loop does not stop at the first match, so when several stored ids
						// match, the last match becomes the default. If that match is the final
						// entry, the other box is shown with the stored text and the cursor at its
						// end.
						for (int i = 0; i < mgoodsTypeList.size(); i++) {
							if (goodsTypeIdsList.contains(mgoodsTypeList.get(i).goodsTypeId)) {
								mSelectListIndex = i;
								if (i == mgoodsTypeList.size()-1) {//是其它则显示其它输入框
									metInputType.setVisibility(View.VISIBLE);
									String other =  TextUtils.isEmpty(mGoodsTypeOther) ? "" : mGoodsTypeOther;
									metInputType.setText(other);
									metInputType.setSelection(other.length());
								}
							}
							
						}
						mrgTypes.setCancelable(false); //单选
						// position follows the index in mListData, which is why it is stored
						// directly as mSelectListIndex.
						mrgTypes.setOnSelectListener(new RadioGroupLayout.onSelectListener() {
							
							@Override
							public void onSelect(int position) {
								mSelectListIndex = position;
								//选中其它类型，弹出输物品类型框
								metInputType.setVisibility(position == mListData.size()-1 ? View.VISIBLE : View.GONE);
							}
						});
						mrgTypes.setDefaultSelectIndex(mSelectListIndex);
						mrgTypes.setData(mListData);
						mrgTypes.initView();
					} else if(returnCode == 1004){
						MyToast.showToast(mContext, "暂无可选的物品类型");
					}else {
						MyToast.showToast(mContext, "获取物品类型失败");
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}


	@Override
	protected void initView() {

		mContentView = mInflater.inflate(R.layout.popupwindow_edit_goods_info, null);
		mtvTitle =  (TextView) mContentView.findViewById(R.id.tv_title);
		mrgTypes =  (RadioGroupLayout) mContentView.findViewById(R.id.rg_types);
		// Each option is a row as wide as the group and 33dp high, with 12dp below it and 15dp on
		// its left. The group places 3 per line and allows one selection.
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(33.0F) );  // 设置单行排满，
		tvParams.bottomMargin = Utils.dip2px(12.0F);
		tvParams.leftMargin = Utils.dip2px(15.0F);
		mrgTypes.setBackgroundAndTextColor(R.drawable.shape_solid_gray_r16, R.drawable.shape_solid_orange_r16, R.color.bg_color_black, R.color.white);
		mrgTypes.setTvStyle(R.style.hot_city_text, tvParams);
		mrgTypes.setCancelable(false); //单选
		mrgTypes.setLine_num(3);
		mrgTypes.setSelectNum(1);
		
		mrlTitle =  mContentView.findViewById(R.id.rl_title);
		mrlContent =  mContentView.findViewById(R.id.ll_content);
		mrlCancel =  mContentView.findViewById(R.id.tv_cancel);
		mbtnAdd = (ImageView) mContentView.findViewById(R.id.btn_weight_add);
		mbtnReduce = (ImageView) mContentView.findViewById(R.id.btn_weight_reduce);
		mtvWeight = (TextView) mContentView.findViewById(R.id.tv_weight);
		mbtnConfirm = (Button) mContentView.findViewById(R.id.btn_confirm);
		metInputType = (EditText) mContentView.findViewById(R.id.et_input_type);
		mrlPackageType = mContentView.findViewById(R.id.rl_package_type);
		mtvPackageProtocol = mContentView.findViewById(R.id.tv_box_package_protocol);
		mllBoxUse = mContentView.findViewById(R.id.ll_box_use);
		mllBoxNo = mContentView.findViewById(R.id.ll_box_no);
		mivBoxUse = (ImageView) mContentView.findViewById(R.id.iv_box_use);
		mivBoxNo = (ImageView) mContentView.findViewById(R.id.iv_box_no);
	}
	private void setWeight(){
		
		// Clamps weight to 1..20 before refreshing the buttons and label, so the add and reduce
		// handlers need no bounds check.
		if (weight < 1) {
			weight = 1;
		}else if (weight > 20) {
			weight = 20;
		}
		setBtnImageColor(weight);
		mtvWeight.setText(weight + "KG");
	}
	
	/**
	 * At a limit, the button that cannot move further gets its limit icon: the reduce icon at 1 or
	 * less, and the add icon at 20 or more.
	 */
	public void setBtnImageColor(int weightData) {
		//设置+-箭头，重量为1kg和20kg时箭头为灰色
		if (weightData <= 1) {
			mbtnReduce.setImageResource(R.drawable.icon_reduce_weight);
			mbtnAdd.setImageResource(R.drawable.icon_add_weight_black);
		}else if (weightData >= 20) {
			mbtnReduce.setImageResource(R.drawable.icon_reduce_weight_black);
			mbtnAdd.setImageResource(R.drawable.icon_add_weight_gray);
		}else {
			mbtnReduce.setImageResource(R.drawable.icon_reduce_weight_black);
			mbtnAdd.setImageResource(R.drawable.icon_add_weight_black);
		}
	}
	
	/**
	 * 设置专用包装选中
	 * packageType 1 - 专用包装； 0 - 不需要专用包装
	 */
	public void setPackageType(int packageType) {
		// mPackageType is stored even when the row is hidden, so confirm passes the caller's
		// original value back unchanged. When packaging cannot be changed, the popup edits only
		// type and weight, so the title changes and the packaging row is hidden.
		mPackageType = packageType;
		if (mIsCanModifyPackageType) {
			//修改选择包装类型
			mrlPackageType.setVisibility(View.VISIBLE);
			if (packageType == 1) {
				mivBoxUse.setImageResource(R.drawable.mark_checked_red);
				mivBoxNo.setImageResource(R.drawable.mark_checked_gray);
			}else {
				mivBoxUse.setImageResource(R.drawable.mark_checked_gray);
				mivBoxNo.setImageResource(R.drawable.mark_checked_red);
			}
		}else {
			//修改物品类型及重量
			mtvTitle.setText("修改物品信息");
			mrlPackageType.setVisibility(View.GONE);
		}
	}

}
