/*
 * Upload result: the stored path and header image URL, on top of BaseResponse's fields.
 */
package sjz.cn.bill.dman.network;

public class UpLoadImageResponse extends BaseResponse {
    public String path;
    public String headerImageURL;
}
