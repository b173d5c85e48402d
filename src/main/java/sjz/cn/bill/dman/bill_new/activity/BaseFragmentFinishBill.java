/*
 * Base for fragments that list a courier's finished or cancelled bills. It holds the context, the
 * overlay view, the list type and the completion-date filter, which are set through init and the
 * filter setter. Subclasses supply query_bill_user_list and read the filter through the two date
 * getters. Item clicks go through onBillListItemClick, which opens a detail screen chosen by the
 * bill's business type.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.model.DateFilter;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

public abstract class BaseFragmentFinishBill extends Fragment {
    /**
     * Page size: the number of bills requested per query by the subclass.
     */
    public final int MAX_COUNT = 10;
    /**
     * Values kept in mCurBillFinishOrCancel and passed as the list type to the bill query.
     */
    public static final int CANCEL_BILL = 3;
    public static final int FINSIH_BILL = 2;

    /**
     * Loading types for query_bill_user_list. Refresh and time change start again at offset 0,
     * while loading more appends.
     */
    public static final int REFRESHING_BILL_LIST = 300; //正在刷新
    public static final int LOADING_BILL_LIST = 301; //正在加载更多
    public static final int MODITY_TIME_BILL_LIST = 302; //更改时间

    Gson mGson = new Gson();


    protected View mVWOverlay;
    protected Context mContext;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BILLTYPE {
    }

    /**
     * 访问订单列表的类型，已经完成的。 取消的、 、
     */
    @BILLTYPE
    public int mCurBillFinishOrCancel = FINSIH_BILL;


    public DateFilter mCompleteDeliveryDateFilter = new DateFilter();
    //1.配送单完成时间

    public void setCompleteDeliveryDateFilter(DateFilter compDateFilter) {
        mCompleteDeliveryDateFilter = compDateFilter;
    }

    public DateFilter getCompleteDeliveryDateFilter() {
        return mCompleteDeliveryDateFilter;
    }

    /**
     * The subclass uses mContext in onCreateView for the layout manager, loader and adapter, so
     * call this before the view is created.
     */
    public void init(Context context, View overlay, @BILLTYPE int type) {
        mContext = context;
        mVWOverlay = overlay;
        mCurBillFinishOrCancel = type;

    }


    abstract public void query_bill_user_list(int loadingType);

    public String getDateFilterStartDate() {
        if (mCompleteDeliveryDateFilter != null && !TextUtils.isEmpty(mCompleteDeliveryDateFilter.getStartDateStr())) {
            // Gives a whole-day range: the start date gets 00:00:00 and the end date 23:59:59, so
            // the end day is included. A null filter or empty date yields an empty string.
            return mCompleteDeliveryDateFilter.getStartDateStr() + " 00:00:00";
        }
        return "";
    }

    public String getDateFilterEndDate() {
        if (mCompleteDeliveryDateFilter != null && !TextUtils.isEmpty(mCompleteDeliveryDateFilter.getEndDateStr())) {
            return mCompleteDeliveryDateFilter.getEndDateStr()  + " 23:59:59";
        }
        return "";
    }


    public synchronized void onBillListItemClick(HasGrabBillInfoBean billData) {
        enterBillDetail(billData);

    }


    private void enterBillDetail(HasGrabBillInfoBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pack_info", data);
        bundle.putInt("data_from", 1);

        // The detail activity class depends on businessType. The bill travels inside a nested
        // bundle under "bill_bundle", with data_from set to 1.
        Class detailClz = BillUtils.getActivityDetailClz(data.businessType);
        Intent intent = new Intent(mContext, detailClz);

        intent.putExtra("bill_bundle", bundle);

        mContext.startActivity(intent);


    }


}
