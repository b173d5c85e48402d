package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups enterprises under one first letter; list is created empty for every instance.
 */
public class EnterpriseWithFirstletter implements Serializable
{
    public String firstletter;
    public List<Enterprise> list = new ArrayList<>();

    /**
     * Starts the group with one enterprise; more can be added to list afterwards.
     */
    public EnterpriseWithFirstletter(String firstletter, Enterprise entityItem){
        this.firstletter = firstletter;
        list.add(entityItem);
    }

    public EnterpriseWithFirstletter(List<Enterprise> nodalpoints) {

    }
}
