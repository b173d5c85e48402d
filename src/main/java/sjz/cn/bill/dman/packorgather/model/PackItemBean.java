/*
 * One row in the pack, unpack and collect lists, built from a pack detail member, from a pack in
 * the pack list, or field by field from a scan.
 */
package sjz.cn.bill.dman.packorgather.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 打包/解包/收取列表的一项
 */
public class PackItemBean implements Serializable {
    public int boxId;
    public int type;//0包 1快盒 2海关锁
    public String lastZipCode;
    public String specs;
    public boolean isScanBox = false;//扫描到的快盆（标红）
    public boolean isAdded = false;//打包时新加入的
    public int isSelected = 0;//1 选中 -1 未选中
    public List<IdTypeRequest> parent = new ArrayList<>();//从根包到自身的路径

    public PackItemBean() {
    }

    public PackItemBean(PackDetailBean.PackItem item) {
        boxId = item.id;
        type = item.type;
        lastZipCode = item.lastZipCode;
        specs = item.specsType;
        // Items from a pack detail start unselected (-1) rather than at the default 0.
        isSelected = -1;
    }

    public PackItemBean(PackListBean.PackBean bean) {
        boxId = bean.packId;
        type = 0;
        lastZipCode = bean.lastZipCode;
        // Packs have no spec, so an empty string.
        specs = "";
    }

    /**
     * Any type outside 0 to 2 gives an empty label.
     */
    public String getTypeDes() {
        switch (type) {
            case 0:
                return "包";
            case 1:
                return "快盒";
            case 2:
                return "海关锁";
            default:
                return "";
        }
    }
}
