/*
 * One step in a pack's path, holding its id and last zip code.
 */
package sjz.cn.bill.dman.pack_manage.model;

import java.io.Serializable;

public class PackPathBean implements Serializable {

    public int packId;//包id
    public String packLastZipCode;//包后12列表


    /**
     * True by default, so every step is taken as a pack.
     */
    public boolean isPack=true;

    public PackPathBean(int packId, String packLastZipCode) {
        this.packId = packId;
        this.packLastZipCode = packLastZipCode;
    }

    public PackPathBean() {
    }

    /**
     * Takes packId from labelId and the zip code from packLastZipCode.
     */
    public PackPathBean(PackItemBean bean) {
        this.packId = bean.labelId;
        this.packLastZipCode = bean.packLastZipCode;
    }

}
