/*
 * String constants for scan screens: two UI type values naming the screen a scan starts from, two
 * key names, and one scan type value.
 */
package sjz.cn.bill.dman.scan_qrcode.constant;

public class Constants {

    public static final String UI_TYPE_TOOL_QR = "ui_tool_qr"; // 从扫码工具界面
    public static final String UI_TYPE_MAIN = "ui_main";  // 从主界面

    public static final String KEY_SCAN_TYPE = "key_scan_type";

    public static final String KEY_MA_UI_TYPE = "key_ma_ui_type";

    public static final String SCAN_TYPE_MA = "scan_type_ma"; // 扫描设置厂标
}
