/*
 * One id and type pair, as sent in requests and stored as a step of a parent path.
 */
package sjz.cn.bill.dman.packorgather.model;

import java.io.Serializable;

/**
 * 请求中的一项：id 与类型（0包，1快盒，2海关锁）
 */
public class IdTypeRequest implements Serializable {
    public int id;
    public int type;

    public IdTypeRequest() {
    }

    public IdTypeRequest(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
