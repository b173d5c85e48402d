/*
 * Pack scan result that converts its comma-separated parent pack ids into id-and-type requests
 * ending with the pack itself.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.packorgather.model.IdTypeRequest;

public class InPScanResultBean implements Serializable {

    public int id;
    public int lockType;
    public int mine;
    public int boxCount;
    public int type;
    public int packId;
    public String specsType;
    public String lastZipCode;
    public String packCode;
    public String packerUserName;
    public String packTime;
    public String parentPackList;

    /**
     * A null or empty parentPackList gives just (id, type); "3,5" with id 9 and type 2 gives
     * (3,0), (5,0), (9,2). A piece that Integer.parseInt rejects, such as "x" or " 5", is caught
     * and leaves only the entries added before it, without the pack's own entry.
     */
    public List<IdTypeRequest> getParentList() {
        List<IdTypeRequest> list = new ArrayList<>();
        if (TextUtils.isEmpty(parentPackList)) {
            list.add(new IdTypeRequest(id, type));
        } else {
            try {
                String[] split = parentPackList.split(",");
                for (String s : split) {
                    list.add(new IdTypeRequest(Integer.parseInt(s), 0));
                }
                list.add(new IdTypeRequest(id, type));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return list;

    }


}
