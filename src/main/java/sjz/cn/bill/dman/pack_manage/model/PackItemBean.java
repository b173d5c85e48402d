/*
 * Row model shared by the pack screens and used by PackOperationAdapter. It can be built from a
 * box code, an authorization item, a scan result or a path entry. labelType picks the display
 * name, the description and whether the row is a pack. itemStatus or action mark a row as added or
 * removed. path holds the chain of enclosing packs, and getParentRoot reads the outermost one.
 */
package sjz.cn.bill.dman.pack_manage.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.authorization.model.AuthItemBean;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.postal_service.model.BoxCodeSpecs;

/*
 * 列表item对应的bean
 * */
public class PackItemBean extends BaseResponse implements Serializable {

    public int packId;//包id
    public String packLastZipCode;//包后12列表
    public String packZipCode;
    public String lastZipCode;
    public String code;


    public int labelType;
    public int labelId;
    public String zipCode;


    /**
     * Per-type counts of what the pack holds; the adapter only turns them into labels for pack
     * rows.
     */
    public List<LabelTypeBean> itemsInPack;


    /**
     * Enclosing packs, with the root at index 0.
     */
    public List<PackPathBean> path;

    public String specsType;//"specsType": "12气囊/袋",


    public String updateTime;
    public int action;
    //不为空才显示用户名称
    public String currentUserInfo="";
    public int currentRoleId;//当前用户角色id
    public int existCurrentUser;


    /**
     * True only for LABEL_TYPE_PACK (0); the adapter uses this to decide whether a row can be
     * opened.
     */
    public boolean isPack() {
        return labelType == LABEL_TYPE_PACK;
    }


    /**
     * 3 and the values from 6 to 11 are not listed. getLabelType returns "" for them.
     */
    public static final int LABEL_TYPE_PACK=0;
    public static final int LABEL_TYPE_BOX=1;
    public static final int  LABEL_TYPE_CUSTOMLOCK=2;


    public static final int  LABEL_TYPE_SIGNLCOK=4;
    public static final int LABEL_TYPE_IOT = 5;
    public static final int LABEL_TYPE_TOKEN = 100;//快令
    public static final int LABEL_TYPE_AIRBAG = 101;//快递气囊
    public static final int LABEL_TYPE_GPS=12;//监控模块

    public String getLabelType() {

        return getLabelType(labelType);
    }

    /**
     * Returns "" for any code not listed, e.g. 3.
     */
    public static String getLabelType(int labelType)
    {
        String label = "";
        switch (labelType) {

            case LABEL_TYPE_PACK:
                label = "包";
                break;
            case LABEL_TYPE_BOX:
                label = "快盆";
                break;
            case LABEL_TYPE_CUSTOMLOCK:
                label = "海关锁";
                break;
            case LABEL_TYPE_IOT:
                label = "物联码";
                break;
            case LABEL_TYPE_TOKEN:
                label = "快令";
                break;
            case LABEL_TYPE_AIRBAG:
                label = "快递气囊";
                break;
            case LABEL_TYPE_SIGNLCOK:
                label="签收锁";
                break;

            case LABEL_TYPE_GPS:
                label = "监控模块";
                break;


        }
        return label;

    }



    /**
     * Same as getLabelType, except that boxes show the bean's own specsType instead of a fixed
     * name.
     */
    public static String getLabelTypeBox(LabelTypeBean type)
    {

        String label = "";
        switch (type.labelType) {

            case LABEL_TYPE_PACK:
                label = "包";
                break;
            case LABEL_TYPE_BOX:
                label = type.specsType;
                break;
            case LABEL_TYPE_CUSTOMLOCK:
                label = "海关锁";
                break;
            case LABEL_TYPE_IOT:
                label = "物联码";
                break;
            case LABEL_TYPE_TOKEN:
                label = "快令";
                break;
            case LABEL_TYPE_AIRBAG:
                label = "快递气囊";
                break;
            case LABEL_TYPE_SIGNLCOK:
                label="签收锁";
                break;

            case LABEL_TYPE_GPS:
                label = "监控模块";
                break;


        }
        return label;

    }

    /**
     * Puts the count in front, e.g. count 3 of LABEL_TYPE_PACK gives "3个包". Customs locks are
     * counted with "包" instead of "个". Unlisted types give "".
     */
    public static String getLabelTypeItem(LabelTypeBean type)
    {

        String label = "";
        switch (type.labelType) {

            case LABEL_TYPE_PACK:
                label = type.count+"个包" ;
                break;
            case LABEL_TYPE_BOX:
                label =type.count+"个"+ type.specsType ;
                break;
            case LABEL_TYPE_CUSTOMLOCK:
                label = type.count+"包海关锁";
                break;
            case LABEL_TYPE_IOT:
                label = type.count+"个物联码";
                break;
            case LABEL_TYPE_TOKEN:
                label = type.count+"个快令";
                break;
            case LABEL_TYPE_AIRBAG:
                label =type.count+"个快递气囊" ;
                break;
            case LABEL_TYPE_SIGNLCOK:
                label=type.count+"个签收锁";
                break;

            case LABEL_TYPE_GPS:
                label = type.count+"个监控模块";
                break;


        }
        return label;

    }


    /**
     * Only boxes, customs locks and IoT codes get a description. For boxes and customs locks a
     * null specsType gives null, while for IoT a null or empty specsType leaves "".
     */
    public String getDes() {


        String des = "";
        switch (labelType) {

            case LABEL_TYPE_PACK:
                break;
            case LABEL_TYPE_BOX:
                des = specsType;
                break;
            case LABEL_TYPE_CUSTOMLOCK:
                des = specsType;
                break;
            case LABEL_TYPE_IOT:
                if (TextUtils.isEmpty(specsType))
                    break;
                des = specsType;
                break;


        }
        return des;

    }

    /**
     * checked is 1 when ticked; the adapter then highlights the text unless the row is added or
     * deleted.
     */
    public boolean isChildInList=false;
    public int checked = 0;//1 勾选

    public PackItemBean() {

    }

    /**
     * Always a box row, with the box code kept in code.
     */
    public PackItemBean(BoxCodeSpecs item) {
        labelId = item.labelId;
        labelType = LABEL_TYPE_BOX;
        lastZipCode = item.lastZipCode;
        specsType = item.specsType;
        code = item.boxCode;
    }

    /**
     * Copies identity and contents only; path and packId stay unset.
     */
    public PackItemBean(AuthItemBean authItemBean) {
        labelId = authItemBean.labelId;
        labelType = authItemBean.labelType;
        lastZipCode = authItemBean.lastZipCode;
        itemsInPack = authItemBean.itemsInPack;

    }

    /**
     * With isParent true, the row is the scanned pack itself, built from the bean's pack fields.
     * Otherwise it is the scanned item. In both cases packId and packLastZipCode come from the
     * bean's root helpers, and the user and spec fields are copied as well.
     */
    public PackItemBean(ScanResultBean bean, boolean isParent) {
        if (isParent) {


            labelId = bean.packId;
            labelType = LABEL_TYPE_PACK;
            lastZipCode = bean.packLastZipCode;
            itemsInPack = bean.itemsInPack;
            path = bean.path;
            packId = bean.getParentRoot();
            packLastZipCode = bean.getParentRootZipCode();


        } else {

            labelId = bean.labelId;
            labelType = bean.labelType;
            lastZipCode = bean.lastZipCode;
            code = bean.code;
            path = bean.path;
            packId = bean.getParentRoot();
            packLastZipCode = bean.getParentRootZipCode();

        }
        currentUserInfo = bean.currentUserInfo;
        currentRoleId = bean.currentRoleId;
        existCurrentUser = bean.existCurrentUser;
        specsType = bean.specsType;
    }

    /**
     * A path entry always becomes a pack row.
     */
    public PackItemBean(PackPathBean bean) {

        labelId = bean.packId;
        labelType = PackItemBean.LABEL_TYPE_PACK;
        lastZipCode = bean.packLastZipCode;

    }

    /**
     * Replaces identity with another row's pack fields. labelId takes bean.packId, and the zip
     * code takes packLastZipCode, while labelType is copied as it is.
     */
    public void setRootData(PackItemBean bean) {

        labelType = bean.labelType;//根节点可能是个气囊
        labelId = bean.packId;

        lastZipCode = bean.packLastZipCode;
        itemsInPack = bean.itemsInPack;
    }


    /**
     * With path [7, 12] the result is 7; with a null or empty path it falls back to packId.
     */
    public int getParentRoot() {
        if (path != null && path.size() > 0)
            return path.get(0).packId;
        else
            return packId;
    }

    /**
     * itemStatus values. The adapter treats ITEM_STATUS_ADD like UPDATE_ACTION_ADD and
     * ITEM_STATUS_DEL like UPDATE_ACTION_DEL when choosing colours and icons.
     */
    public static final int ITEM_STATUS_COMMOM = 0;//默认状态
    public static final int ITEM_STATUS_ADD = 1;//增加包item
    public static final int ITEM_STATUS_DEL = 2;//删除包item

    public static final int UPDATE_ACTION_ADD = 10;//增加包item
    public static final int UPDATE_ACTION_DEL = 11;//删除包item

    public int itemStatus = ITEM_STATUS_COMMOM;
    /**
     * Drives the completed or unfinished icon on the collect page.
     */
    public boolean isSelected = false;


}
