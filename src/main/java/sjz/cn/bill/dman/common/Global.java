/*
 * Holds the app's shared constants in one class: API and record category names, keys for locally
 * saved values and for data passed between screens, and integer codes for pack types, bill, box,
 * GPS-device and production states, and server return codes. No logic runs here; other code
 * compares ints against these fields or passes the string fields as keys. Several integer groups
 * use distinct powers of two, and some composite values are sums of them. Many return codes share
 * a number with another constant, so a numeric code alone cannot always tell which named case
 * occurred.
 */
package sjz.cn.bill.dman.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Every field is static, so members are read through the class name without an instance. The
 * static final fields set to literals are compile-time constants that javac copies into each class
 * that uses them, so a changed value reaches those classes only after they are recompiled. The two
 * non-final deposit-status fields are not constants and are read at run time.
 */
public class Global {
    public static final String SJZ_API_USER = "sjz_user_api";
    public static final String SJZ_API_BUSINESS = "sjz_business_api";
    /**
     * Category names are exact, case-sensitive strings compared by content; the GPS name has a
     * dotted two-part form, unlike the single-word user and box names.
     */
    public static final String CATEGORY_NAME_USER = "USER";
    public static final String CATEGORY_NAME_BOX = "BOX";
    public static final String CATEGORY_NAME_GPS = "DEVICE.GPS";

    /**
     * These values are the field names in camel case, unlike the snake case keys further down;
     * writer and reader must use the same constant for a lookup to match.
     */
    public static final String TK_FROM_BILL="tkFromBill";
    public static final String LOAD_BOX_FOR_RECOMMEND_TK="loadBoxForRecommendTK";

    /**
     * The sources are 1, 2 and 3 with no zero, so an int left at its default 0 matches none of
     * them.
     */
    public static final int DATA_FROM_BILLLIST = 1;//来自单据列表
    public static final int DATA_FROM_QUERY = 2;//来自单据查询
    public static final int DATA_FROM_SCAN = 3;//来自扫描单据条码

    /**
     * 本地数据保存
     */
    public static final String KEY_LAST_PROTOCOL_VERSION_ALL = "protocol_version_all";//所有协议的最后版本
    /**
     * These are storage key strings: renaming a field is harmless, but changing its string value
     * makes data saved under the old string unreachable through this constant.
     */
    public static final String KEY_USER_IS_AGREE_PROTOCOL = "user_is_agree_protocol";//用户是否已经同意协议
    public static final String KEY_SHOW_TIPS1 = "tips_1";//是否显示提示tips1
    public static final String KEY_HIDE_REVOER_TIPS_USER = "hide_recover_tips_user";//不显示回收提示
    public static final String KEY_APP_IS_FIRST_AUTO_CHECK_PMS = "first_auto_check_pms_application";//判断是否为第一次为开启权限、主动加入白名单设置检测。
    /**
     * The stored string differs from the field name, so search for the string value, not the name,
     * when tracing saved data.
     */
    public static final String KEY_LAST_TIME = "last_time_heart";//上一次心跳时间

    /**
     * Intent参数
     */
    public static final String KEY_FROM_FACE = "data_from";
    /**
     * Intent extra names: sender and receiver must use the same constant, because a mismatched
     * name only yields a missing extra at run time, not a compile error.
     */
    public static final String KEY_BUNDLE = "bill_bundle";
    public static final String KEY_BILLTYPE = "bill_type";
    public static final String KEY_BILLINFO = "bill_info";
    public static final String KEY_PACKTYPE = "pack_type";
    public static final String KEY_PACKINFO = "pack_info";
    public static final String PAGE_FROM_LABELS_LIST="pageFromLabelsList";


    //打包方式
    public static final int PACKTYPE_DIRECT = 1;//直达
    /**
     * Pack types 1, 2, 4, 8, 16 and 32 are distinct powers of two, one bit each: 1 is binary 1 and
     * 32 is binary 100000.
     */
    public static final int PACKTYPE_BEEHIVE = 2;//中转蜂巢
    /**
     * Written in hex but equal to 4, the third bit.
     */
    public static final int PACKTYPE_AUTO = 0x0004;//代存自动式
    public static final int PACKTYPE_DOOR = 8;
    public static final int PACKTYPE_TRANSIT = 16;
    public static final int PACKTYPE_DELIVERY = 32;//派送打包方式
    /**
     * 33 is 32 + 1, the delivery bit plus the direct bit, and 34 below is 32 + 2, delivery plus
     * beehive; so (type & PACKTYPE_DELIVERY) != 0 holds for 32, 33 and 34.
     */
    public static final int PACKTYPE_DIRECT_DELIVERY = 33;//派送直达打包方式
    public static final int PACKTYPE_BEE_DELIVERY = 34;//派送应由蜂巢打包方式
    /**
     * 6 is 2 | 4, beehive plus auto; 10 below is 2 | 8 and 18 is 2 | 16. Each beehive combination
     * keeps bit 2 set, so (type & PACKTYPE_BEEHIVE) != 0 holds for 2, 6, 10, 18 and 34.
     */
    public static final int PACKTYPE_BEE_AUTO = 6;//(蜂巢&代存)自动式
    public static final int PACKTYPE_BEE_DOOR = 10;//送货到门
    public static final int PACKTYPE_BEE_TRANSIT = 18;//中转到蜂巢

    //打包方式---新的
    public static final int PICKUP_TYPE_COURIER_DOOR_DR = 0;//送货上门_门到门自动
    /**
     * These newer pickup types are plain ordinals, not bit flags: 0, 1, 2, 4 and 5 appear and no
     * constant has 3. A bit test would misread 5 as holding both 4 and 1, so compare them by
     * value.
     */
    public static final int PICKUP_TYPE_COURIER_DOOR_BH = 2;//送货上门_门到蜂巢
    public static final int PICKUP_TYPE_NP_REC_COURIER = 1;//网点收货_配送
    public static final int PICKUP_TYPE_NP_REC_USER_BH = 5;//网点收货_揽货
    public static final int PICKUP_TYPE_NP_REC_USER_DR = 4;//网点收货_直达

    /**
     * 0 is also Java's default for an int, so an unset package type reads as no box.
     */
    public static final int PACKAGE_TYPE_NO_BOX = 0;//不使用蜂巢箱子
    public static final int PACKAGE_TYPE_NEED_BOX = 1;//使用蜂巢箱子
    public static final int PACKAGE_TYPE_SCAN_BOX = 2;//箱码与单号已绑定，需要先扫箱码确认箱子正确

    /**
     * Item types run 0 to 3 with no gaps.
     */
    public static final int PACKAGE_ITEM_TYPE_PACKAGE = 0;//配送包裹
    public static final int PACKAGE_ITEM_TYPE_BOX = 1;//蜂巢箱子
    public static final int PACKAGE_ITEM_TYPE_CUSTOMS_LOCK = 2;//报关锁
    public static final int PACKAGE_ITEM_TYPE_SIGN_LOCK = 3;//签收锁

    //打包和拆包状态
    public static final int PACK_WAIT_DISTRIBUTION = 1;//待分配
    /**
     * Pack states are distinct powers of two from 1 to 8192, and no constant uses 8 or 4096. As
     * single bits they can share one int: signed plus confirmed gives 2048 | 8192 = 10240, and
     * each can still be tested with a mask.
     */
    public static final int PACK_HAS_SPLIT = 2;//已拆包
    public static final int PACK_HAS_CANCEL = 4;//已撤单
    public static final int PACK_HAS_GRABED = 16;//已抢单
    public static final int PACK_TRANSPORT = 128;//中转中
    public static final int PACK_TRANSPORT_FINISH = 256;//中转完成
    public static final int PACK_DELIVERYING = 1024;//配送中
    public static final int PACK_PICK_UP = 32;//揽货中
    public static final int PACK_PICK_UP_FINISH = 64;//揽货完成
    public static final int PACK_HAS_RECEIVE = 512;//已收货
    public static final int PACK_HAS_SIGNED = 2048;//已签收
    public static final int PACK_HAS_CONFIRMED = 8192;//已确认

    //打包接口返回状态
    public static final int RETURNCODE_POINT_UNREGISTERED = 1040;//未在系统注册的点位

    //箱子状态
    public static final int BOX_HAS_CREATE = 1;//已创建
    /**
     * Audit values 1, 2, 4, 8 and the send and deposit values 16 to 128 are powers of two. The
     * usage statuses 0, 1, 2 are ordinals that reuse 1 and 2, so BOX_AUDIT and
     * BOX_STATUS_EXCEPTION are both 2. A value must be read against the group its field belongs
     * to.
     */
    public static final int BOX_AUDIT = 2;//审核中
    public static final int BOX_AUDIT_SUCCESS = 4;//审核成功
    public static final int BOX_AUDIT_FAILURE = 8;//审核失败
    public static final int BOX_STATUS_FREE = 0;//空闲
    public static final int BOX_STATUS_INUSE = 1;//使用中
    public static final int BOX_STATUS_EXCEPTION = 2;//异常
    public static final int BOX_HAS_SEND = 16;//已寄出
    public static final int BOX_WAIT_WITHDRAW = 32;//待退押金
    public static final int BOX_HAS_WITHDRAW = 64;//已退押金
    public static final int BOX_HAS_PAYMENT = 128;//已付押金
    /**
     * 8 is also BOX_AUDIT_FAILURE, so a bare 8 means either, depending on which field holds it.
     */
    public static final int BOX_STATUS_RECYCLE = 8;//已回收

    //GPS设备状态
    public static final int GPS_STATUS_FREE = 0;//空闲
    /**
     * Rental status and online status are separate scales that overlap: 0 is both free and
     * offline, and 1 both renting and online.
     */
    public static final int GPS_STATUS_RENTING = 1;//租用中
    public static final int GPS_STATUS_WAIT_RECYCLE = 2;//待回收
    public static final int GPS_STATUS_ONLINE_CLOSE = 0;//离线
    public static final int GPS_STATUS_ONLINE_OPEN = 1;//在线

    /**
     * No unit is attached to either distance; DISTANCE_TO_NODAL at 2000000 is 4000 times this
     * value, so compare each only with figures in the same unit.
     */
    public static final int OPERTATEABLE_DISTANCE = 500;//当前距离可操作范围

    public static final int DISTANCE_TO_NODAL = 2000000;//距离中转站足够远

    public static final int PICK_UP_BILL_TYPE_DELIVERY = 1;//揽货单
    public static final int PICK_UP_BILL_TYPE_POINT = 2;//合并点位揽货单

    public static final int USE_DELIVERYMEN_BOX = 0;//使用送货员盒子
    public static final int USE_SENDER_BOX = 1;//使用发件人盒子

    /**
     * Refresh is 0, the int default, so a query type never set behaves as a refresh wherever it is
     * compared against these two.
     */
    public static final int QUERY_DATA_TYPE_REFRESH = 0;//刷新
    public static final int QUERY_DATA_TYPE_LOAD_MORE = 1;//加载更多
    /**
     * A string, unlike its neighbours: the name under which the error code is carried, not a code.
     */
    public static final String RETURN_CODE = "returnCode";//服务器返回的错误码

    /**
     * The four strings all differ, so one Intent can carry each payload under its own key.
     */
    public static final String PAGE_TYPE_DATA = "page_type_data";
    public static final String PAGE_DATA = "page_data";
    public static final String PAGE_DATA_2 = "page_data_2";
    public static final String PAGE_DATA_3 = "page_data_3";

    /**
     * Address types are 0, 1, 3 and, further down, BILL_ADDRESS_TYPE_SHOP at 20; no constant uses
     * 2.
     */
    public static final int BILL_ADDRESS_TYPE_USER = 0;//用户自定义地址
    public static final int BILL_ADDRESS_TYPE_RECEIVER = 1;//收件人的地址
    public static final int BILL_ADDRESS_TYPE_POINT = 3;//合并点位揽货的地址

    public static final int BILL_PICKUP_TIME_TYPE_NOW = 1;//揽货的方式，一键揽货

    /**
     * For training and exam results 1 is success and 0 failure, so an int left at 0 reads as
     * failure.
     */
    public static final int TRAINING_STATUS_SUCCESS= 1;//新员工培训成功
    public static final int TRAINING_STATUS_FAILURE= 0;//新员工培训失败

    public static final int EXAM_STATUS_SUCCESS=1;//考试成功
    public static final int EXAM_STATUS_FAILURE=0;//考试失败

    /**
     * Certificate states run 0 to 3; 0, meaning never applied, is also the default for an unset
     * int.
     */
    public static final int CERTIFICATE_STATUS_NOSTART = 0;//没有申请过
    public static final int CERTIFICATE_STATUS_AUDITING = 1;//审核中
    public static final int CERTIFICATE_STATUS_SUCCESS = 2;//已有证件
    public static final int CERTIFICATE_STATUS_FAILURE = 3;//审核失败

    public static final int USER_BILL_STATUS_PACKED = 31;//已打包，待送蜂巢
    public static final int USER_BILL_STATUS_RECEIVE_END_POINT = 32;//已到目的站，待收货

    //电子单据状态
    public static final int EBILL_STATUS_RECEIVED = 100;
    /**
     * Electronic bill states lie between 100 and 116 with gaps: 107 to 109, 111 and 113 to 115
     * have no constant. A range test such as status >= 100 && status <= 116 also admits those
     * unlisted numbers.
     */
    public static final int EBILL_STATUS_RECEIVED_PAYED = 101;
    public static final int EBILL_STATUS_PACKED = 102;
    public static final int EBILL_STATUS_SENT = 103;
    public static final int EBILL_STATUS_GRABBED = 104;
    public static final int EBILL_STATUS_PACKING = 105;
    public static final int EBILL_STATUS_PACKUPED = 106;
    public static final int EBILL_STATUS_CANCELED = 110;
    public static final int EBILL_STATUS_WAIT_SIGN = 112;
    public static final int EBILL_STATUS_SIGNED = 116;

    public static final int RIGHT_ID_RECHARGE = 1;//1是余额
    public static final int RIGHT_ID_ZHIMA = 2;//2是芝麻授信 第三方通道扣费
    public static final int RIGHT_ID_REAL_NAME= 3;//3是实名认证

    public static int SECURITYDEPOSIT_STATUS_SUCCESS=1;//保证金查询结果为成功
    public static int SECURITYDEPOSIT_STATUS_FAILED=0;//保证金查询结果为失败

    /**
     * The no-service marker is -1, not 0, so an int left at 0 matches no business type here.
     */
    public static final int BUSINESS_TYPE_NOUSE = -1;//未提供服务
    public static final int BUSINESS_TYPE_EXPRESS = 1;//一揽子快递
    public static final int BUSINESS_TYPE_RENT_BOX_POST = 2;//代存
    public static final int BUSINESS_TYPE_ENTERPRISE_INNER = 3;//企业内部员工
    public static final int BUSINESS_TYPE_EXPRESS_BEEHIVE = 6;//一揽子蜂巢
    public static final int BUSINESS_TYPE_EXPRESS_BEEHIVE_PACK = 10;//一揽子蜂巢装箱
    public static final int BUSINESS_TYPE_SHOP= 30;//商店

    /**
     * Enterprise types run 0 to 3; 0 is also the default for an unset int.
     */
    public static final int ENTERPRISE_TYPE_POST = 0;//快递
    public static final int ENTERPRISE_TYPE_SELF_DELIVER = 1;//自家物流服务
    public static final int ENTERPRISE_TYPE_PERSON = 2;//个人快递
    public static final int ENTERPRISE_TYPE_NP = 3;//蜂巢揽货企业

    //添加常用地址的错误码
    public static final int ADD_USUAL_ADDRESS_ERROR_NAME = 6000;
    /**
     * Address errors run 6000 to 6004 for name, phone, city, address and coordinates, then jump to
     * 7000 for type.
     */
    public static final int ADD_USUAL_ADDRESS_ERROR_PHONE = 6001;
    public static final int ADD_USUAL_ADDRESS_ERROR_CITY = 6002;
    public static final int ADD_USUAL_ADDRESS_ERROR_ADDRESS = 6003;
    public static final int ADD_USUAL_ADDRESS_ERROR_LONANDLAT = 6004;
    public static final int ADD_USUAL_ADDRESS_ERROR_TYPE = 7000;

    public static final int OCR_INIT_TIME_ERROR = 283602;//OCR初始化时间错误

    /**
     * Error codes share one number space with the RETURNCODE block, and several values carry two
     * names: 29, 40, 1022, 1023, 4501, 4502, 2000, 2006, 2008 and 2009 each appear twice, and 2007
     * three times. Only one name per value may be a case label in a switch, and a received code
     * cannot tell paired meanings apart.
     */
    public static final int ERROR_CODE_USER_NOT_ADMIN = 20;//用户不是管理员
    public static final int ERROR_CODE_USER_NOT_FOUND = 14;//用户未找到
    public static final int ERROR_CODE_EXIST = 50;//已存在
    public static final int ERROR_CODE_DEPOSIT_BY_BILL = 55;//按单计费保证金异常,暂停接单
    public static final int ERROR_CODE_REPEAT_COMMON_ADDRESS = 52;//重复添加常用地址
    public static final int ERROR_CODE_VC_INVAILD = 43;//无效的验证码
    public static final int ERROR_CODE_SIGN_LOCK_NOT_OWNER = 1023;//不是管理员
    public static final int ERROR_CODE_SIGN_LOCK_UNBIND = 4502;//签收锁未绑定
    public static final int ERROR_CODE_SIGN_CODE_HAS_BINGED = 4501;//签收吗已经被绑定
    public static final int ERROR_CODE_LOCKID_HAS_FORBIDDEN = 4504;//管理员被强制下线
    public static final int ERROR_CODE_LOCKID_HAS_USED = 4503;
    /**
     * 4502 is also ERROR_CODE_SIGN_LOCK_UNBIND above.
     */
    public static final int ERROR_CODE_LOCKID_NUBIND = 4502;//管理员已经绑定了其他锁
    public static final int ERROR_CODE_BILL_NO_RIGHT = 1038;//无权限执行此操作
    public static final int ERROR_CODE_BILL_HAS_CANCELED = 74;//单据被撤销
    public static final int ERROR_CODE_FORBIDEN = 40;//无权限
    public static final int ERROR_CODE_ERROR_LOCKID = 4500;//码备激活后修改锁ID
    public static final int ERROR_CODE_ERROR_STATUS = 1017;//该码未激活或已失效
    public static final int ERROR_CODE_DATA_NOT_FOUND = 1004;//数据未找到
    public static final int ERR_CODE_USER_SIGED = 1022;//不能用该速递员自己的单
    public static final int ERROR_CODE_POST_ERROR_SIGNCODE = 1018;//签收码错误
    public static final int ERROR_CODE_OUTTIME_VC = 1005;//验证码过期
    public static final int ERROR_CODE_ERROR_VC = 4;//错误的验证验
    public static final int ERROR_CODE_ERROR_BOX_SPCES = 76;//箱子规格，距离不满足要求
    public static final int ERROR_CODE_ERROR_BOX_SPEC = 1016;//箱子规格错误
    public static final int ERROR_CODE_CANCEL_SUCCESS_AGAIN_CANCEL = 80;//撤单成功需要重发信息成功以后，再重新提交撤单申请给服务器
    public static final int ERROR_CODE_POST_BILL_SIGNED = 29;//邮政单已上传签收照片
    public static final int ERROR_CODE_MISS_BOXINFO = 2008;//查询不到箱子信息
    public static final int ERROR_CODE_FREE_NOT_INPACK = 2004;//该用户未在户外打包
    public static final int ERROR_CODE_LIMIT_CAPABILITY = 2005;//已达到应当接收箱子得上限
    public static final int ERROR_CODE_BOX_INPACK = 2000;//该箱子已经被其他人打包
    public static final int ERROR_CODE_BOX_STATUS_USED = 2009;//箱子已在使用中
    public static final int ERROR_CODE_BOXCODE_ERROR = 3002;//箱码错误
    public static final int ERROR_CODE_NOT_RECEIVE = 3001;//没有收货记录
    public static final int ERROR_CODE_HAS_RECEIVE = 2006;//该箱子已经被接收 已经送到企业
    public static final int ERROR_CODE_BOX_EXCEPTION = 2007;//箱子异常
    public static final int ERROR_CODE_SIGN_LOCK_HAS_BINDED_BILL = 48;//签收锁已绑定单据
    /**
     * 29 is also ERROR_CODE_POST_BILL_SIGNED; a bare 29 cannot distinguish the two.
     */
    public static final int ERROR_CODE_BILL_STATUS_ERROR = 29;//单据异常
    public static final int ERROR_CODE_OTHER_COMPANY = 3000;//不是本企业的箱子
    public static final int ERROR_CODE_WITHDRAW_AMOUNT_MIN = 1530;//回收提现低于最低金额
    public static final int ERROR_CODE_POST_HAS_BILL = 2001;//箱子所在的中转站有分拣信息
    public static final int ERROR_CODE_FSTOKEN_IN_USE = 1531;//正在提现中，请稍后再试
    /**
     * 1023 is also ERROR_CODE_SIGN_LOCK_NOT_OWNER.
     */
    public static final int ERROR_CODE_NO_PERMISSION = 1023;//速递员没有权限
    public static final int ERROR_CODE_MISS_BILLINFO = 11;//缺少单据信息
    public static final int ERROR_CODE_CALL_BIND_FAIL = 5000;//呼叫绑定异常
    public static final int ERROR_CODE_BOX_HAS_ASSIGN_TO_SPECIALUSER = 2013;//箱子已经被特定的盒商打包
    public static final int ERROR_CODE_BOX_NO_BUYER = 2015;//箱子没有找到盒商
    public static final int ERROR_CODE_BOXCODE_NOT_EXIST = 888;//箱番不存在
    public static final int ERROR_CODE_NOT_EXSIT_PHONE = 2027;//手机号未注册
    public static final int ERROR_CODE_NOT_POINT_USER = 2028;//非唯一蜂巢用户
    public static final int ERROR_CODE_POST_BOX_STSTUS = 26;//状态不是已收货
    /**
     * 2006 here and 2000 below repeat ERROR_CODE_HAS_RECEIVE and ERROR_CODE_BOX_INPACK under
     * post-box names.
     */
    public static final int ERROR_CODE_POST_BOX_RECEIVED = 2006;//已收货
    public static final int ERROR_CODE_POST_IN_PACK = 2000;//已经在箱子里
    public static final int ERROR_CODE_REPEAT_SUBMIT_FACEBACK = 71;//重复评价单据
    public static final int ERROR_CODE_SMS_TIMES_OUT = 2017;//超过回收短信最多发送条数
    /**
     * 2007 is also ERROR_CODE_BOX_EXCEPTION and, further down, RETURNCODE_ERROR_BOX.
     */
    public static final int ERROR_CODE_NOI_INSPECTED = 2007;//箱子未验机
    public static final int ERROR_CODE_EXPRESS_CODE_REPEATED = 92;//支付中返回的单号重复
    public static final int ERROR_CODE_PACK_MISS = 1027;//分拣包裹缺失
    public static final int ERROR_CODE_SIGN_LOCK_HAS_REQUESTED = 4520;//签收锁申请过了
    public static final int ERROR_CODE_SIGN_LOCK_HAS_PERMITTED = 4521;//签收锁已获许可
    public static final int ERROR_CODE_SIGN_LOCK_HAS_SHARED = 4523;//签收锁已经共享过了
    public static final int ERROR_CODE_POST_CONFIMBILL_REPEATED = 4102;//重复确认收件
    public static final int ERROR_CODE_POST_ERROR_GRANTCODE = 53;//授权码错误
    public static final int ERROR_CODE_WATI_GRANT = 4555;//签收锁未授权
    /**
     * 1022 is also ERR_CODE_USER_SIGED.
     */
    public static final int ERROR_CODE_POST_CONFIMBILL_HAS_CONFIRMED = 1022;//收件确认(派件单已被确认)

    /**
     * Production station codes take 4000 to 4004 and 4008, below the 4500 range used by the
     * sign-lock codes.
     */
    public static final int PRODUCE_PROCESS_DISABLE = 4001;//工序已禁用
    public static final int PRODUCE_STATION_HAS_WORK_ON = 4000;//工位机已有进程
    public static final int PRODUCE_STATION_DISABLE = 4002;//工位已禁用
    public static final int PRODUCE_STATION_ALREADY_BINDED = 4003;//工位已绑定
    public static final int PRODUCE_STATION_OCCUPIED = 4004;//工位已被占用
    public static final int PRODUCE_STATION_DEVICE_MISSING = 4008;//工位重要配置查询不到

    /**
     * Both process ids are 5, so the activation step and the repair-check step compare equal;
     * changing one constant leaves the other at 5.
     */
    public static final int PRODUCE_PROCESS_ID_ACTIVE=5;//第一道工序ID，激活前使用
    public static final int PRODUCE_PROCESS_ID_CHECK=5;//返修做分母检验的工序ID

    /**
     * Work statuses run 1 to 5 with no zero, so an unset int matches none of them.
     */
    public static final int PRODUCE_WORK_STATUS_WORKING = 1;//工作中
    public static final int PRODUCE_WORK_STATUS_END_WORK = 2;//关闭工作进程
    public static final int PRODUCE_WORK_STATUS_FORCE_CLOSED = 3;//强制关闭
    public static final int PRODUCE_WORK_STATUS_CONFIRMED = 4;//确认工作
    public static final int PRODUCE_WORK_STATUS_WRONG_COUNT = 5;//数量不正确，需要重新填写

    public static final int RETURNCODE_AUTH_TRUE = 1050;//授权
    public static final int RETURNCODE_AGENT_INVALID = 1024;//该快递员填写的企业无效
    public static final int RETURNCODE_MUTIPLE_AGENT = 18;//快递员和其他企业有合作
    public static final int RETURNCODE_DIRECT_BILL_FROM_USER = 19;//有蜂巢收件时，请取直达单
    public static final int RETURNCODE_HAS_REALNAME = 46;//已委托认证，请耐心等待
    public static final int RETURNCODE_ID_ERROR = 51;//证件号与绑定快递员不一致
    public static final int RETURNCODE_ID_HAS_USED = 49;//已被其他快递员使用
    public static final int RETURNCODE_USER_ADDED = 1026;//已添加
    public static final int RETURNCODE_AUTH_FAILED = 1051;//授权失败
    /**
     * 2008 is also ERROR_CODE_MISS_BOXINFO, and 2009 two lines down is also
     * ERROR_CODE_BOX_STATUS_USED.
     */
    public static final int RETURNCODE_BILL_NEED_BOX = 2008;//该单需要使用空箱，不能按直达取单
    public static final int RETURNCODE_MAX_LIMIT = 2011;//已达盒数上限，不允许再取单
    public static final int RETURNCODE_ERROR_BOX = 2007;//损坏箱子不能抢单
    public static final int RETURNCODE_ALREADY_IN_BILL = 2009;//已在单据中
    public static final int RETURNCODE_ALREADY_IN_PACK = 1999;//已在包裹中
    /**
     * Revocation codes run 100 to 104, and 105 to 107 continue for grab limits. These numbers
     * overlap the electronic bill states from 100 to 116, so a value must be read against the
     * field it came from.
     */
    public static final int RETURNCODE_WITH_BOX = 100;//带箱撤销
    public static final int RETURNCODE_WITH_COOPERATION = 101;//带合作企业撤销
    public static final int RETURNCODE_WITH_BILL = 102;//带单撤销
    public static final int RETURNCODE_WITH_ROLE = 103;//带角色撤销
    public static final int RETURNCODE_WITH_MONEY = 104;//带钱撤销
    public static final int RETURNCODE_GRAB_TIMEOUT_PICK_TODAY = 105;//当日揽货量超过上限
    public static final int RETURNCODE_GRAB_TIMEOUT_PICK_TOTAL = 106;//当前待揽货量超过上限
    public static final int RETURNCODE_GRAB_LACK_SCORE = 107;//积分不足，无法进行抢单
    public static final int RETURNCODE_GRAB_SECURITY_LACK = 6108;//抢单需配送员缴纳保障金
    public static final int RETURNCODE_NOT_LEGAL = 6110;
    public static final int RETURNCODE_COLLECT_LIST_USER_CHANGED = 1039;//揽件信息已变更,点击刷新!
    /**
     * 1017 is also ERROR_CODE_ERROR_STATUS.
     */
    public static final int RETURNCODE_NOT_MINE = 1017;
    public static final int RETURNCODE_LABEL_NEED_AUTH = 10005;//标签需要授权

    /**
     * Refund, AB and verification-code binding results fill 4505 to 4516; CUSTOMS_LOCK_HAS_BINDED
     * further down is 4501, the same as ERROR_CODE_SIGN_CODE_HAS_BINGED.
     */
    public static final int RETURNCODE_TK_BUNDED = 4505;//退款二维码已经绑定过
    public static final int RETURNCODE_TK_NOBIND = 4506;//退款二维码未绑定用户
    public static final int RETURNCODE_AB_NOBIND = 4516;//AB吗未绑定
    public static final int RETURNCODE_UNBIND_VCODE = 4507;//验证码未绑定
    public static final int RETURNCODE_UNQUALIFIED_CODE = 88;//二维码无效
    public static final int RETURNCODE_NOT_QUALIFY_CUSTOMS_LOCK = 4513;//二维码无效
    public static final int RETURNCODE_AUTHED_USER_EXISTED = 4525;//授权码已有授权用户!
    /**
     * 53 and 54 here equal ERROR_CODE_POST_ERROR_GRANTCODE and RETURNCODE_BUY_BOX_LOCKED.
     */
    public static final int RETURNCODE_IOT_CODE_NO_OWNER = 53;//物联网设备码无归属速递员
    public static final int RETURNCODE_IOT_BINDED=4509;
    public static final int RETURNCODE_IOT_CODE_NO_OWNER_1 = 54;//物联网设备码无归属速递员
    public static final int RETURNCODE_BOX_ONLY_FOR_TEST = 1600;
    /**
     * A lost session arrives as either 8 or 1003, so code that handles it must check both
     * constants.
     */
    public static final int RETURNCODE_INVAILD_SESSIONID = 8;//授权失效
    public static final int RETURNCODE_TIMEOUT_SESSIONID = 1003;//会话超时
    public static final int RETURNCODE_USER_INFO = 15;
    /**
     * 40 is also ERROR_CODE_FORBIDEN.
     */
    public static final int RETURNCODE_USER_ROLE_FORBIDDEN = 40;//用户角色无权限
    public static final int RETURNCODE_CODE_NO_SAME_DISTRICT = 90;//取件码所对应的箱子和当前代存点不在同一个区域或城市
    public static final int RETURNCODE_DB_ERROR = 6;//数据错误
    public static final int RETURNCODE_RELATIVE_HAS_CREATED = 903;//该关系已存在
    public static final int RETURNCODE_CODE_HAS_QCHECK = 2002;//该箱子待验机!
    public static final int RETURNCODE_RECOVER_BOX_IN_BILL = 1007;//箱子在单据中
    public static final int RETURNCODE_RECOVER_BOX_NOT_RECEIVE = 6015;//非合作企业箱子 必须交接完成操作
    public static final int RETURNCODE_RECOVER_BOX_NO_QUALIFIED = 2003;//箱子不在可回收状态!
    public static final int RETURNCODE_RECOVER_BOX_NO_LOCATION = 5002;//回收箱子缺少定位
    public static final int RETURNCODE_VECTOR = 84;//投递错误
    public static final int RETURNCODE_RECYCLABLE_BOX = 2029;//回收的箱子可回收
    public static final int RETURNCODE_PACK_HAS_UNPACK = 1015;//包裹已拆包，不能进行操作! ！
    public static final int RETURNCODE_PACK_IS_INVALID = 1998;//箱子已经失效，需要回退到上一级! ！
    public static final int RETURNCODE_HAS_GRABED = 1013;//已经抢过单了 ！
    public static final int RETURNCODE_MISSING_LOCATION = 16;//没有开启定位 ！
    public static final int RETURNCODE_FREQUENT_OPERATION = 37;//频繁操作！
    public static final int RETURNCODE_BUY_BOX_LOCKED = 54;//购买该空箱，请先到个人认证处登记！
    public static final int RETURNCODE_FREQUENT_GRAB = 35;//频繁抢单，需等待！
    public static final int RETURNCODE_DEPOSIT_INSUF = 38;//提交取单异常,请拨打客服电话!
    public static final int RETURNCODE_DEPOSITORY_CODE = 87;//寄存码
    /**
     * 49 is also RETURNCODE_ID_HAS_USED above.
     */
    public static final int RETURNCODE_BILL_CANCEL = 49;//订单已取消
    public static final int RETURNCODE_POST_NOT_COMPANY_USER = 2500;//该用户不属于企业
    public static final int RETURN_CODE_REGION_NOT_OPEN = 6005;//该区域未开通

    /**
     * Ends with a slash, so a path segment appended by string concatenation needs no extra
     * separator.
     */
    public static final String MINI_URL_NP="https://mini.example/k/w/";

    public static final String TAG_TRANSIT_CODE="transit";//中转虚拟code

    /**
     * 蜂巢揽货点位记录的操作类型
     */
    public static final int ACTION_RENTBILL_GRAB=1;
    /**
     * Action ids are sparse: 1, 2, 5, 8, 9, 12, 13, 19, 20, 40, 42 and 249. They are not bit
     * flags, so each is matched by value.
     */
    public static final int ACTION_RENTBILL_CONFIRM= 2;//已收货
    public static final int ACTION_PICKUP_FINISH=5;//点位蜂巢揽货完成
    public static final int ACTION_RECEIVE_POINT_PICKUP=8;//点位揽货完成操作
    public static final int ACTION_SEND_POINT=9;//点位派件完成操作
    public static final int ACTION_PAY=12;//支付
    public static final int ACTION_ARRIVED=13;//已送达
    public static final int ACTION_RECEIVE_POINT_END=19;//目的点位收件
    public static final int ACTION_BEGIN_DELIVER=20;//派送员取件
    public static final int ACTION_SIGN_SYS=40;//系统签收
    public static final int ACTION_LOADPACK_POINT=42;//点位装包
    public static final int ACTION_SIGN=249;//签收



    /**
     * 0x0008 equals 8, the same number as PACKTYPE_DOOR, so a bare 8 does not say which is meant.
     */
    public static final int PACK_CREATE_BILL = 0x0008;//打包创建出来的单据

    public static final int POST_BILL_SUBMIT = 1;//已上传

    /**
     * 9010 breaks the 91xx pattern of the two lines above it, so a check such as code / 100 == 91
     * would miss it.
     */
    public static final int RETURNCODE_POST_COMPANY_QRCODE_INFO = 9100;
    public static final int RETURNCODE_POST_COMPANY_QRCODE_USER = 9101;
    public static final int RETURNCODE_POST_COMPANY_QRCODE_ADMIN = 9010;
    /**
     * Post bill states continue from POST_BILL_SUBMIT at 1 through 8 here, one state per value.
     */
    public static final int POST_BILL_WAIT_CONFIRM = 2;//待确认
    public static final int POST_BILL_CANCEL = 3;//已取消
    public static final int POST_BILL_CONFIRMED = 4;//已确认
    public static final int POST_BILL_RECEIVE = 5;//某一个设备收到单，称为中转库单据，用于"揽件"的单据
    public static final int POST_BILL_GRAB = 6;//已抢单
    public static final int POST_BILL_PICKED = 7;//已揽件
    public static final int POST_BILL_RECOVER = 8;//已回收

    /**
     * 4501 is also ERROR_CODE_SIGN_CODE_HAS_BINGED.
     */
    public static final int CUSTOMS_LOCK_HAS_BINDED=4501;
    /**
     * Sign-lock results occupy 4510 to 4514 and 4622 to 4626; the three here differ only in which
     * kind of party holds the lock.
     */
    public static final int RETURNCODE_SIGN_LOCK_BY_AUTHED_USER = 4624;
    public static final int RETURNCODE_SIGN_LOCK_BY_AUTHED_COURIER = 4625;
    public static final int RETURNCODE_SIGN_LOCK_BY_UNAUTHED_USER = 4626;
    public static final int RETURNCODE_SIGN_LOCK_BINDED = 4511;//该用户已绑定签收锁
    public static final int RETURNCODE_SIGN_LOCK_NOT_BIND = 4510;//签收锁未绑定
    public static final int RETURNCODE_SIGN_LOCK_UNQUALIFIED = 4514;//签收锁不合格
    public static final int RETURNCODE_SIGN_LOCK_UNSET = 4512;//签收锁未设置
    public static final int RETURNCODE_SIGN_LOCK_OF_BIND_BY_OWNER = 4622;
    public static final int RETURNCODE_SIGN_LOCK_OF_SHIELD = 4623;

    /**
     * 9200 sits apart, while the other post-user codes, 9102 and 9108 to 9111, share the 91xx
     * space with the QR code results above.
     */
    public static final int RETURNCODE_POST_USER_NOT_EXIST = 9200;
    public static final int RETURNCODE_POST_APPLY_UNABLE = 9108;
    public static final int RETURNCODE_POST_APPLY_LIMIT = 9109;
    public static final int RETURNCODE_POST_ADMIN_ALREADY_EXIST = 9102;
    public static final int RETURNCODE_POST_USER_EXIST_ERROR = 9110;
    public static final int RETURNCODE_POST_BOX_EXIST_ERROR = 9111;

    public static final String COURIERBILLID="courierBillId";

    /**
     * Retained only in source, so the compiler drops it and it leaves no trace in bytecode or for
     * runtime reflection; with no elements it only marks where it is placed.
     */
    @Retention(RetentionPolicy.SOURCE) public @interface NodalPointStatus {}

    /**
     * Nodal bill-pack states are 450 and 500 to 570 in steps of ten, declared out of numeric order
     * with 530 first; 500 is also PACK_STATUS_DELETED below.
     */
    public static final int NODALPOINT_BILLPACK_STATUS_GRABBED = 530;
    public static final int NODALPOINT_BILLPACK_STATUS_PACKED = 500;
    public static final int NODALPOINT_BILLPACK_STATUS_RECEIVED = 510;
    public static final int NODALPOINT_BILLPACK_STATUS_SENT = 520;
    public static final int NODALPOINT_BILLPACK_STATUS_PICKUPING = 540;
    public static final int NODALPOINT_BILLPACK_STATUS_PICKED = 550;
    public static final int NODALPOINT_BILLPACK_STATUS_RECEIVABLE = 450;
    public static final int NODALPOINT_BILLPACK_STATUS_NEEDUNPACK = 560;
    public static final int NODALPOINT_BILLPACK_STATUS_UNPACKED = 570;

    /**
     * Supplier bill states run 1 to 9, then 11 and 20; 10 and 12 to 19 have no constant.
     */
    public static final int SUPPLIER_BILL_STATUS_WAIT_PAY = 1;
    public static final int SUPPLIER_BILL_STATUS_HAS_PAY = 2;
    public static final int SUPPLIER_BILL_STATUS_REJECT = 3;
    public static final int SUPPLIER_BILL_STATUS_SUPPLIER_ACCEPT = 4;
    public static final int SUPPLIER_BILL_STATUS_DELIVER_ACCEPT = 5;
    public static final int SUPPLIER_BILL_STATUS_DELIVERING = 6;
    public static final int SUPPLIER_BILL_STATUS_SIGNED = 7;
    public static final int SUPPLIER_BILL_STATUS_EXCEPTION = 8;
    public static final int SUPPLIER_BILL_STATUS_CANCELED = 9;
    public static final int SUPPLIER_BILL_STATUS_COMMENTED = 11;
    public static final int SUPPLIER_BILL_STATUS_DELIVER_PICKUP = 20;

    /**
     * Delivery pack states run 202 to 213 in order, then 218, 220, 228, 229 and 250, so
     * DELIVERYING_POINT at 250 is not next to DELIVERYING at 209.
     */
    public static final int PACK_STATUS_DELIVERY_WAIT_GRAB = 202;
    public static final int PACK_STATUS_DELIVERY_HAS_GRAB = 203;
    public static final int PACK_STATUS_DELIVERY_PICKING_UP = 204;
    public static final int PACK_STATUS_DELIVERY_PICK_UP_FINISHED = 205;
    public static final int PACK_STATUS_DELIVERY_PAYED = 206;
    public static final int PACK_STATUS_DELIVERY_TRANSIT = 207;
    public static final int PACK_STATUS_DELIVERY_TRANSIT_FINISHED = 208;
    public static final int PACK_STATUS_DELIVERY_DELIVERYING = 209;
    public static final int PACK_STATUS_DELIVERY_DELIVERYING_POINT = 250;
    public static final int PACK_STATUS_DELIVERY_FINISH = 210;
    public static final int PACK_STATUS_CANCEL_SENDER = 211;
    public static final int PACK_STATUS_CANCEL_DELIVER = 212;
    public static final int PACK_STATUS_EXCEPTION = 213;//包裹异常
    public static final int PACK_STATUS_NP_RECEIVED = 220;
    public static final int PACK_STATUS_SIGN = 218;
    public static final int PACK_STATUS_SIGNED_SYSTEM = 228;
    public static final int PACK_STATUS_CANCEL_SYSTEM = 229;
    /**
     * 500 is also NODALPOINT_BILLPACK_STATUS_PACKED.
     */
    public static final int PACK_STATUS_DELETED = 500;
    /**
     * An address type among pack states; with 20 it extends the 0, 1 and 3 address types near the
     * top.
     */
    public static final int BILL_ADDRESS_TYPE_SHOP = 20;
    /**
     * 0x4000 is 16384 and 0x8000 is 32768, single bits above every PACK_* flag near the top.
     * PACK_HAS_SIGNED | PACK_RECEIVE_EXCEPTION gives 2048 + 32768 = 34816, and each part can still
     * be masked out alone.
     */
    public static final int PACK_PICKUP_EXCEPTION = 0x4000;
    public static final int PACK_RECEIVE_EXCEPTION = 0x8000;//收货异常
    /**
     * 9001 and 9002 report a too-far distance, one for finishing delivery and one for completing
     * pickup.
     */
    public static final int RETURNCODE_DELIVER_FINISH_TOO_FAR = 9001;//距离过远
    public static final int RETURNCODE_COMPLETE_PICK_UP_TOO_FAR = 9002;//距离过远


}
