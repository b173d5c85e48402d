/*
 * Holds a prepared upload body together with the extension and JSON byte length that
 * FileHttpLoader sends as headers.
 */
package sjz.cn.bill.dman.network;

import okhttp3.RequestBody;

public class FileRequestBody {
    public RequestBody requestBody;
    public String fileExt = "";
    public String fileLength = "";
    public FileRequestBody(RequestBody requestBody, String fileExt, String fileLength) {
        this.requestBody = requestBody;
        this.fileExt = fileExt;
        this.fileLength = fileLength;
    }
}
