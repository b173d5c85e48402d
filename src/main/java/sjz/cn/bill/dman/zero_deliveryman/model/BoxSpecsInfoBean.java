/*
 * Count summary for one box spec type, used as a row that may be marked as a title and that holds
 * a current count, a maximum and a used count. Each constructor fills a different subset of these
 * fields, and any field a constructor skips keeps its default of 0, null or false.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;

import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;

public class BoxSpecsInfoBean implements Serializable {
    public boolean isTitle = false;

    public String specsType;
    public int boxCount;
    public int boxCountMax;
    /**
     * No constructor or accessor sets count; only direct assignment changes it.
     */
    public int count;
    public int useCount;

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public BoxSpecsInfoBean() {
    }

    public BoxSpecsInfoBean(String specsType, int boxCount) {
        this.specsType = specsType;
        this.boxCount = boxCount;
    }

    public BoxSpecsInfoBean(int boxCountMax, String specsType, int boxCount) {
        this.boxCountMax = boxCountMax;
        this.specsType = specsType;
        this.boxCount = boxCount;
    }


    public BoxSpecsInfoBean(String specsType, int boxCount, int useCount) {
        this.specsType = specsType;
        this.boxCount = boxCount;
        this.useCount = useCount;
    }

    /**
     * boxCount takes the argument's count field and specsType comes from
     * PackItemBean.getLabelTypeBox applied to the same argument; boxCountMax and useCount stay 0.
     */
    public BoxSpecsInfoBean(LabelTypeBean it) {
        boxCount = it.count;
        specsType = PackItemBean.getLabelTypeBox(it);
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public int getboxCountMax() {
        return boxCountMax;
    }

    public void setboxCountMax(int boxCountMax) {
        this.boxCountMax = boxCountMax;
    }

    public String getSpecsType() {
        return specsType;
    }

    public void setSpecsType(String specsType) {
        this.specsType = specsType;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(int boxCount) {
        this.boxCount = boxCount;
    }


}
