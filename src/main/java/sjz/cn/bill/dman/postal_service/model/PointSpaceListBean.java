/*
 * Response that lists the storage areas of a nodal point; each entry holds an id, a maximum box
 * count and a description.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

// 网点所对应快宝列表
public class PointSpaceListBean extends BaseResponse {
    /**
     * Nothing here gives this list a default, so it stays null if the response omits it.
     */
    public List<PointSpaceBean> list;


    public static class PointSpaceBean {
        public int storageAreaId;

        // 相应存储区域可存放格子总数
        public int maxBoxCount;

        // 相应存储区域描述，如：货架1 电子秤 高低柜
        public String description;

        public int getStorageAreaId() {
            return storageAreaId;
        }

        public void setStorageAreaId(int storageAreaId) {
            this.storageAreaId = storageAreaId;
        }

        public int getMaxBoxCount() {
            return maxBoxCount;
        }

        public void setMaxBoxCount(int maxBoxCount) {
            this.maxBoxCount = maxBoxCount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
