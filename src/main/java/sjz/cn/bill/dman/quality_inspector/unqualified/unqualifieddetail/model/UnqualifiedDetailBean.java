/*
 * Holds one unqualified-item label and inherits the response fields of BaseResponse. houseId is
 * public so that callers can set it directly. files keeps all image paths in one '|'-joined
 * string, and getImageUrl takes the first of them.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model;

import android.text.TextUtils;

import sjz.cn.bill.dman.network.BaseResponse;

/**
 * 不合格品（仓库标签）：列表的一行、详情、扫描标签码的结果都解析成它，并通过Intent传递
 */
public class UnqualifiedDetailBean extends BaseResponse {
    /**
     * 所在仓库，由打开详情的界面填入
     */
    public int houseId;
    private int labelMarkId;//标签id
    private String name;//对象名称
    private String description;//备注
    private String codeFromScanning;//扫描的标识
    private String code;//标签二维码内容
    private String lastZipCode;//列表中显示的编号
    private String files;//图片地址，用'|'连接
    private String creator;//创建者
    private String creationTime;//创建时间

    public UnqualifiedDetailBean() {
    }

    /**
     * Ties a new, otherwise empty label to a warehouse; all other fields start null or zero.
     */
    public UnqualifiedDetailBean(int houseId) {
        this.houseId = houseId;
    }

    public int getLabelMarkId() {
        return labelMarkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCodeFromScanning() {
        return codeFromScanning;
    }

    public void setCodeFromScanning(String codeFromScanning) {
        this.codeFromScanning = codeFromScanning;
    }

    public String getCode() {
        return code;
    }

    public String getLastZipCode() {
        return lastZipCode;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreationTime() {
        return creationTime;
    }

    /**
     * 列表中显示的图片：第一张图片，没有图片时为空
     */
    public String getImageUrl() {
        // The pipe is escaped because split takes a regex. For example, "a.jpg|b.jpg" gives
        // "a.jpg", a string without a pipe is returned whole, and "|b.jpg" gives an empty string.
        return TextUtils.isEmpty(files) ? "" : files.split("\\|")[0];
    }
}
