/*
 * Carries one spec type with its list of allowed capacities, read through getters, while callers
 * write the public selectedIndex directly to point into boxCapability.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一种快盆规格及集散点可选的容纳数量（query_distributive_capability 的列表项）。
 * selectedIndex 是界面上选中的数量下标，-1 表示未选。
 */
public class BoxTypeCapBean implements Serializable {
    private String specsType;
    private List<Integer> boxCapability;

    public int selectedIndex = -1;

    public String getSpecsType() {
        return specsType;
    }

    public List<Integer> getBoxCapability() {
        return boxCapability;
    }
}
