/*
 * Serializable pair of a label type and a specs id, both set by the constructor.
 */
package sjz.cn.bill.dman.authorization.model;

import java.io.Serializable;

public class IdAndTypeBean implements Serializable {
    public int labelType;
    public int specsId;

    public IdAndTypeBean(int labelType, int specsId) {
        this.labelType = labelType;
        this.specsId = specsId;
    }

}
