/*
 * Groups cities under one province by id and name; each city is a CityBean entry.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;
import java.util.List;

public class CityTrunk implements Serializable
{
    public int provinceId;
    public String name;

    public List<CityBean> cities;

    public static class CityBean implements Serializable{
        public int cityId;
        public String name;

        /**
         * Leaves cityId at 0 and name null.
         */
        public CityBean(){

        }

        public CityBean(int cityId, String name){
            this.cityId = cityId;
            this.name = name;
        }
    }
}
