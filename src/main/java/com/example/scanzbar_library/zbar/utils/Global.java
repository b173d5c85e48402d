/*
 * Shared integer codes for scan handling: business types for what a scan leads to, result types,
 * and return codes compared with server replies, including the auto-receive flow. The -100 network
 * error is not a server value; Http sends it as the message code when a request fails to reach the
 * server. The groups use distinct values, so one int can be tested against all of them.
 */
package com.example.scanzbar_library.zbar.utils;

public class Global {

    //扫描后的处理类型
    public static final int BS_DIRECT_POINT = 1;//直接去揽件
    public static final int BS_POST_POINT = 2;//邮政支线网点
    public static final int BS_ENTERPRISE_SELF_DELIVERY = 3;//企业自配送(大客户直接发货后取箱)


    //二维码类
    public static final int RST_ZERO_LOOK_DETAIL = 21;//免登录查看二维码详情
    public static final int RST_ZERO_NO_AUTHORITY = 22;//免登录没有查看该二维码的权限
    public static final int RST_ZERO_RECEIVE_BOX_BILL = 24;//已接单，箱子详情

    //服务器返回码
    public static final int RC_ZERO_BOX_UNKNOWN = -10;//操作失败
    public static final int RC_ZERO_BOX_NOT_FOUND = 1004;//未输入或未查到该盒二维码
    public static final int RC_ZERO_BOX_ERROR_STATUS = 1017;//箱子不是应有的状态，用于查看详情
    public static final int RC_ZERO_BOX_ERROR_POINT = 1023;//箱子与操作人所在点不符
    public static final int RC_ZERO_BOX_INPACKAGE = 2000;//箱子已绑定快递单，用于揽件页面
    public static final int RC_ZERO_BOX_FREEBOX = 2004;//箱子未绑定订单，用于揽件页面
    public static final int RC_ZERO_BOX_NOT_QUALITY = 2003;//箱子不是质量良好，用于揽件页面
    public static final int RC_ZERO_BOX_BIND_BILL = 2001;//揽件时箱子与快递绑定失败
    public static final int RC_ZERO_BOX_BELONG_SPECIAL_COMPANY = 2013;//揽件时箱子属于大客户，属于无法处理的返回码
    public static final int RC_ZERO_BOX_EXCEPTION = 2007;//箱子损坏或丢失

    public static final int RC_ZERO_LOCK_BINDED = 4501;//支线时贴件时，扫描的二维码码对已经绑定,属于正常咨询
    public static final int RC_ZERO_LOCK_INPACKAGE = 4510;//箱子已绑定快递单
    public static final int RC_ZERO_LOCK_FREE = 4511;//箱子未绑定快递单

    //服务器返回码(自动揽件)
    public static final int ERROR_CODE_BOXCODE_NOT_EXIST = 888;//未输入或未查到该盒二维码
    public static final int RST_AUTO_BILL_RECEIVE_SUCCESS = 11;//自动揽件成功
    public static final int RC_AUTO_BILL_RECEIVE_UNKNOWN = -11;//自动揽件失败
    public static final int RC_AUTO_BILL_RECEIVE_FAIL_BY_PICKUP_FINISH = 1034;//揽件已结束，自动揽件失败
    public static final int RC_ZERO_BOX_HAD_RECEIVED_BILL = 1033;//重复自动揽件

    /**
     * Sent by Http as an empty message from onFailure, so a handler can tell transport failure
     * from server data.
     */
    public static final int RC_NETWORK_ERROR = -100;//访问网络异常


}
