/*
 * One box statistic row: operator, update time, zip code and spec type.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class BoxStatistic implements Serializable
{
    public String operatorName;
    public String updateTime;
    public String zipCode;
    public String specsType;
}
