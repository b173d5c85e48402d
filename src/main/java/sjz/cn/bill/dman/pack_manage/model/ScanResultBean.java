/*
 * Response of a scan, describing a scanned pack or label: its place in a pack hierarchy through
 * path, its owner, the items it contains and its label fields. The helper methods find the root of
 * that hierarchy, classify the inherited returnCode and assemble a Label from the label fields.
 */
package sjz.cn.bill.dman.pack_manage.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.gps.utils.GpsUtils;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.packorgather.model.IdTypeRequest;

public class ScanResultBean extends BaseResponse {

    public int packId;
    /**
     * Stays -1 unless the response sets it.
     */
    public int labelType = -1;
    public String packLastZipCode;
    public String packZipCode;
    public int currentStatus;
    public String updateTime;
    public String currentUserInfo = "";
    public int existCurrentUser;
    public int currentRoleId;
    public List<PackPathBean> path;

    public List<LabelTypeBean> itemsInPack;
    public int mine;
    public String lastZipCode;
    public int labelId;
    public String code;
    public String zipCode;

    public String specsType;


    public ScanResultBean() {
    }

    /**
     * Copies only the pack id, the two zip codes and the items. The bean's packZipCode goes into
     * zipCode, not packZipCode, and every other field keeps its default.
     */
    public ScanResultBean(PackItemBean bean) {
        packId = bean.packId;
        packLastZipCode = bean.packLastZipCode;
        zipCode = bean.packZipCode;
        itemsInPack = bean.itemsInPack;
    }


    public String getLabelType() {
        return PackItemBean.getLabelType(  labelType);
    }

    /**
     * Each path entry becomes an IdTypeRequest with type 0. Without a path, the list holds only
     * this packId. For example, a path with ids 5 and 8 gives two requests, 5 and 8.
     */
    public List<IdTypeRequest> getParentList() {
        List<IdTypeRequest> list = new ArrayList<>();
        if (path == null || path.size() < 1) {
            list.add(new IdTypeRequest(packId, 0));
        } else {
            for (PackPathBean def : path) {
                list.add(new IdTypeRequest(def.packId, 0));
            }
        }
        return list;
    }

    /**
     * 返回根节点id
     */
    public int getParentRoot() {
        // Entry 0 of path is taken as the root, so path must be ordered from the root down; with
        // no path, this pack is its own root.
        if (path != null && path.size() > 0) {
            return path.get(0).packId;
        }
        else return packId;
    }

    /**
     * 返回根节点二唯码
     */
    public String getParentRootZipCode() {
        if (path != null && path.size() > 0) {
            return path.get(0).packLastZipCode;
        }
        return packLastZipCode;
    }


    /**
     * 是否为自由快盆
     */
    public boolean isGpsFree() {
        // Any status other than 1 counts as free, including 0 and negative values.
        return currentStatus != 1;
    }

    public boolean isFreeBox() {
        return GpsUtils.isFreeBox(returnCode);
    }

    /**
     * Codes 2000 and 2004 count as free in both this check and isFreeAirbag; each check adds codes
     * of its own.
     */
    public boolean isFreeToken() {
        return returnCode == 4505 || returnCode == 2000 || returnCode == 2004;
    }

    public boolean isFreeAirbag() {
        return returnCode == 4516 || returnCode == 2000 || returnCode == 2004 || returnCode == 2029;
    }

    /**
     * Same rule as ScanAddListBean.isSameUser: both user strings must be non-empty and equal, and
     * the role ids must match.
     */
    public boolean isSameUser(ScanResultBean bean) {
        return !TextUtils.isEmpty(bean.currentUserInfo) && !TextUtils.isEmpty(currentUserInfo) && currentUserInfo.equals(bean.currentUserInfo) && currentRoleId == bean.currentRoleId;

    }

    public Label getLabel() {
       // The argument order must follow the Label constructor: code, labelId, labelType,
       // lastZipCode, zipCode.
       return new Label(code,labelId,labelType,lastZipCode,zipCode);
    }
}
