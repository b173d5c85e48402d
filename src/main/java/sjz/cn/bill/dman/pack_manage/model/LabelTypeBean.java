/*
 * One kind of labelled item with its spec and counts. It turns labelType, specsType and specsId
 * into display text for lists and pop-ups.
 */
package sjz.cn.bill.dman.pack_manage.model;

import java.io.Serializable;

public class LabelTypeBean implements Serializable {
    public int labelType;
    public int specsCount;
    public String specsType;
    public int specsId;
    public int count;
    public int labelCount;
    /**
     * Selection flag, false by default.
     */
    public boolean isSelect=false;

    public int action;

    public LabelTypeBean() {
    }

    public LabelTypeBean(int labelType) {
        this.labelType = labelType;
    }

    public LabelTypeBean(int specsCount, String specsType) {
        this.specsCount = specsCount;
        this.specsType = specsType;
    }

    public LabelTypeBean(int labelType, String specsType, int specsCount) {

        this.labelType = labelType;
        this.specsType = specsType;
        this.specsCount = specsCount;
    }

    public LabelTypeBean(int labelType, String specsType, int specsCount, int specsId) {

        this.labelType = labelType;
        this.specsType = specsType;
        this.specsCount = specsCount;
        this.specsId = specsId;
    }

    /**
     * Fixed names for types 0, 4, 5, 100 and 101. Types 1 and 2 show specsType unless specsId is
     * 8888, which gets a fixed name. Any other type falls back to specsType, which may be null.
     */
    public

    String getSpecsType()
    {

        String str=specsType;
        switch (labelType)
        {

            case 0:
                str="包";
                break;
            case 1:
                str=specsId==8888?"快盆":specsType;
                break;
            case 2:
                str=specsId==8888?"海关锁":specsType;
                break;
            case 4:
                str="签收锁";
                break;
            case 5:
                str="物联码";
                break;
            case 100:
                str="快令";
                break;
            case 101:
                str="快递气囊";
                break;
        }
        return str;
    }

    /**
     * Same mapping as getSpecsType, except that specsId 8888 gives "全部" and type 2 adds "个/袋", so
     * specsType "12" becomes "12个/袋".
     */
    public
    String getSpecsTypePop(){
        String str=specsType;
        switch (labelType)
        {

            case 0:
                str="包";
                break;
            case 1:
                str=specsId==8888?"全部":specsType;
                break;
            case 2:
                str=specsId==8888?"全部":specsType+"个/袋";
                break;
            case 4:
                str="签收锁";
                break;
            case 5:
                str="物联码";
                break;
            case 100:
                str="快令";
                break;
            case 101:
                str="快递气囊";
                break;
        }
        return str;
    }
}
