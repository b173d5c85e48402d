/*
 * Serializable holder of a price, spec id and count, all three set together by its one
 * constructor.
 */
package sjz.cn.bill.dman.customs_lock.model;

import java.io.Serializable;

public class LockPackSpecs implements Serializable {
    public int price;
    public int specId;
    public int count;

    public LockPackSpecs(int price, int specId, int count) {
        this.price = price;
        this.specId = specId;
        this.count = count;
    }
}
