/*
 * Response with the courier's own code string and a list of code entries, each paired with a last
 * zip code.
 */
package sjz.cn.bill.dman.personal_center.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class UserCode extends BaseResponse {

    public String userCode;//司机二维码
    public List<CodeListBean> codeList;

    public  class CodeListBean implements Serializable {
        public String code;
        public String lastZipCode;
    }
}
