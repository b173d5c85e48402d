package sjz.cn.bill.dman.personal_center.utils;

/**
 * Shared keys and ids for the personal center. Code that stores or compares these relies on the
 * exact value, so an existing value must not be changed or reused.
 */
public class PcenterConstants {
	/** 日志系统 用于查看日志明细列表的key */
	public static final String S_EVENT_LOG_RECORD = "event_log_record";
	/**
	 * Keys used together with S_EVENT_LOG_RECORD when asking for the detail list of a log.
	 */
	public static final String S_EVENT_ID = "event_log_id"; // 事件ID
	public static final String S_START_TIME = "starttime"; // 开始时间
	public static final String S_END_TIME = "endtime"; // 结束时间
	public static final String S_LOG_EVENTS = "log_events"; // 日志事件
	public static final String S_ACCEPTORS = "acceptors"; // 日志对象

	/** 日志系统 事件类型 */
	public interface EventLogID {
		/**
		 * Interface fields are implicitly public static final, so these are compile-time constants
		 * inlined at each use.
		 */
		int GRAB_RECOVER_BOX = 800; // 抢收货运单
		int PICK_BOX = 815; // 抢到了回收箱
		int RECOVER_BOX = 816; // 回收箱送达回收中心
		int SYS_MARK_RECOVE_BOX = 803; // 系统标记丢弃
		int TRANSIT_BOX_BILL = 250; // Dmac回收订单 转运到中转场
		int REC_BOX_BILL = 251; // dmac回收订单 快递员签收
		int SIGN_BOX_BILL = 249; // Dmac回收订单 寄件用户签收
		int RC_BILL = 2; // 用户支付回寄运费
		int REC_FACTORY_BOX = 207; // 工厂接收退回的箱子
		int UPDATE_BOX_PACKAGE = 206; // 工厂更新箱柜关联的套餐
		int PLACEORDER_BILL = 260; // dman单 下单成功
		int CREATE_CONTACT = 262;
		int ORDER_AUTO = 100;

		int C_PROCESS_ON = 300; // 计划任务开启
		int C_PROCESS_OFF = 301; // 计划任务关闭
		int C_PROCESS_FORCE_OFF = 302; // 强制计划任务关闭
		int C_PROCESS_FORCE_CONFIRM = 303; // 强制计划任务确认
		int C_PROCESS_MODIFY_NM = 304; // 修改任务名称与描述

		/** 液晶屏显示日志事件ID */
		int BOX_PACK = 200; // 标记装箱
		int BOX_UNPACK = 201; // 标记拆箱
		int PICK_BOX_PRODUCT = 202; // 液晶屏拿货标记

		/** 地址广场日志事件ID */
		int ADD_VECTOR_RELA = 50; // 建立父地址关联
		int UPDATE_VECTOR_RELA = 51; // 修改父地址关联
		int UPDATE_VECTOR_MARK = 56; // 标记地址
		int ADD_VECTOR_MARK = 55; // 添加地址

		/** 物流迹向系统日志事件ID */
		int CREATE_STORE = 60; // 创建仓库
		int UPDATE_STORE = 61; // 修改仓库
		int ADD_USER_STORE = 62; // 设置仓管
		int DEL_USER_STORE = 63; // 删除仓管
		int ADD_DEFECTIVE_PRO = 64; // 新增次品
		int EDIT_DEFECTIVE_PRO = 65; // 修改次品

		int GENE_VCODE = 66; // 生成卷标
		int PICK_BOXBILL_PACKAGE = 19; // 领取快递包装
		int UPDATE_LOC = 15; // 上报位置
		int BEGIN_PICKUP = 4; // 开始揽件
		int FINISH_PICKUP = 5; // 揽件完毕
		int LOAD_BOX = 42; // 入柜
		int P_RECEIVE = 8; // 在途状态(签收)
		int SENT_ARRIVAL = 13; // 到达派件城市后,录入派件员标签码
		int SET_OUT = 37; // 密钥验证通过,A出箱
		int RENT_BOX = 18; // 租借箱子
		int TRANSIT_BILL_AUTO = 102; // 中转点中转

		/** 老系统转入日志 */
		int LOGIN_USER = 23; // 用户登录
		int REGISTER_USER = 17; // 用户注册

		/** 用户流转日志事件ID */
		int UNREGISTER_USER = 907; // 注销会员
		int USER_REAL_NAME = 417; // 用户实名认证
		int SET_DEF_ZFB = 503; // 设置默认支付宝账户
		/**
		 * A request id and its success id are unrelated numbers (506 and 209 here, 505 and 208
		 * below), so one cannot be derived from the other by arithmetic.
		 */
		int WITHDRAW_DESPOSIT = 506; // 提取押金
		int WITHDRAW_DESPOSIT_SUCCESS = 209; // 提取押金

		int SCAN_QR = 25; // 扫二维码
		int SCAN_QR_REMOTE = 26; // 远程扫二维码（网页）
		int LOGOFF_USER = 27; // 用户注销

		int BIND_ZFB = 502; // 绑定支付宝
		int DEL_ZFB = 504; // 删除支付宝
		int RECHARGE_DESPOSIT = 505; // 充值押金
		int RECHARGE_DESPOSIT_SUCCESS = 208; // 充值押金
		int RECHARGE_SECURITY = 508; // 充值诚信保证金
		int WITHDRAW = 507; // 提现余额
		int WITHDRAW_SUCCESS = 512; // 提现账户余额
		int RECHARGE_SECURITY_SUCCESS = 509; // 充值诚信保证金
		int WITHDRAW_SECURITY = 510; // 提取诚信保证金
		int WITHDRAW_SECURITY_SUCCESS = 210; // 提取诚信保证金
		int WITHDRAW_SHARE = 501; // 提现
		int WITHDRAW_SHARE_SUCCESS = 511; // 提现
		int BIND_EXPRESS = 220; // 绑定物流账号
		int UNBIND_EXPRESS = 221; // 解绑物流账号
		int TRACE_EXPRESS = 222; // 轨迹更新
		int SYS_CANCEL_BILL = 450; // 管理系统取消订单
		int COURIER_CANCEL_BILL = 451; // 快递员取消订单
		
		int SET_AUTH = 38; // 密钥验证通过,A出箱
		int CHECK_BOX_SUCCESS = 35; // 设置验证通过
		int CHECK_BOX_FAILURE = 36; // 设置验证不通过
		int RELA_BAR_CODE = 43; // 绑定条形码
		int UNRELA_BAR_CODE = 44; // 解绑条形码
		int GENE_BATCH = 421; // 生成批量卷标
		int ADD_GRANT_USER = 930; // 添加授权用户
		
		int AGREE_REC_BOX = 1011; // 宿主同意接收下属箱体事件
		int REQUEST_REC_BOX = 1010; // 下属箱体向宿主申请连接
		int REJECT_REC_BOX = 1012; // 宿主拒绝接收下属箱体

		int POST_CONFIRM_RENT = 253; // dman单免费租借寄快递成功
		int SET_PICK_AUTH = 254; // 密钥验证通过,二次快递出箱
		int DELIVER_FINISH_AUTO = 103; // 快递员派送完成
		
		int BEGIN_DELIVER = 9; // 快递员开始派送
		int BEGIN_DELIVER_AUTO = 101; 		// 快递员派送出站
		int CANCEL_BILL_AUTO= 105; 	// 离线管理系统取消订单
		int SIGN_AUTO = 104; 			// 离线签收单
		
		int APPLY_ENTER_POINT = 910; 		// 申请进驻点
		int AGREE_ENTER_POINT = 911; 		// 同意申请
		int REJECT_ENTER_POINT = 912; 		// 拒绝申请
		int CANCEL_ENTER_POINT = 913; 		// 点取消申请
		int ADMIN_ADD_USER = 914; 			// 管理员添加用户
		int ADMIN_DEL_USER = 915; 			// 管理员删除用户
		int ADMIN_MODIFY_USER = 916; 		// 管理员修改用户信息
		int ADMIN_TRANSIT = 917; 			// 管理员退回单
		int ADMIN_SWITCH_ADD_USER = 918; 	// 管理员切换管理后添加下属
		int CHANGE_ROLE = 418; 				// 切换终端角色
		int APPLY_POINT = 422; 		// 注册合作点申请 
		int UNREGISTER_POINT = 423; 		// 注销合作点
		int REQUEST_PROXY = 927;			// 授权代领增加点
		int AGREE_PROXY = 928; 				// 授权代领允许
		int REJECT_PROXY = 929;				// 授权拒绝
		int CANCEL_GRANT_USER = 931; 		// 取消授权
		int UNREGISTE_POINT_APPLY = 452; 	// 注销合作点申请
		int BIND_POINT_USER = 901; 			// 点添加用户（任何注册用户）
		int UNREGISTER_POINT_USER = 905; 	// 点删除下属（管理员）
		int UNREGISTER_POINT_ADMIN = 906; 	// 点删除自己（管理员）

		int SET_SIGNLOCK_INIT_PWD = 414;

	}

	/** dman id 类型 */
	public interface ID_TYPE {
		/**
		 * "BILL" is a prefix of "BILL.KPSPRO", "BILLCOURIER" and "BILLOUTER", so a prefix test
		 * cannot tell these apart.
		 */
		String CATEGORY_NAME_BILL = "BILL";
		String CATEGORY_NAME_BILL_KPSPRO = "BILL.KPSPRO";
		String CATEGORY_NAME_BOXSPECS = "BOX.TYPE";
		String CATEGORY_NAME_BOX = "BOX";
		String CATEGORY_NAME_USER = "USER";
		String CATEGORY_NAME_PROBATCH_ID = "ProductBatchId";
		String CATEGORY_NAME_QRCODE = "QRCODE";
		String CATEGORY_NAME_LOCK = "LOCK";
		String CATEGORY_NAME_ENTERPRISE = "ENTERPRISE";
		String CATEGORY_NAME_EXTRADATA = "EXTRADATA";
		String CATEGORY_NAME_USERBILL = "USERBILL";
		String CATEGORY_NAME_WAREHOUSE = "WAREHOUSE";
		String CATEGORY_NAME_SHAREUSER = "SHAREUSER";
		String CATEGORY_NAME_COURIER = "DELIVERYMAN";
		String CATEGORY_NAME_ENTERPRISEINNERBILL = "BILLENTERPRISEINNER";
		String CATEGORY_NAME_COURIERBILL = "BILLCOURIER";
		String CATEGORY_NAME_OUTERBILL = "BILLOUTER";
		/**
		 * The value contains a slash; any code that splits on "/" would break it.
		 */
		String CATEGORY_NAME_SOURCE = "FROM/SOURCE";
		String CATEGORY_NAME_GPS = "DEVICE.GPS";
		String CATEGORY_NAME_VCODEMARK = "VCODEMARK";
		String CATEGORY_NAME_KTOKEN = "KTOKEN";
		String CATEGORY_NAME_RECEIVER = "RECEIVER"; // 收件地址
		String CATEGORY_NAME_CREATOR = "CREATOR"; // 寄件地址
		String CATEGORY_NAME_NODALPOINT = "NODALPOINT";
		String CATEGORY_NAME_NODALPOINTUSER = "NodalpointUser";
		String CATEGORY_NAME_WORKSTATION = "WorkStation";
		String CATEGORY_NAME_BEEHIVE_BILL = "BillBeehive";// 蜂箱订单箱子
		String CATEGORY_NAME_PICKUP_SELFPOST = "BillPickupSelfPost";// 自寄入柜订单箱子
		String CATEGORY_NAME_PICKUP_DOOR = "BillPickupDoor";// 一键上门入柜订单箱子
		String CATEGORY_NAME_DIRECT_BILL = "BillDirect"; // 直寄模式
		String CATEGORY_NAME_NODALPOINTBILL = "BILLNODALPOINT";
		String CATEGORY_NAME_NODALPOINTBILLPACK = "BillNodalpointPack";
		String CATEGORY_NAME_ADV = "ADV"; // 广告
		String CATEGORY_NAME_PAYID = "Tradding"; // tradding payid
		String CATEGORY_NAME_BUYER = "BUYER"; // BUYER
		String CATEGORY_NAME_CHECKER = "Checker";
		String CATEGORY_NAME_AGENT = "AGENT";
		String CATEGORY_NAME_HOUSELABEL = "WAREHOUSELABEL";
		String CATEGORY_NAME_LABELPACK = "LABELPACK";
		String CATEGORY_NAME_POSTEXPRESS_BILL = "BillPostExpressBoundBox";
		String CATEGORY_NAME_POSTEXPRESS_TRACE = "BillPostExpressBoundBox.TRACE";
		String CATEGORY_NAME_PAY_ACCOUNT = "PayAccount";
		String CATEGORY_NAME_AIRBAG = "EXPRESS.AIRBAG"; // airbag
		String CATEGORY_NAME_SHARECONTRACT = "CONTRACT_SHAREBOX"; // sharebox contract
		String CATEGORY_NAME_SIGNLOCK = "SIGNLOCK";
		String CATEGORY_NAME_STATIONWORKER = "StationWorker";
		String CATEGORY_NAME_KP_PLATFORM = "KPPlatform";
		String CATEGORY_NAME_NEWID = "NEW.ID";
		String CATEGORY_NAME_OLDID = "OLD.ID";
		String CATEGORY_NAME_AUTHORIZATION = "Authorization";
		String CATEGORY_NAME_BILLRENTBOX = "BillRentBox"; // 租箱回寄的单号
	}

	/** 点击分享面板类型 */
	public interface ClickType {
		int LOOK_BILL = 1;
		int LOOK_BOX = 2;
	}
}
