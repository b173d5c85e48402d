/*
 * Serializable record of one goods image: its URL, location text, creation time, bill QR code and
 * bill zip code.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

public class GoodsImage implements Serializable {
    public String goodsImageURL;
    public String goodsImageLocation;
    public String goodsImageLocationDes;
    public String creationTime;
    public String billQRcode;
    public String billLastZipCode;

    /**
     * The constructor leaves goodsImageLocationDes null, so it must be assigned separately.
     */
    public GoodsImage(String goodsImageURL, String goodsImageLocation, String creationTime, String billQRcode, String billLastZipCode) {
        this.goodsImageURL = goodsImageURL;
        this.goodsImageLocation = goodsImageLocation;
        this.creationTime = creationTime;
        this.billQRcode = billQRcode;
        this.billLastZipCode = billLastZipCode;
    }
}
