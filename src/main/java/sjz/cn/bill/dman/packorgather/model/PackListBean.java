/*
 * The user's packs as listed by the server, each with its id, code, pack and unpack times and the
 * counts it holds.
 */
package sjz.cn.bill.dman.packorgather.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

/**
 * 我的包裹列表（query_box_pack）
 */
public class PackListBean extends BaseResponse {
    public List<PackBean> list;

    public static class PackBean implements Serializable {
        public int packId;
        public String lastZipCode;
        public String createTime;//打包时间
        public String updateTime;//解包时间
        public int boxCount;
        public int lockCount;
        public int packCount;
    }
}
