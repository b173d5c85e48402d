/*
 * Shared integer codes and intent-extra keys. Five flow types (0–4) are used with the
 * "type_origin" key, two box-list types are 0 and 1, and two more keys cover scanned box codes and
 * the unpack origin.
 */
package sjz.cn.bill.dman.quality_inspector;

public class Constants {
    public static final String BOXLIST_TYPE = "type_origin";

    public static final int TYPE_SCAN_PACKAGE = 0;
    public static final int TYPE_MYPACKAGE_LIST = 1;
    public static final int TYPE_MYUNPACK_LIST = 2;
    public static final int TYPE_ZERO_SCAN_PACKAGE_WITHOUT_OTHERS =3;
    public static final int TYPE_ZERO_SCAN_PACKAGE_WITH_OTHERS =4;

    public static final int BOXLIST_TYPE_PACKAGE =0;
    public static final int BOXLIST_TYPE_UNPACK =1;

    public static final String SCAN_BOX_CODE ="box_code_scan";
    public static final String UNPACK_TYPE ="unpack_origin";

}
