/*
 * Collects the bundle keys, numeric codes and status strings that the operator screens share. Its
 * helpers test a status string or a trace status against these constants.
 */
package sjz.cn.bill.dman.operator.util;

import android.text.TextUtils;

/**
 * 快运员通用类
 */
public class UtilOperator {
    /**
     * bundle数据：运单信息
     */
    public static final String sOperatorBoxBill = "box_bill_info";
    /**
     * bundle数据：轨迹id
     */

    public static final String sOperatorTraceId = "box_bill_trace_id";
    /**
     * 快递单id
     */
    public static final String sOperatorExpressBillId = "box_bill_id";
    /**
     * 快递单条形码
     */
    public static final String sOperatorExpressCode = "box_bill_express_code";
    /**
     * 开启轨迹
     */
    public static final int sTraceStatusOpen = 0x00;
    /**
     * 屏蔽轨迹
     */
    public static final int sTraceStatusClose = 0x01;


    /**
     * 查询 运单 未完成
     */
    public static final int sQueryBillUnFinish = 0;
    /**
     * 查询 运单 完成
     */
    public static final int sQueryBillFinish = 1;

    /**
     * 运单文本：已收寄
     */
    public static final String STATUS_TEXT_HAS_SENT = "已收寄";
    /**
     * 运单文本：已签收
     */
    public static final String STATUS_TEXT_SIGNED = "已签收";
    /**
     * 运单文本：可回收
     */
    public static final String STATUS_TEXT_RECYCLABLE = "可回收";
    /**
     * 运单文本：已回收
     */
    public static final String STATUS_TEXT_RECYCLED = "已回收";

    /**
     * TextUtils.equals tolerates null. A null status gives false because every constant here is
     * non-null, and the match is exact, so text with added spaces fails.
     */
    public static boolean isSignedByText(String status){
        return TextUtils.equals(status, STATUS_TEXT_SIGNED);
    }

    public static boolean isRecyclableText(String status){
        return TextUtils.equals(status, STATUS_TEXT_RECYCLABLE);
    }

    public static boolean isRecycledText(String status){
        return TextUtils.equals(status, STATUS_TEXT_RECYCLED);
    }

    public static boolean isHasSentText(String status){
        return TextUtils.equals(status, STATUS_TEXT_HAS_SENT);
    }

    /**
     * Only sTraceStatusClose (1) blocks adding a trace; 0 gives true, and so does any other value,
     * such as 2.
     */
    public static boolean isCanAddTrace(int traceType){
        return traceType != sTraceStatusClose;
    }

}
