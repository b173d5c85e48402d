/*
 * Holds a config entry's path, link and title, plus the web root constant and the privacy-version
 * config path built from it.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

public class SysConfigInfo implements Serializable {
    public static final String WEB_ROOT = "/web/dman/";
    /**
     * Concatenation gives "/web/dman/privacy_version.conf".
     */
    public static final String WEB_ROOT_PRIVACY = WEB_ROOT + "privacy_version.conf";

    public String path = null;
    public String link = null;
    public String title = null;
}
