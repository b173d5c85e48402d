/*
 * Serializable holder for a list of PackItemBean entries, built either by copying existing items
 * or by converting BoxCodeSpecs. It also carries owner and role fields that are compared against a
 * ScanResultBean.
 */
package sjz.cn.bill.dman.pack_manage.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.postal_service.model.BoxCodeSpecs;

public class ScanAddListBean implements Serializable {

    public String currentUserInfo = "";
    public int existCurrentUser;
    public int currentRoleId;
    public int packId;

    public List<PackItemBean> list;
    public PackItemBean firstItem;

    /**
     * Copies into a new list, so later changes to the caller's list do not show up here; a null
     * argument makes addAll throw.
     */
    public ScanAddListBean(List<PackItemBean> data) {
        list = new ArrayList<>();
        list.addAll(data);

    }

    /**
     * The type argument is never read. It is needed only because both constructors take a List,
     * and the two lists erase to the same type. A null input yields an empty list.
     */
    public ScanAddListBean(List<BoxCodeSpecs> itemsInPack, int type) {
        list = new ArrayList<>();
        if (itemsInPack != null) {
            for (BoxCodeSpecs bean : itemsInPack) {
                list.add(new PackItemBean(bean));
            }
        }

    }


    /**
     * True only when both user strings are non-empty and equal and the role ids match, so two
     * empty strings count as different users.
     */
    public boolean isSameUser(ScanResultBean bean) {
        return !TextUtils.isEmpty(bean.currentUserInfo) && !TextUtils.isEmpty(currentUserInfo) && currentUserInfo.equals(bean.currentUserInfo) && currentRoleId == bean.currentRoleId;

    }
}
