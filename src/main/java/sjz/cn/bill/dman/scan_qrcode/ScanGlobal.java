/*
 * Constants for the scan screen: extra keys for its title and for the page that launched it, plus
 * integer codes naming each calling page and the result types it may return. The page codes 1 to
 * 17 run in sequence, while the later ones are derived from SCAN_PAGE_RELATIVE or fixed offsets.
 */
package sjz.cn.bill.dman.scan_qrcode;

public class ScanGlobal {
    public static final String SCAN_TITLE_TEXT = "scan_title_text";
    /**
     * 扫描页面由哪个页面起，返回结果SCAN_PAGE_PAGE_RETURN_RESULT
     */
    public final static String SCAN_FROM_PAGE = "scan_from_page";

    public static final int SCAN_PAGE_PAGE_RETURN_RESULT = 1;
    public static final int SCAN_PAGE_PAGE_RETURN_RESULT_NO_FILE = 2;
    public static final int SCAN_PAGE_PAGE_SCANBILL = 3;
    public static final int SCAN_PAGE_PAGE_TOKEN_OTHER = 4;
    public static final int SCAN_PAGE_PAGE_QUALITY_INSPECTOR = 5;
    public static final int SCAN_PAGE_PAGE_TOKEN_PICKUP = 6;
    public static final int SCAN_PAGE_ZERO_DELIVER_MAIN_PAGE = 7;
    public static final int SCAN_PAGE_PAGE_LOAD_NEW_BOX = 8;
    public static final int SCAN_PAGE_SIGN_BOX_SCAN_CODE = 9;
    public static final int SCAN_LOAD_INTO_ONE_BOX = 10;
    public static final int SCAN_PAGE_PAGE_POST_CONFIRM = 11;
    public static final int SCAN_PAGE_PAGE_SIGN_LOCK_CODE = 12;
    public static final int SCAN_PAGE_PAGE_PACK_ADD = 13;
    public static final int SCAN_PAGE_PAGE_POST_ADD = 14;
    public static final int SCAN_PAGE_PAGE_COLLECT_ADD = 15;
    public static final int SCAN_PAGE_PAGE_LOAD_OVER_ADD_TOKEN = 16;
    public static final int SCAN_PAGE_PAGE_PRODUCER_PROCESS = 17;


    /**
     * These hex codes are 257, 265 and 273 in decimal, so they do not clash with the page codes 1
     * to 17.
     */
    public static final int POST_TYPE_RECYCLE_BOX = 0X101;
    public static final int POST_TYPE_SCAN_BOX_ADD_POST = 0X109;
    public static final int POST_TYPE_SCAN_BOX_ADD_COLLECT = 0X111;

    public static final int SCAN_PAGE_RELATIVE = 106;
    /**
     * Evaluates to 107, the same value as SCAN_REGION_MANAGER_AUTH_CODE, so a comparison against
     * one also matches the other.
     */
    public static final int SCAN_PAGE_OPERATOR_LOOK_BOX = SCAN_PAGE_RELATIVE + 1;

    public static final int RELATIVE_SUCCESS = 100;
    public static final int RELATIVE_FIAL = 101;

    /**
     * Evaluates to 606.
     */
    public static final int SCAN_PAGE_RELATIVE_GPS = 500 + SCAN_PAGE_RELATIVE;

    /**
     * 收藏邮寄地址
     */
    public static final int COLLECT_PACK_ITEM = 500 + 88;

    /**
     * 管理端校验身份
     */
    public static final int SCAN_REGION_MANAGER_AUTH_CODE = SCAN_PAGE_RELATIVE + 1;
    /**
     * 负责人上报
     */
    public static final int SCAN_PAGE_REC_USER_CODE = 600;


}
