/*
 * Response of a paged track query; each list entry's location string holds longitude then
 * latitude, comma-separated.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

// 包裹（骑手）历史轨迹，分页返回
public class CourierPathBean extends BaseResponse {
    public List<LocationGps> list;

    public static class LocationGps implements Serializable {
        // "经度,纬度"
        public String location;
    }
}
