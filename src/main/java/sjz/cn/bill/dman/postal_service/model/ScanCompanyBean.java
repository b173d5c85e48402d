/*
 * A post office returned by the scan-binding lookup: its name, id and region.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

/**
 *
 * 扫描绑定邮局查询
 *
 */
public class ScanCompanyBean implements Serializable {
    public String name;
    public int postId;

    // 扫描绑定邮局查询使用
    public String province;
    public String city;
    public String area;

    /**
     * Returns "province/city/area" only when all three parts are non-null; if any one is missing,
     * it returns "".
     */
    public String getArea() {
        if(province != null && city != null && area != null) {
            return province + "/" + city + "/" + area;
        }

        return "";
    }
}
