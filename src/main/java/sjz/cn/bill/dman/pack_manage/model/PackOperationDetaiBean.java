/*
 * Response for one pack operation: codes, moved items, contents, path, agent, collector and packer
 * details. newPackZipCode is filled by the unpack call.
 */
package sjz.cn.bill.dman.pack_manage.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class PackOperationDetaiBean extends BaseResponse {

    public String packZipCode;
    //解包接口  新12位包码
    public String newPackZipCode;


    public List<PackItemBean> items;

    public int action;

    public String packLastZipCode;
    public String remarks;
    public List<LabelTypeBean> itemsInPack;
    public List<PackItemBean> list;


    public List<PackPathBean> path;
    public String updateTime;

    public String agentUserName;
    public String agentPhoneNumber;

    public String userName;//收取userName
    public String phoneNumber;//收取phoneNumber
    public String packerUserName;
    public String packerPhoneNumber;

}
