/*
 * Carries the chosen items between collect screens.
 */
package sjz.cn.bill.dman.packorgather.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收取页面之间传递的已选列表
 */
public class CollectSelectData implements Serializable {
    public List<PackItemBean> list = new ArrayList<>();

    public CollectSelectData(List<PackItemBean> list) {
        // Copies the entries into its own list, so later changes to the source list don't affect
        // it; the items themselves are shared.
        this.list.addAll(list);
    }
}
