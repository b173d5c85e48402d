/*
 * Serializable work-step and worker statistics. ActivityProducerStsDetail reads it from the
 * "key_of_produce_sts" extra and sends workStepId and workerId as request filters.
 */
package sjz.cn.bill.dman.producer.model;

import java.io.Serializable;

public class ProduceStsBean implements Serializable{
    public int workStepId;
    public int workerId;
    public String workStepName;
    public int totalCount;
}
