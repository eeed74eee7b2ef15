package com.torvidex.model.messages;

/**
 * Message常量
 */
public final class MessageType {
		
	/**
	 * Lies far outside the operation codes below. Those codes cover every value from 101 to 167
	 * exactly once, in no sorted order. Example: a new operation code should take 168 to stay
	 * unique. SCAN_CODE_PAY (164) and SCAN_CODE_PAYMENT (158) share a description but have
	 * distinct values.
	 */
	public static final int VERSION = 100001;
	
	/**
	 * Shares the value 1 with PROTOCOL_TYPE. The regex below uses "*", so with String.matches it
	 * accepts the empty string as well as any run of digits: "" and "42" match, "4a" does not.
	 */
	public static final int CHANNEL_TYPE = 1;
	/**判断数据为数字 */
	public static final String DIGITAL_REGEX = "[0-9]*";	

	/**
	 * 登陆界面
	 */ 
	public static final int LOGIN_TYPE = 101;
	/**
	 * Equal to CHANNEL_TYPE, so the two constants cannot both be case labels in one switch, and a
	 * check against one also matches the other.
	 */
	public static final int PROTOCOL_TYPE = 1;
	/**
	 * 首页
	 */	
	/**我的订单 */
	public static final int MY_ORDER_TYPE = 102;
	/**我的订单详情 */
	public static final int MY_ORDER_DETAIL_TYPE = 103;
	/**我的订单详情操作 */
	public static final int MY_ORDER_DETAIL_OPERATE = 104;
	/**城市信息*/
	public static final int CITY_INFO = 105;
	/**司机行程报告信息 */
	public static final int JOURNEY_REPORT_INFO = 106;
	/**油资记录 */
	public static final int OIL_RECORD = 107;
	/**司机消息 */
	public static final int DRIVER_MSG = 108;
	/**司机历史消息 */
	public static final int DRIVER_HISTORY_MSG = 109;
	/**
	 * 工作记录
	 */
	/**上班*/
	public static final int ON_WORK = 110;
	/**下班*/
	public static final int OFF_WORK = 111;
	/**签字*/
	public static final int SIGNED = 112;
	/**停车记录信息*/
	public static final int STOP_INFO = 113;
	/**油卡历史记录类型 */
	public static final int OIL_HISTORY_TYPE = 114;
	/**收款记录*/
	public static final int RECEIPT_TYPE = 115;
	
	/**
	 * 收款功能——刷卡界面
	 */ 
	/**修改密码类型*/
	public static final int PASSWORD_TYPE = 116;
	/**暂停接单*/
	public static final int DRIVER_BREAK = 117;
	/**获取暂停接单信息*/
	public static final int GET_BREAK_INFO = 118;
	/**新增里程记录*/
	public static final int MILES_RECORD = 119;
	/**删除暂停接单信息*/
	public static final int DELETE_BREAK_INFO = 120;
	/**收款记录*/
	public static final int ACRECEIPT_TYPE = 121;
	
	/**
	 * 费用基准
	 */
	/**费用基准*/
	public static final int PRICE = 122;
	/**
	 * 帮助与反馈
	 */
	/**帮助与反馈*/
	public static final int FEEDBACK = 123;
	/**照片上传*/
	public static final int POST_PHOTO = 124;
	/**查看未支付的订单*/
	public static final int LOOK_NO_PAY_ORDER = 125;
	/**查看照片*/
	public static final int LOOK_PHOTO = 126;
	/**司机抢单*/
	public static final int DRIVER_GRAP = 127;
	/**司机socket开启*/
	public static final int DRIVER_SOCKET_ON = 128;
	/**司机socket关闭*/
	public static final int DRIVER_SOCKET_OFF = 129;
	/**司机GPS开启*/
	public static final int DRIVER_GPS = 130;
	/**拿车记录*/
	public static final int GET_OUT_CAR_LIST = 131;
	/**出车接口*/
	public static final int UPDATE_OUT_CAR = 132;
	/**抢单记录*/
	public static final int GET_GRAB_LIST = 133;
	/**大客户下单*/
	public static final int GET_GRAB_RESERVA = 134;
	/**取消订单*/
	public static final int GET_BACK_ORDER = 135;
	/**退单设置*/
	public static final int BACK_ORDER = 136;
	/**订单取消原因*/
	public static final int ORDER_CHANGED = 137;
	/**B2C抢单记录*/
	public static final int B2C_GRAP = 139;
	/**开关暂停接单接口*/
	public static final int DRIVER_REST = 142;
	/**检查司机当月费用是否已上传*/
	public static final int CHECK_DRIVER_UPLOADE_FEE_MONTH_EXIST = 141;
	/**获取司机工作日历*/
	public static final int GET_DRIVER_WORKING_CALENDAR = 140;
	/**接机上车信息保存接口*/
	public static final int UPDATE_DRIVER_ON_SCENE_DATE = 144;
	/**送机下车上传里程信息*/
	public static final int UPDATE_DRIVER_UNLOAD_DATE = 146;
	/**保存司机行程信息接口*/
	public static final int ADD_DRIVER_WORKING_RECORD = 143;
	/**新增司机每日收支统计*/
	public static final int ADD_DRIVER_FEE_MONTH_DETAIL = 152;
	/**司机每日排班结束时保存*/
	public static final int ADD_DRIVER_WORK_DAY_STOP = 145;
	/**客服熔断更新司机费用记录接口*/
	public static final int UPDATE_DRIVER_WORK_DAY_STOP = 157;	
	/**获取司机当月个人收入(详情)*/
	public static final int DRIVER_MONTH_FEE_DETAIL_REQ = 150;	
	/**获取司机当月个人银行帐号信息*/
	public static final int GET_ACCOUNT_INFO_BY_DRIVER_NO = 151;
	/**工单出车情况下例行体检数据回报接口*/
	public static final int ROUTINE_CHECK = 153;
	/**查询司机日例行检查是否提交*/
	public static final int ROUTINE_CHECK_IS_SUBMITTED = 154;
	/**司机每日统计流水*/
	public static final int GET_DRIVER_WORKING_STOP_BY_WORK_DAY_ID = 147;
	/**司机每月日流水*/
	public static final int GET_DRIVER_WORK_DAYLIST = 148;
	/**司机每日排班开始时查询*/
	public static final int GET_DRIVER_WORK_DAY_STOP_LIST = 149;
	/**客服熔断接口*/
	public static final int CHECK_DRIVER_FEE_MONTH_EXIST = 155;
	/**查询客服报表是否超出里程*/
	public static final int CACULATE_SUPER_MILEAGE = 167;
	
	/**
	 * 首页上车
	 */
	/**获取上车记录信息接口*/
	public static final int GET_WORK_RECORD = 165;
	/**费用基准结束请求*/
	public static final int FINISH_JOURNEY = 166;
	
	/**
	 * 点击车辆扫描二维码
	 */
	/**二维码跳转请求*/
	public static final int QRCODE = 161;
	
	/**
	 * 在线培训
	 */
	/**在线培训请求*/
	public static final int TRAINING_ON_LINE = 162;
	
	/**
	 * 版本更新
	 */
	public static final int UPDATE = 163;
	/**
	 * 扫码支付
	 */
	/**扫码支付*/
	public static final int SCAN_CODE_PAY = 164;
	/**
	 * 扫码支付
	 */
	/**扫码支付*/
	public static final int SCAN_CODE_PAYMENT = 158;
	/**
	 * 司机违停自付
	 */
	/**司机违停自付*/
	public static final int VIOLATION_SELF_PAY = 160;
	/**
	 * 通过订单详情获取司机违停信息
	 */
	/**通过订单详情获取司机违停信息*/
	public static final int GET_TICKET_DETAIL_BY_ID = 159;
	/**
	 * 获取司机违停列表
	 */
	/**获取司机违停列表*/
	public static final int GET_TICKET_LIST = 138;
	/**
	 * 远程车长期借用记录接口
	 */
	/**远程车长期借用记录接口*/
	public static final int POST_LONG_CHRTER_PHOTO = 156;
}
