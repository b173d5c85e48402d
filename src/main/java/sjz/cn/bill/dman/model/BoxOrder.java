/*
 * Plain holder for a box order: its time, spec, label record id, box codes and a type.
 */
package sjz.cn.bill.dman.model;

import java.util.List;

public class BoxOrder
{
    public String creationTime;
    public String specsType;
    public int labelRecordId = 0;
    public List<String> boxCode;
    public int type = 0;
}
