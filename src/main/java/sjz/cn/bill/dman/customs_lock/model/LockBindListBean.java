/*
 * Serializable record of public fields: category id and code, total count, creation time and last
 * zip code.
 */
package sjz.cn.bill.dman.customs_lock.model;

import java.io.Serializable;

public class LockBindListBean implements Serializable {
    public int categoryId;
    public String categoryCode;
    public int totalCount;
    public String creationTime;
    public String lastZipCode;
}
