/*
 * Groups companies under one first letter; list is created empty for every instance.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanysWithFirstletter implements Serializable
{
    public String firstletter;
    public List<CompanyInfo> list = new ArrayList<>();

    /**
     * Starts the group with one company; more can be added to list afterwards.
     */
    public CompanysWithFirstletter(String firstletter, CompanyInfo entityItem){
        this.firstletter = firstletter;
        list.add(entityItem);
    }

    public CompanysWithFirstletter(List<CompanyInfo> nodalpoints) {

    }
}
