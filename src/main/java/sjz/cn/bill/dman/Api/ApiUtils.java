/*
 * Maps the current user's role, read from LocalConfig, to the name of the server interface used
 * for scanning or collecting boxes. The scan lookup picks one of four scan interface names by role
 * token and falls back to the courier name. The collect lookup returns the courier collect name
 * for every role.
 */
package sjz.cn.bill.dman.Api;

import sjz.cn.bill.dman.common.LocalConfig;

public class ApiUtils {

    public final static String SCAN_BOX_QUALITY_INSPECTOR = "scan_qrcode_checker";//质检员扫码接口
    public final static String SCAN_BOX_DELIVERYMAN = "scan_qrcode_courier";//配送员扫码接口
    public final static String SCAN_BOX_ZERO = "scan_qrcode_nodalpoint";//零级点扫码接口
    public final static String SCAN_BOX_POST = "scan_qrcode_post";//邮政点扫码接口
    public final static String RECEIVE_BOX_ZERO = "receive_box_nodepoint";//零级点收箱
    public final static String RECEIVE_BOX_DELIVER = "receive_label";//配送员收箱
    public final static String RECEIVE_BOX_POST = "receive_box_post";//邮政点收箱

    public static String getCurrentRoleScanInterface() {

        String role_token = LocalConfig.getUserInfo().getCurRole().roleToken;
        String scan_interface = SCAN_BOX_DELIVERYMAN;
        switch (role_token) {
            case "$TK_ROLE_CHECKER$":
                //质检员
                scan_interface = SCAN_BOX_QUALITY_INSPECTOR;
                break;
            case "$TK_ROLE_SHENCHUANSHOU$":
                //配送员
                scan_interface = SCAN_BOX_DELIVERYMAN;
                break;
            case "$TK_ROLE_DISTRIBUTIVE_USER$":
                //零级点
               scan_interface = SCAN_BOX_ZERO;
                break;
            case "$TK_ROLE_POSTAL_USER$":
                //邮政局
                scan_interface = SCAN_BOX_POST;
                break;
        }

        return scan_interface;
    }


    /**
     * Reads the current role but returns RECEIVE_BOX_DELIVER whatever it is, so the zero-point and
     * post collect constants are never returned here.
     */
    public static String getCurrentRoleCollectInterface(){
        String role_token = LocalConfig.getUserInfo().getCurRole().roleToken;
        //所有角色均使用配送员收箱接口
        role_token.hashCode();
        return RECEIVE_BOX_DELIVER;

    }
}
