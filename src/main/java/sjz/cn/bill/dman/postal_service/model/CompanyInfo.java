/*
 * One company entry: id, name, a userIds string, a user id and a myCompany flag.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class CompanyInfo implements Serializable
{
    public int id;
    public String companyName;
    public String userIds;
    public int userId;
    public int myCompany;
}
