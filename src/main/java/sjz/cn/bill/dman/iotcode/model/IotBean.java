/*
 * Carries one IoT code's details between the query and the update request. labelId and zipCode
 * identify the code, while name, description and files are the editable content.
 */
package sjz.cn.bill.dman.iotcode.model;

import android.text.TextUtils;

import sjz.cn.bill.dman.network.BaseResponse;

/**
 * 物联码详情：query_vcode_info的返回，也是update_vcode_info上传的内容（labelId、name、files、description）
 */
public class IotBean extends BaseResponse {
    private int labelId;
    private String zipCode;// 物联码编号
    private String name;// 名称
    private String description;// 备注
    private String files;// 图片在文件服务器上的路径

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getZipCode() {
        return zipCode;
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

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    /**
     * 图片地址（文件服务器上的路径，显示时由Utils补全为绝对地址）
     */
    public String getUrl() {
        // Returns the same value as getFiles; no path conversion happens here.
        return files;
    }

    /**
     * 尚未填写过名称、备注和图片
     */
    public boolean isEmpty() {
        // labelId and zipCode are not considered, so a record that has only its identifiers still
        // counts as empty.
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(description) && TextUtils.isEmpty(files);
    }

    /**
     * 重新查询前清空已填写的内容
     */
    public void reset() {
        // The identifiers are kept, so the cleared bean still points at the same code.
        name = null;
        description = null;
        files = null;
    }
}
