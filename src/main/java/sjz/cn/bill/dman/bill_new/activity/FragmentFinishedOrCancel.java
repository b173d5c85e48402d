/*
 * Shows a pull-to-refresh list of finished or cancelled bills, MAX_COUNT per page. onCreateView
 * builds the recycler view, loader and adapter over the shared mlistData. onActivityCreated loads
 * the first page only for the finished type. Pulling down reloads from offset 0, and pulling up
 * appends from the current list size. query_bill_user_list sends the date range to BillLoader, and
 * its callback replaces or extends mlistData, then ends the pull spinner and toggles the empty
 * view. dealResult does the same work from a raw JSON string, routing its failures through
 * CException.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.adapter.AdapterHasGrabViewBeehive;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;

public class FragmentFinishedOrCancel extends BaseFragmentFinishBill implements PullToRefreshBase.OnRefreshListener2 {

    private View mProgress;

    protected List<HasGrabBillInfoBean> mlistData = new ArrayList<>();

    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView.Adapter myAdapter;
    protected RecyclerView.LayoutManager mlayoutManager;
    protected RecyclerView mRecyclerView;

    BillLoader mBillLoader;

    private View mtv_no_data;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.viewpager_child_layout, null);
        mtv_no_data = contentView.findViewById(R.id.rl_empty);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) contentView.findViewById(R.id.refresh_list_contianer);

        // BOTH enables pull down (onPullDownToRefresh) and pull up (onPullUpToRefresh).
        PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

        mPullRefreshRecyclerView.setMode(mode);

        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mlayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mlayoutManager);

        mProgress = contentView.findViewById(R.id.pg_list);
        // The loader gets the progress view along with the context.
        mBillLoader = new BillLoader(mContext, mProgress);

        Log.i("ActvityFinishBills", "FragmentFinishedOrCancel  onCreateView : " + mCurBillFinishOrCancel);


        // Taps on beehive items, their operate buttons and plain items all open the bill detail.
        // The plain item's operate action does nothing.
        myAdapter = new AdapterHasGrabViewBeehive(mContext, mlistData) {

            @Override
            public void onItemClickBeeHive(HasGrabBillInfoBean billData) {

                onBillListItemClick(billData);
            }

            @Override
            public void onItemOperateBeeHive(HasGrabBillInfoBean billData) {
                onBillListItemClick(billData);
            }

            @Override
            public void onItemClick(HasGrabBillInfoBean billInfoBean) {

                onBillListItemClick(billInfoBean);
            }

            @Override
            public void onItemOperate(HasGrabBillInfoBean billdata) {

            }


        };

        mRecyclerView.setAdapter(myAdapter);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.i("ActvityFinishBills", "FragmentFinishedOrCancel  onViewCreated : " + mCurBillFinishOrCancel);


    }


    @Override
    public void onResume() {
        super.onResume();

        Log.i("ActvityFinishBills", "FragmentFinishedOrCancel  onResume : ");


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i("ActvityFinishBills", "FragmentFinishedOrCancel  onActivityCreated : " + mCurBillFinishOrCancel);

        // Only the finished list loads on creation. The cancelled list stays empty until
        // query_bill_user_list is called.
        if (mCurBillFinishOrCancel == FINSIH_BILL) {
            query_bill_user_list(REFRESHING_BILL_LIST);

        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_bill_user_list(REFRESHING_BILL_LIST);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        query_bill_user_list(LOADING_BILL_LIST);

    }


    @Override
    public void query_bill_user_list(final int loadingType) {

        Log.i("ActvityFinishBills", "FragmentFinishedOrCancel  query_bill_user_list : " + mCurBillFinishOrCancel);

        // A date change clears the list at once, so bills from the old range are not shown while
        // the new query runs.
        if (loadingType == MODITY_TIME_BILL_LIST) {
            if (mlistData != null && myAdapter != null) {
                mlistData.clear();
                myAdapter.notifyDataSetChanged();
            }
        }

        // For example, with 20 bills shown, pulling up asks for offset 20 and count 10. Refresh
        // and time change use offset 0.
        int offset = loadingType == LOADING_BILL_LIST ? mlistData.size() : 0;


        String startDate = getDateFilterStartDate();
        String endDate = getDateFilterEndDate();


        mBillLoader.queryBillsCourier(mCurBillFinishOrCancel, offset, MAX_COUNT, startDate, endDate, true, new BaseHttpLoader.CallBack2<BaseListResponse<HasGrabBillInfoBean>>() {
            @Override
            public void onSuccess(BaseListResponse<HasGrabBillInfoBean> result) {
                // Replacing happens only when the response arrives, so a pull-down keeps the old
                // rows visible until then.
                if (loadingType != LOADING_BILL_LIST) {
                    mlistData.clear();
                }

                mlistData.addAll(result.list);


                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BaseListResponse<HasGrabBillInfoBean> info) {
                // Return code 1004 shows the no-more-data hint. Any other failure shows the
                // generic network error text.
                if (info.returnCode == 1004) {
                    MyToast.showToast(getString(R.string.error_hint_no_more_data));
                } else {
                    MyToast.showToast(getString(R.string.network_error));
                }

            }

            @Override
            public void onFinished() {
                // Stops the pull spinner and shows the empty view only when the list holds no
                // bills.
                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.onRefreshComplete();
                }

                if (mtv_no_data != null) {
                    if (mlistData.size() == 0) {
                        mtv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        mtv_no_data.setVisibility(View.GONE);
                    }
                }

            }
        });
    }


    /**
     * Checks its preconditions by throwing CException. A null result carries code -101, and only
     * that code produces a toast. Every other exception, including JSON parse errors, is caught
     * without feedback. The finally block still resets the spinner and the empty view.
     */
    private void dealResult(String result, int loadingType) {
        try {

            if (mlistData == null) {
                mlistData = new ArrayList<>();
            }

            if (mContext == null) {
                throw new CException("null");
            }

            if (result == null) {
                throw new CException(-101, "net error");
            }

            if (myAdapter == null) {
                throw new CException("adapter is null");
            }
            JSONObject obj = new JSONObject(result);

            int returnCode = obj.getInt("returnCode");

            // Code 0 is success. Each list element is turned back into a string and parsed by Gson
            // into a bean.
            if (returnCode == 0) {

                if (loadingType != LOADING_BILL_LIST) {
                    mlistData.clear();
                }

                JSONArray array = obj.getJSONArray("list");
                HasGrabBillInfoBean bean = null;

                for (int i = 0; i < array.length(); i++) {
                    bean = mGson.fromJson(array.get(i).toString(), HasGrabBillInfoBean.class);

                    mlistData.add(bean);

                }
                myAdapter.notifyDataSetChanged();
            } else if (returnCode == 1004) {
                MyToast.showToast(getString(R.string.error_hint_no_more_data));
            } else {
                // Any other code shows the server's errorMsg. If that key is absent, getString
                // throws a JSONException, which the catch block swallows.
                MyToast.showToast(obj.getString("errorMsg"));
            }

        } catch (Exception e) {
            // Only the null-result case (-101) shows the network error toast.
            if (e instanceof CException && ((CException) e).errorCode == -101) {
                Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        } finally {

            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }

            if (mtv_no_data != null) {
                if (mlistData.size() == 0) {
                    mtv_no_data.setVisibility(View.VISIBLE);
                } else {
                    mtv_no_data.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * errorCode stays -100 unless a code constructor sets it. The message field is separate from
     * the Throwable message; only the String constructor sets both.
     */
    class CException extends Exception {
        public CException() {

        }

        public CException(int code) {
            errorCode = code;
        }

        public CException(int code, String hint) {
            errorCode = code;
            message = hint;

        }

        public CException(String hint) {
            super(hint);
            this.message = hint;
        }

        int errorCode = -100;
        String message;

    }

}
