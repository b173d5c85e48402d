/*
 * Response model for a storage box query: a list of boxes, each with a spec type and zip code.
 */
package sjz.cn.bill.dman.region_manager.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class NpStorageBoxResultList extends BaseResponse {

    public List<Box> list;
    public static class Box{
        public String specsType;
        public String zipCode;
    }
}
