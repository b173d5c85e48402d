/*
 * Serializable description of a box specification, used both as catalog data and as a selectable
 * item carrying a chosen count. It has several constructors that each set a different subset of
 * fields, leaving the rest at their defaults. clone copies only the catalog fields, and equals
 * identifies an entry by spec id plus whether it is the user's own box.
 */
package sjz.cn.bill.dman.mybox_cooperation.model;

import java.io.Serializable;

public class SjzBoxSpecs implements Serializable {

    /**
     * specsId 0 marks an entry that is not a real box spec, which is also the default id.
     */
    public static final int SPECSID_NOT_BOX = 0;

    /**
     * Values that say whether a delivery box or the user's own box is used.
     */
    public static final int USE_DELIVERY_BOX = 0;
    public static final int USE_OWN_BOX = 1;

    public int specsId = 0;
    public String specsSize="";//盆尺寸
    public String specsType = "";//盆型号
    public int specsPrice = 0;//盆单价
    public int specsWeight = 0;//重量
    /**
     * Item kind; defaults to 2 and can be changed through setBoxItemType.
     */
    public int type = 2;
    public String photoURL = "";//规格图片
    public int isExist = 0;
    public boolean isUserOwnBox = false;//是否为用户列表盆

    /**
     * Selection state; it is not part of clone or equals.
     */
    public int specsCount = 0;  //选中的盆的数
    public boolean selected = false;  //选中标识

    public SjzBoxSpecs() {
    }

    public SjzBoxSpecs(int specsId, String specsSize, int specsCount) {
        this.specsId = specsId;
        this.specsSize = specsSize;
        this.specsCount = specsCount;
    }

    public SjzBoxSpecs(int specsId, String specsType, int type, int isExist, boolean isUserOwnBox) {
        this.specsId = specsId;
        this.specsType = specsType;
        this.type = type;
        this.isExist = isExist;
        this.isUserOwnBox = isUserOwnBox;
    }

    public SjzBoxSpecs(int specsId,String size,String specsType,int num){
        this.specsId = specsId;
        this.specsType = specsType;
        this.specsSize = size;
        this.specsCount = num;
    }

    public SjzBoxSpecs(int boxSpecsId, String boxSpecsSize, String specsType, int weight, int price, int type, String photo, int isExist, boolean isUserOwnBox) {
        this.specsId = boxSpecsId;
        this.specsSize = boxSpecsSize;
        this.specsType = specsType;
        this.specsWeight = weight;
        this.specsPrice = price;
        this.type = type;
        this.photoURL = photo;
        this.isExist = isExist;
        this.isUserOwnBox = isUserOwnBox;
    }
    public  SjzBoxSpecs(int specsId,String size,String specsType,int weight,String photo){
        this.specsId = specsId;
        this.specsSize = size;
        this.specsType=specsType;
        this.specsWeight=weight;
        this.photoURL=photo;
    }

    public SjzBoxSpecs(int specsId, String size, String specsType, int weight, int type) {
        this.specsId = specsId;
        this.specsSize = size;
        this.specsType = specsType;
        this.specsWeight = weight;
        this.type = type;
    }

    public void setBoxItemType(int itemType) {
        this.type = itemType;
    }

    /**
     * Rebuilds the object from the catalog fields, so the copy has specsCount 0 and selected false
     * whatever the source held.
     */
    @Override
    public SjzBoxSpecs clone() {
        return new SjzBoxSpecs(this.specsId, this.specsSize, this.specsType,
                this.specsWeight, this.specsPrice, this.type, this.photoURL,
                this.isExist, this.isUserOwnBox);
    }

    /**
     * Two entries are equal when specsId and isUserOwnBox match, whatever their count, size or
     * price. For example, spec 3 with count 2 equals spec 3 with count 5, but spec 3 from the
     * user's own boxes does not equal spec 3 from the catalog.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SjzBoxSpecs boxSpecs = (SjzBoxSpecs) o;

        if (specsId != boxSpecs.specsId) return false;
        return isUserOwnBox == boxSpecs.isUserOwnBox;

    }
}
