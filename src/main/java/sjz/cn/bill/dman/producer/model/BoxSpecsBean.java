/*
 * Serializable record of a box specification: id, type, size, photo URL, description, weight, two
 * price fields and an isExist flag.
 */
package sjz.cn.bill.dman.producer.model;

import java.io.Serializable;

public class BoxSpecsBean implements Serializable {
    public int isExist;

    public int specsId;
    public int sellingPrice;
    public String specsType;
    public String specsSize;
    public String photoURL;
    public String description;
    public int specsWeight;
    public int specsPrice;
}
