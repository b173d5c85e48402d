/*
 * Shows a paged, pull-to-refresh list of BoxOrder records fetched from the query_label_record
 * interface with type 3. Pulling down reloads from offset 0 and pulling up asks for the next page
 * at mStartPos. Both go through query_box_list, which allows a request only after two seconds have
 * passed since the last response, posts the JSON, and on success replaces or extends mlistData.
 * The adapter holds mlistData by reference. The nested BaseFragmentBox is a separate base for
 * box-application lists: it withdraws an application or pays for one and reports each outcome
 * through a single stored ResponseCall.
 */
package sjz.cn.bill.dman.boxstake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterBoxStakeBase;
import sjz.cn.bill.dman.adapter.PaymentWayAdapter;
import sjz.cn.bill.dman.alipay.PayUtil;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.BoxApplyRecord;
import sjz.cn.bill.dman.model.BoxOrder;
import sjz.cn.bill.dman.model.PaymentWayBean;

public class FragmentBoxAll extends BaseFragmentBoxStake implements PullToRefreshBase.OnRefreshListener2 {

    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected AdapterBoxStakeBase myAdapter;
    /**
     * This same list instance is given to AdapterBoxStakeBase, so the callback changes it in place
     * and then calls notifyDataSetChanged rather than giving the adapter a new list.
     */
    protected List<BoxOrder> mlistData = new ArrayList<BoxOrder>();
    /**
     * Set in every response callback, including null or failed ones, and checked in
     * query_box_list. The starting value 0 lets the first request through.
     */
    private long mLastRefreshTime = 0;   //下拉刷新时间
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mlayoutManager;

    /**
     * Offset of the next page. A refresh response resets it to 0, and each successful response
     * advances it by the number of rows returned.
     */
    private int mStartPos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.viewpager_box_layout_stake, null);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) rootview.findViewById(R.id.refresh_list_contianer);
        // Mode.BOTH turns on both gestures, which reach onPullDownToRefresh and onPullUpToRefresh
        // below.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();

        // mContext comes from init, so init has to be called before the view is created for the
        // layout manager and the later requests to have a context.
        mlayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mlayoutManager);

        myAdapter = new AdapterBoxStakeBase(getActivity(), mlistData);
        mRecyclerView.setAdapter(myAdapter);
        return rootview;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_box_list(REFRESHING_BOX_LIST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_box_list(LOADING_BOX_LIST);
    }

    @Override
    public void query_box_list(final int loadType) {
        //2秒内不允许重复刷新
        boolean isAbleToRefresh = System.currentTimeMillis() - mLastRefreshTime > 2000;
        if (!isAbleToRefresh) {
            if (mPullRefreshRecyclerView != null) {
                //刷新完成
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        // A refresh sends starPos 0, a load sends the current mStartPos, and any other loadType
        // also sends 0. maxCount is the page size of 5. Example: after a refresh returned 5 rows
        // mStartPos is 5, so pulling up asks for starPos 5.
        String pJson = String.format("{\n" +
                "\t\"interface\":\"query_label_record\",\n" +
                "\t\"type\":3,\n" +
                "\t\"starPos\":%d,\n" +
                "\t\"maxCount\":%d\n" +
                "}\n", (loadType == REFRESHING_BOX_LIST) ? 0 : ((loadType == LOADING_BOX_LIST) ? mStartPos : 0), MAX_COUNT);

        new TaskHttpPost(mContext, pJson, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String responseObje) {
                // Stamped before the response is looked at, so the two-second window counts from
                // this moment even when the request failed.
                mLastRefreshTime = System.currentTimeMillis();
                if (mPullRefreshRecyclerView != null) {
                    //刷新完成
                    mPullRefreshRecyclerView.onRefreshComplete();
                }

                if (mlistData == null) {
                    mlistData = new ArrayList<BoxOrder>();
                }
                // A null mContext ends the callback once the spinner has stopped, leaving the list
                // unchanged.
                if (mContext == null) {
                    return;
                } else {
                    // A null response body is reported with the network_error string and changes
                    // nothing.
                    if (responseObje == null) {
                        Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject jsonOobject = new JSONObject(responseObje);
                        int retCode = jsonOobject.getInt("returnCode");

                        // Any non-zero returnCode shows errorMsg and keeps the current list and
                        // offset. If errorMsg is absent, the JSONException that follows is caught
                        // below.
                        if (retCode != 0) {
                            String errorMsg = "查询失败：" + jsonOobject.getString("errorMsg");
                            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The list is cleared here, after a successful response, so a failed
                        // refresh keeps the old rows on screen.
                        if (loadType == REFRESHING_BOX_LIST) {
                            mlistData.clear();
                            mStartPos = 0;
                        }

                        JSONArray listArray = jsonOobject.getJSONArray("list");

                        for (int i = 0; i < listArray.length(); i++) {
                            BoxOrder boxOrder = mGson.fromJson(listArray.get(i).toString(), BoxOrder.class);
                            mlistData.add(boxOrder);
                        }

                        // Example: mStartPos 5 plus a page of 3 rows gives 8, the offset the next
                        // pull-up will request.
                        mStartPos += listArray.length();

                        //通知更新前端View
                        if (myAdapter != null) {
                            // A page shorter than MAX_COUNT is taken as the end of the data. 3
                            // rows sets the no-data flag, while exactly 5 clears it.
                            if (listArray.length() < MAX_COUNT) {
                                myAdapter.setIsNoData(true);
                            } else {
                                myAdapter.setIsNoData(false);
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mlistData == null || mlistData.size() <= 0) {
                }
            }
        }
        ).execute();
    }

    /**
     * 快盒列表界面基类
     */
    abstract static public class BaseFragmentBox extends Fragment {
        /**
         * Filled by init and used for dialogs, inflation and requests. pay_for_apply_box also
         * casts it to Activity.
         */
        protected Context mContext;
        protected Gson mGson = new Gson();
        public static final int REFRESHING_BOX_LIST = 400;   //刷新
        public static final int LOADING_BOX_LIST = 401;   //加载
        /**
         * Page size 10 for subclasses of this nested base. It is separate from
         * BaseFragmentBoxStake.MAX_COUNT, which is 5.
         */
        public static final int MAX_COUNT = 10;
        /**
         * Codes that revoke_apply_box passes to ResponseCall.onFailure: 512 when the response body
         * is null, and 513 when returnCode is non-zero.
         */
        public static final int ERROR_RETURN_NULL = 512;
        public static final int ERROR_RETURNCODE = 513;

        /**
         * Created on the first onPayment and reused after that. Each call sets freshly inflated
         * content on it.
         */
        Dialog mDialogPayment;
        BoxApplyRecord mSelectedBoxRecord;
        /**
         * A single slot shared by withdraw and payment. Each onWithDrawApply or onPayment call
         * replaces it, so a request still pending delivers its result to whichever callback was
         * stored last.
         */
        ResponseCall mResponseCall;

        TextView mtv_use_protocol;
        TextView mtv_no_data;
        RelativeLayout mrl_empty;

        public void init(Context context) {
            mContext = context;
        }

        /**
         * Must run before hideOrShowEmptyView, which uses the mrl_empty found here.
         * isReturnBoxRecord only changes the empty-state text, and the protocol link gets its
         * listener either way.
         */
        protected void initEmptyView(View view, boolean isReturnBoxRecord) {
            mrl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
            mtv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
            mtv_use_protocol = (TextView) view.findViewById(R.id.tv_use_box_protocol);

            if (isReturnBoxRecord) {
                mtv_no_data.setText("您暂无申请记录\n点击右上角按钮申请快盆");
            }

            //快盒使用协议
            mtv_use_protocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onBoxUseProtocol();
                }
            });
        }

        protected void hideOrShowEmptyView(boolean isEmptyList) {
            if (isEmptyList) {
                mrl_empty.setVisibility(View.GONE);
            } else {
                mrl_empty.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 显示租赁快盒协议
         */
        public void onBoxUseProtocol() {
            Toast.makeText(mContext, "暂无协议", Toast.LENGTH_SHORT).show();
        }

        //查询数据
        abstract public void query_box_list(int type);

        /**
         * 撤销申请事件
         */
        protected void onWithDrawApply(BoxApplyRecord boxApplyRecord, ResponseCall call) {
            mResponseCall = call;

            // Utils.getCurBoxState maps currentStatus to a state code. Codes 2 and 4 get the phone
            // layout, which only offers a dismiss button. Every other code gets the confirm
            // layout, which can revoke the application.
            int status = Utils.getCurBoxState(boxApplyRecord.currentStatus);
            if (status == 2 ||
                    status == 4) {
                showWithdrawDlg(R.layout.dialog_withdraw_boxorder_phone, boxApplyRecord.applyBoxId);
            } else {
                showWithdrawDlg(R.layout.dialog_withdraw_boxorder, boxApplyRecord.applyBoxId);
            }
        }

        private void showWithdrawDlg(int viewId, final int applyBoxId) {
            final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
            // The layout id from the caller decides which buttons get listeners below. An id other
            // than the two known layouts shows a dialog with no handlers attached.
            View view = View.inflate(mContext, viewId, null);
            Utils.setDialogParams(mContext, dialog, view, true, true);
            dialog.show();

            if (viewId == R.layout.dialog_withdraw_boxorder) {
                view.findViewById(R.id.rl_cancel_withdraw).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

                view.findViewById(R.id.rl_continue_withdraw).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The dialog closes before the request starts, and the outcome arrives
                        // later through mResponseCall.
                        dialog.dismiss();
                        revoke_apply_box(applyBoxId);
                    }
                });
            } else if (viewId == R.layout.dialog_withdraw_boxorder_phone) {
                view.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
            }
        }

        //撤销申请执行接口
        private void revoke_apply_box(int applyBoxId) {
            String pJson = String.format("{\n" +
                    "\t\"interface\": \"revoke_apply_box\",\n" +
                    "\t\"applyBoxId\": %d\n" +
                    "}", applyBoxId);
            // Outcomes: a null mContext does nothing. A null body gives
            // onFailure(ERROR_RETURN_NULL). returnCode 0 gives onSuccess with the raw response
            // string, and any other code gives onFailure(ERROR_RETURNCODE). Unparseable JSON is
            // only printed, with no callback.
            new TaskHttpPost(mContext, pJson, null, null, new PostCallBack() {
                @Override
                public void onSuccess(String responseObj) {
                    if (mContext == null) {
                        return;
                    } else {
                        if (responseObj == null) {
                            if (mResponseCall != null) {
                                mResponseCall.onFailure(ERROR_RETURN_NULL);
                            }
                            return;
                        }
                        try {
                            JSONObject jsonOobject = new JSONObject(responseObj);
                            int retCode = jsonOobject.getInt("returnCode");
                            if (retCode == 0) {
                                if (mResponseCall != null) {
                                    mResponseCall.onSuccess(responseObj);
                                }
                            } else {
                                if (mResponseCall != null) {
                                    mResponseCall.onFailure(ERROR_RETURNCODE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            ).execute();
        }


        protected void onPayment(BoxApplyRecord boxApplyRecord, ResponseCall call) {
            mResponseCall = call;
            // Stored so that the confirm button, which reads this field when clicked, pays for the
            // record passed in the latest call.
            mSelectedBoxRecord = boxApplyRecord;

            if (mDialogPayment == null) {
                mDialogPayment = new Dialog(mContext, R.style.transparentFrameWindowStyle);
            }
            // A new view is inflated on every call, so the price and listeners match the current
            // record even though the dialog is reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_payment, null);
            initDialogPaymentData(view, boxApplyRecord);
            Utils.setDialogParams(mContext, mDialogPayment, view);
            mDialogPayment.show();
        }

        private void initDialogPaymentData(View view, BoxApplyRecord boxApplyRecord) {
            TextView tv_show_price = (TextView) view.findViewById(R.id.tv_show_price);

            // price is passed through Utils.changeF2Y and turned into a string for display.
            tv_show_price.setText("" + Utils.changeF2Y(boxApplyRecord.price));
            ListView lt_dialog_payment = (ListView) view.findViewById(R.id.lt_dialog_payment);
            List<PaymentWayBean> listData = new ArrayList<PaymentWayBean>();

            //支付方式
            listData.add(new PaymentWayBean(R.drawable.icon_pay_alipay,
                    "支付宝",
                    "推荐存在支付宝账户的用户使用",
                    true,
                    1));
            // The list holds one payment way, with the flag true and id 1. Tapping a row passes
            // its list position to setSelectedPayWayId.
            final PaymentWayAdapter adapter = new PaymentWayAdapter(mContext, listData);
            lt_dialog_payment.setAdapter(adapter);

            lt_dialog_payment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    adapter.setSelectedPayWayId(position);
                    adapter.notifyDataSetChanged();
                }
            });

            RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
            rl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogPayment.dismiss();
                }
            });

            Button btn_confirm_payment = (Button) view.findViewById(R.id.btn_confirm_payment);
            btn_confirm_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogPayment.dismiss();
                    // Reads mSelectedBoxRecord at click time rather than the record given to
                    // initDialogPaymentData.
                    pay_for_apply_box(mSelectedBoxRecord.applyBoxId);
                }
            });
        }

        //申请订单支付执行接口
        private void pay_for_apply_box(int applyBoxId) {
            // An id of 0 stops here without calling mResponseCall, so the caller gets neither
            // success nor failure.
            if (applyBoxId == 0) {
                return;
            }

            String pJson = String.format("{\n" +
                    "\t\"interface\": \"pay_for_apply_box\",\n" +
                    "\t\"applyBoxId\": %d\n" +
                    "}", applyBoxId);

            // mContext is cast to Activity, so a context that is not an Activity throws
            // ClassCastException here. Both overrides forward to mResponseCall: the string from
            // server_check_pay_result goes to onSuccess and the code from payment_error goes to
            // onFailure.
            new PayUtil((Activity) mContext, pJson, false) {
                @Override
                public void server_check_pay_result(String resultInfo) {
                    if (mResponseCall != null) {
                        mResponseCall.onSuccess(resultInfo);
                    }
                }

                @Override
                public void payment_error(int errorCode) {
                    if (mResponseCall != null) {
                        mResponseCall.onFailure(errorCode);
                    }
                }
            }.startPayTask(1);
        }

        /**
         * onSuccess receives a raw response string or PayUtil's result string. onFailure receives
         * ERROR_RETURN_NULL, ERROR_RETURNCODE or a PayUtil error code.
         */
        protected interface ResponseCall {
            void onSuccess(String result);

            void onFailure(int errorCode);
        }
    }
}
