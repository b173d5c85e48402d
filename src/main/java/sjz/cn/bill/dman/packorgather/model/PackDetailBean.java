/*
 * Contents of one pack as the server returns them: the member items, per-spec box counts, who
 * packed it and when, and totals of boxes, locks and nested packs.
 */
package sjz.cn.bill.dman.packorgather.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

/**
 * 包内明细（query_box_pack_by_packId / query_box_pack / query_box_unpack）
 */
public class PackDetailBean extends BaseResponse {
    public List<PackItem> list;
    public List<BoxSpecsInfoBean> boxSpecsInfo;
    public String packerUserName;
    public String createTime;
    public String updateTime;
    public int boxCount;
    public int lockCount;
    public int packCount;

    /**
     * Each member becomes a PackItemBean through that class's constructor.
     */
    public static class PackItem implements Serializable {
        public int id;
        public int type;//0包 1快盒 2海关锁
        public String lastZipCode;
        public String specsType;
    }
}
