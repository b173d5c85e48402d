/*
 * One enterprise entry: name, id and an int type.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class Enterprise implements Serializable {
    public String name;
    public int enterpriseId;
    public int enterpriseType;
}
