/*
 * Serializable pairing of a worker id with a worker info string.
 */
package sjz.cn.bill.dman.producer.model;

import java.io.Serializable;

public class WorkerBean implements Serializable{
    public String workerInfo;
    public int workerId;
}
