/*
 * Holds constants shared by the producer screens: two string keys, three query codes numbered 0 to
 * 2, and five status codes numbered 1 to 5.
 */
package sjz.cn.bill.dman.producer;

public class UtilProducer {

    public final static String sProducerSTSBeanKey = "key_of_produce_sts";
    public final static String sProducerSTSEvents = "key_of_events_sts";

    public final static int sQueryProducerAll = 0;
    public final static int sQueryProducerActive = 1;
    public final static int sQueryProducerCheck = 2;

    /**
     * Status codes start at 1, so 0 matches none of them.
     */
    public static final int sProducerStatusOpen = 1;//已开门
    public static final int sProducerStatusWait = 2;//待关门
    public static final int sProducerStatusForceClose = 3;//非正常关门
    public static final int sProducerStatusConfirmed = 4;//称重已确认
    public static final int sProducerStatusErrNumber = 5;//称重不一致


}
