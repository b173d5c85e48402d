/*
 * Turns an OperationRecord into a display line for an operation log, and builds a short
 * "user/nodal point" label from the record's operators. getLogDes starts from the action's own
 * description and, keyed on the numeric action id, either appends details or replaces the text.
 * The details are taken from the record's acceptors through the lookup helpers (by idType, first
 * non-excluded entry, or the newer of two label packs). The formatting helpers return an empty
 * string when a lookup finds nothing. getLogDes also writes isLookDetail back onto the record it
 * is given, so callers must read that flag after building the text.
 */
package sjz.cn.bill.dman.personal_center.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.personal_center.model.OperationRecord;

public class EventUtils {


    /**
     * 操作记录内容
     */
    public static SpannableStringBuilder getLogDes(OperationRecord record){
        // Only the cases that set this to true make the record detail-viewable; every other id,
        // including unknown ones, leaves it false when it is stored at the end.
        boolean isLookDetail =false;
        SpannableStringBuilder msg = new SpannableStringBuilder();
        if(record.action!=null){
            msg.append(record.action.getActionDes());
        }
        // A record with no action is treated as id 0, which falls to default and leaves msg empty.
        // Every numbered case therefore runs only with a non-null action, which getBillInfo relies
        // on when it reads the action description.
        switch (record.action==null?0:record.action.id){
            // Ids 2, 4, 5, 8, 9 and 13 all rebuild the line through getBillInfo, keeping the
            // action's own description as the leading label.
            case 2:
                msg = getBillInfo(msg,record);
                break;
            case 4:
                msg = getBillInfo(msg,record);
                break;
            case 5:
                msg = getBillInfo(msg,record);
                break;
            case 8:
                msg = getBillInfo(msg,record);
                break;
            case 9:
                msg = getBillInfo(msg,record);
                break;
            case 13:
                msg = getBillInfo(msg,record);
                break;
            // These three ids also use getBillInfo but pass a fixed leading label, which replaces
            // the action description.
            case 249:
                msg = getBillInfo(msg,record,"签收");
                break;
            case 450:
                msg = getBillInfo(msg,record,"系统取消订单");
                break;
            case 451:
                msg = getBillInfo(msg,record,"取消订单");
                break;
            case 35:  //合格
                // clear() drops the action description appended above, so the line starts with the
                // fixed label instead.
                msg.clear();
                msg.append(" 提交检验结果 ");
                msg.append(getTshowAndAshow(getNotPoint(record)));
                msg.append("合格");
                break;
            case 36:  //不合格
                msg.clear();
                msg.append(" 提交检验结果 ");
                msg.append(getTshowAndAshow(getNotPoint(record)));
                msg.append(" 不合格");
                break;
            case 37:
                msg.append(" ");
                msg.append(getTshowAndAshow(getNotPoint(record)));
                break;
            case 38:
                msg.clear();
                msg.append("设置收取授权");
                msg.append(" ");
                // Skips acceptors typed NODALPOINT or EXTRADATA and shows the first remaining one,
                // then appends the EXTRADATA description separately. For acceptors [NODALPOINT,
                // EXTRADATA, BOX] this shows the BOX entry followed by the extra data.
                msg.append(getTshowAndAshow(getNotPoint(record,"NODALPOINT","EXTRADATA")));
                msg.append(" ");
                msg.append(getARObjShow(record,"EXTRADATA"));
                break;
            case 51:
            case 50:
                msg.append(" ");
                msg.append(getARObjShow(record, "QRCODE"));
                break;
            case 18:
                msg.append(" ");
                // For ids 18, 200 and 201 the acceptor is chosen by exact idType. getTshowAndAshow
                // then prefixes its type's show text when one is present.
                msg.append(getTshowAndAshow(getARObjByType(record,"BOX")));
                break;
            case 19:
                msg.append(" 普通订单 ");
                msg.append(getARObjShow(record,"BILL"));
                break;
            case 25:
            case 26:
                msg.append(" ");
                msg.append(getTshowAndAshow(getNotPoint(record)));
                break;
            case 220:
            case 221:
                // 220 and 221 are flagged for detail viewing, while 222 produces almost the same
                // text but is not flagged.
                isLookDetail =true;
                msg.append(" 快盒");
                msg.append(getARObjShow(record,"BOX"));
                break;
            case 222:
                msg.append(" ");
                msg.append(" 快盒");
                msg.append(getARObjShow(record, "BOX"));
                break;
            case 254:
                msg.append(" ");
                msg.append(getARObjShow(record, "EXTRADATA"));
                break;
            case 251:
                msg.append(" ");
                msg.append(getARObjShow(record, "BOX"));
                break;
            case 250:
                msg.append(" ");
                msg.append(" 快盒");
                msg.append(getARObjShow(record, "BOX"));
                break;

            case 501:
                msg.append(" 申请金额");
                msg.append(getARObjShow(record, "EXTRADATA"));
                break;

            case 505:
                msg.append(" 申请金额");
                msg.append(getARObjShow(record, "EXTRADATA"));
                break;

            case 506:
                msg.append(" 申请金额");
                msg.append(getARObjShow(record, "EXTRADATA"));
                break;
            case 507:
                msg.append(" 申请金额");
                msg.append(getARObjShow(record, "EXTRADATA"));
                break;
            case 508:
                msg.append(" 申请金额");
                msg.append(getARObjShow(record, "EXTRADATA"));
                break;
            case 510:
                msg.append(" 申请金额");
                msg.append(getARObjShow(record, "EXTRADATA"));
                break;
            case 55:
            case 56:
                msg.append(" ");
                msg.append(getARObjShow(record, "VCODEMARK"));
                break;
            case 60:
            case 61:
                //仓库
                msg.append(" ");
                msg.append(getARObjShow(record, "WAREHOUSE"));
                break;
            case 62:
            case 63:
                msg.append(" ");
                // getNotPoint(record) is called twice; the first acceptor is shown, or nothing
                // when the list is empty.
                msg.append(getNotPoint(record)!=null?getNotPoint(record).getActionDes():"");
                break;

            case 64:
            case 65:
                msg.append(" ");
                msg.append(getARObjShow(record, "WAREHOUSELABEL"));
                break;
            case 66:
                msg.append(" ");
                msg.append(getNotPoint(record)!=null?getNotPoint(record).getActionDes():"");
                break;
            case 800:
                msg.append(" ");
                msg.append(getARObjShow(record,"BOX"));
                break;
            case 803:
                msg.append(" ");
                msg.append(getARObjShow(record,"BOX"));
                break;
            case 42:
                msg.append(" 快盒 ");
                msg.append(getARObjShow(record,"BOX"));
                break;
            case 43:
                msg.clear();
                msg.append("增加快盒关联");
                msg.append(" ");
                msg.append(getARObjShow(record,"BOX"));
                isLookDetail =true;
                break;
            case 44:
                msg.clear();
                msg.append("解除快盒关联");
                msg.append(" ");
                msg.append(getARObjShow(record,"BOX"));
                isLookDetail =true;
                break;
            case 815:
                msg.append(" ");
                msg.append(getARObjShow(record,"BOX"));
                isLookDetail =true;
                break;
            case 816:
                msg.append(" ");
                msg.append(getARObjShow(record,"BOX"));
                isLookDetail =true;
                break;

            case 200:  //打包
                msg.clear();
                msg.append("打包");
                msg.append(" ");
                msg.append(getTshowAndAshow(getARObjByType(record,"LABELPACK")));
                isLookDetail =true;
                break;
            case 201:  //解包
                msg.clear();
                msg.append("解包");
                msg.append(" ");
                msg.append(getTshowAndAshow(getARObjByType(record,"LABELPACK")));
                isLookDetail =true;
                break;
            case 202: //收取
                msg.clear();
                msg.append("收取");
                msg.append(" ");
                // Picks the first acceptor that is neither USER nor NODALPOINT. If all acceptors
                // are of those types, nothing follows the label.
                OperationRecord.OperationObj nodalPoint = getNotPoint(record,"USER","NODALPOINT");
                if(nodalPoint!=null){
                    msg.append(getTshowAndAshow(nodalPoint));
                }
                isLookDetail =true;
                break;
            case 206:
                msg.clear();
                msg.append("更新包");
                msg.append(" ");
                // Uses the LABELPACK with the larger id among the first two. With fewer than two
                // label packs the helper returns null and getTshowAndAshow appends an empty
                // string.
                msg.append(getTshowAndAshow(getLablepackNewOld(record,true)));
                isLookDetail =true;
                break;
            case 253:
                msg.clear();
                //确认订单
                msg.append("确认订单 ");
                msg.append(" ");
                // The bill's type text is appended only when the bill acceptor exists, and its own
                // description follows. getTypeObjFromAR returns the acceptor's type field
                // regardless of the name passed.
                OperationRecord.OperationObj operationObj = getARObjByType(record,"BILL");
                OperationRecord.OptrateType typeObj = getTypeObjFromAR(operationObj,"BillRentBox");
                if(operationObj!=null){
                    if(typeObj!=null){
                        msg.append(" "+typeObj.getShowDes() );
                    }
                    msg.append(" "+operationObj.getActionDes());
                }
                isLookDetail =true;
                break;
            case 262:
                msg.append(" ");
                msg.append(getARObjShow(record, "CONTRACT_SHAREBOX"));
                isLookDetail =true;
                break;
            case 417:
                msg.clear();
                msg.append("实名认证 通过");
                break;

            case 1010:
                msg.clear();
                msg.append("申请收取授权");
                msg.append(" ");
                msg.append(getARObjShow(record,"BOX"));
                break;
            case 1011:
                msg.append(" ");
                msg.append(getARObjShow(record,"BOX"));
                break;
            case 1012:
                msg.append(" ");
                msg.append(getARObjShow(record,"BOX"));
                break;



            case 301:
            case 302:
            case 303:
            case 304:
                msg.append(" ");
                // Ids 301 to 304, 207, 260 and 300 each append the first acceptor's description,
                // whatever its type.
                OperationRecord.OperationObj notPoint4 = getNotPoint(record);
                if(notPoint4!=null) {
                    msg.append(notPoint4.getActionDes());
                }
                break;
            case 207:
                msg.append(" ");
                OperationRecord.OperationObj notPoint = getNotPoint(record);
                if(notPoint!=null) {
                    msg.append(notPoint.getActionDes());
                }

                break;
            case 260:
                msg.append(" ");
                OperationRecord.OperationObj notPoint2 = getNotPoint(record);
                if(notPoint2!=null) {
                    msg.append(notPoint2.getActionDes());
                }
                break;
            case 300:
                msg.append(" ");
                OperationRecord.OperationObj notPoint3 = getNotPoint(record);
                if(notPoint3!=null) {
                    msg.append(notPoint3.getActionDes());
                }
                break;

            case 422:
                msg.append(" ");
                msg.append(getARObjShow(record,"NODALPOINT"));
                isLookDetail =true;
                break;
            case 423:
                msg.append(" ");
                msg.append(getARObjShow(record,"NODALPOINT"));
                break;
            case 452:
                msg.append(" ");
                msg.append(getARObjShow(record,"NODALPOINT"));
                break;
            //绑定网点
            case 901:
                msg.clear();
                msg.append("绑定网点");
                msg.append(" ");
                msg.append(getARObjShow(record,"NODALPOINT"));
                break;
            case 905:
            case 906:
            case 907:
            case 910:
                msg.append(" ");
                msg.append(getARObjShow(record,"NODALPOINT"));
                break;
            case 911:
                //同意用户加入网点
                msg.clear();
                msg.append("同意用户加入网点");
                msg.append(" ");
                OperationRecord.OperationObj oriObj = getNotPoint(record);
                if(oriObj!=null){
                    // The first acceptor's description is passed through Utils.setPhoneSecret
                    // before it is appended.
                    msg.append(Utils.setPhoneSecret(oriObj.getActionDes()));
                }
                break;
            case 912:
                //拒绝用户加入网点
                msg.clear();
                msg.append("拒绝用户加入网点");
                msg.append(" ");
                OperationRecord.OperationObj oriObjs = getNotPoint(record);
                if(oriObjs!=null){
                    msg.append(Utils.setPhoneSecret(oriObjs.getActionDes()));
                }
                break;
            case 913:
                msg.append(" ");
                msg.append(getARObjShow(record,"NODALPOINT"));
                break;
            case 914:  //添加网点用户
                msg.clear();
                msg.append("添加网点用户");
                msg.append(" ");
                msg.append(getARObjShow(record,"USER"));
                break;
            case 915:
                //删除网点用户
                msg.clear();
                msg.append("删除网点用户");
                msg.append(" ");
                msg.append(getARObjShow(record,"USER"));
                break;
            case 916:
                msg.append(" ");
                msg.append(getARObjShow(record,"USER"));
                break;
            case 917:  //转让管理员
                msg.clear();
                msg.append("转让管理员");
                msg.append(" ");
                msg.append(getARObjShow(record,"USER"));
                break;
            case 918:
                msg.append(" ");
                OperationRecord.OperationObj notcp = getNotPoint(record);
                if(notcp!=null) {
                    msg.append(notcp.getActionDes());
                }
                break;
            case 502:
                //添加提现账户
                msg.clear();
                msg.append("添加提现账户");
                msg.append(" ");
                OperationRecord.OperationObj methodContact = getNotPoint(record);
                if(methodContact!=null){
                    msg.append(Utils.setPhoneSecret(methodContact.getActionDes()));
                }
                break;
            case 504:  //删除提现账户
                msg.clear();
                msg.append("删除提现账户");
                msg.append(" ");
                OperationRecord.OperationObj methodContact1 = getNotPoint(record);
                if(methodContact1!=null){
                    msg.append(Utils.setPhoneSecret(methodContact1.getActionDes()));
                }
                break;
            case 503:  //设置默认提现账户
                msg.clear();
                msg.append("设置默认提现账户");
                msg.append(" ");
                OperationRecord.OperationObj defaultcount = getNotPoint(record);
                if(defaultcount!=null){
                    msg.append(Utils.setPhoneSecret(defaultcount.getActionDes()));
                }
                break;
            case 927:
            case 931:
            case 928:
            case 929:
            case 930:
                msg.append(" ");
                OperationRecord.OperationObj notPoint1 = getNotPoint(record);
                if(notPoint1!=null) {
                    msg.append(notPoint1.getActionDes());
                }
                break;
            case 414:
                msg.append(" ");
                msg.append(getARObjShow(record,"LOCK"));
                break;
            case 421:

                msg.append(" ");
                msg.append(getARObjShow(record, "ProductBatchId"));
                break;
            case 509:
                msg.clear();
                // The fixed label and amount are kept in txt2 so that its length marks where the
                // suffix starts.
                String txt2 = "充值保证金 充值"+getARObjShow(record,"EXTRADATA");
                msg.append(txt2);
                msg.append("(成功)");
                ForegroundColorSpan ds2 = new ForegroundColorSpan(Color.parseColor("#F14845"));
                // Colors only the suffix. If txt2 has length n, the suffix takes msg to n+4 and
                // the span covers [n, n+4). INCLUSIVE_EXCLUSIVE widens the span for text inserted
                // at its start but not at its end. The same pattern repeats for 511, 512, 208, 210
                // and 209.
                msg.setSpan(ds2, txt2.length(), msg.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 511:
                msg.clear();
                String txt3 = "提现分享金 提现"+getARObjShow(record,"EXTRADATA");
                msg.append(txt3);
                msg.append("(成功)");
                ForegroundColorSpan ds3 = new ForegroundColorSpan(Color.parseColor("#F14845"));
                msg.setSpan(ds3, txt3.length(), msg.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 512:
                msg.clear();
                String txt4 = "余额提现 提现"+getARObjShow(record,"EXTRADATA");
                msg.append(txt4);
                msg.append("(成功)");
                ForegroundColorSpan ds4 = new ForegroundColorSpan(Color.parseColor("#F14845"));
                msg.setSpan(ds4, txt4.length(), msg.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 208:
                msg.clear();
                String txt5 = "充值押金 充值"+getARObjShow(record,"EXTRADATA");
                msg.append(txt5);
                msg.append("(成功)");
                ForegroundColorSpan ds5 = new ForegroundColorSpan(Color.parseColor("#F14845"));
                msg.setSpan(ds5, txt5.length(), msg.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 210:
                msg.clear();
                String txt6 = "退保证金 "+getARObjShow(record,"EXTRADATA");
                msg.append(txt6);
                msg.append("(成功)");
                ForegroundColorSpan ds6 = new ForegroundColorSpan(Color.parseColor("#F14845"));
                msg.setSpan(ds6, txt6.length(), msg.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 209:
                msg.clear();
                String txt7 = "退押金 "+getARObjShow(record,"EXTRADATA");
                msg.append(txt7);
                msg.append("(成功)");
                ForegroundColorSpan ds7 = new ForegroundColorSpan(Color.parseColor("#F14845"));
                msg.setSpan(ds7, txt7.length(), msg.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;


            default:
                break;

        }
        // The flag is written back onto the caller's record as a side effect, so building the text
        // also decides whether the entry offers a detail view.
        record.isLookDetail = isLookDetail;
        return msg;
    }

    /**
     * 获取处理人
     */
    private static OperationRecord.OperationObj getNotPoint(OperationRecord record){
        OperationRecord.OperationObj NodalPoints = null;
        try {
            if(record!=null&&record.acceptors!=null&&record.acceptors.size()>0){
                NodalPoints = record.acceptors.get(0);
            }
        }catch (Exception e){

        }
        return NodalPoints;
    }

    /**
     * 获取处理人,跳过指定类型
     */
    public static OperationRecord.OperationObj getNotPoint(OperationRecord record,String... type){
        OperationRecord.OperationObj findObj = null;
        try {
            if(record!=null&&record.acceptors!=null){
                for(int i =0;i<record.acceptors.size();i++){
                    OperationRecord.OperationObj obj = record.acceptors.get(i);
                    boolean isMeth = true;
                    // A null varargs array means nothing is excluded, so isMeth stays true and the
                    // first acceptor wins.
                    if(type!=null) {
                        for (int j = 0; j < type.length; j++) {
                            // TextUtils.equals treats two nulls as equal, so a null idType is
                            // excluded only when a null type is passed.
                            if (TextUtils.equals(obj.idType, type[j])) {
                                isMeth = false;
                                break;
                            }
                        }
                    }
                    if(isMeth){
                        findObj = obj;
                        break;
                    }
                }
            }
        }catch (Exception e){

        }
        return findObj;
    }



    /**
     * Clears msg and rebuilds it as the leading label, a space, then the BILL acceptor's type text
     * and description, then the EXTRADATA description. Returns the same builder.
     */
    public static SpannableStringBuilder getBillInfo(SpannableStringBuilder msg ,OperationRecord record,String operStr){
        msg.clear();
        // An empty or null operStr falls back to the action description, so the record's action
        // must be non-null here.
        msg.append(TextUtils.isEmpty(operStr)?record.action.getActionDes():operStr);
        msg.append(" ");

        String[]  method = new String[]{
                "BILLCOURIER","BILLNODALPOINT","BILLENTERPRISEINNER","BillNodalpointPack","BillRentBox","BILLOUTER","USERBILL"
        };

        OperationRecord.OperationObj billObj = getARObjByType(record,"BILL");
        if(billObj!=null){
            // The loop ends with break after the first pass, so the bill's type text and
            // description are appended exactly once when a BILL acceptor exists.
            for(int i=0;i<method.length;i++){
                OperationRecord.OptrateType obj = billObj.type;
                if(obj!=null){
                    msg.append(obj.getShowDes()+" ");
                }
                msg.append(billObj.getActionDes()+" ");
                break;
            }
        }
        OperationRecord.OperationObj oriObjs = getARObjByType(record,"EXTRADATA");
        if(oriObjs!=null){
            msg.append(oriObjs.getActionDes());
        }
        return msg;
    }

    /**
     * Same as the three-argument form with an empty label, which makes the action description the
     * leading text.
     */
    public static SpannableStringBuilder getBillInfo(SpannableStringBuilder msg ,OperationRecord record){
       return getBillInfo(msg,record,"");
    }


    //获取对应类型数据
    public static OperationRecord.OperationObj getARObjByType(OperationRecord record, String type){
        if(record!=null&&record.acceptors!=null){
            for(OperationRecord.OperationObj obj : record.acceptors){
                if(TextUtils.equals(obj.idType,type)){
                    return obj;
                }
            }
        }
        return null;
    }

    //获取对应类型描述
    public static String getARObjShow(OperationRecord record,String type){
        OperationRecord.OperationObj obj = getARObjByType(record,type);
        if(obj!=null){
            return obj.getActionDes();
        }
        return "";
    }

    //从对象中获取型号和描述
    public static String getTshowAndAshow(OperationRecord.OperationObj obj){
        String showDes = "";
        if(obj!=null){
            OperationRecord.OptrateType type = getTypeObjFromAR(obj,obj.idType);
            if(type!=null){
                showDes = (" "+type.getShowDes());
            }
            showDes = showDes+(" "+obj.getActionDes());
        }
        return showDes;
    }


    //从action中获取操作类型数据
    public static OperationRecord.OptrateType getTypeObjFromAR(OperationRecord.OperationObj acceptor,String actionType){
        OperationRecord.OptrateType typeObj = null;
        if(acceptor!=null&&acceptor.type!=null){
            typeObj = acceptor.type;
        }
        return typeObj;
    }

    /**
     * Like getARObjByType, but searches the record's ops list instead of its acceptors, returning
     * the first exact idType match or null.
     */
    public static OperationRecord.OperationObj getTypeObjFromOp(OperationRecord record,String idType){
        if(record!=null&&record.ops!=null&&record.ops.size()>0){
            for(int i=0;i<record.ops.size();i++){
                OperationRecord.OperationObj object = record.ops.get(i);
                if(TextUtils.equals(idType,object.idType)){
                    return object;
                }
            }
        }
        return null;
    }

    /**
     * True only for the fixed set of action ids listed here. It reads record.action.id directly,
     * so the record and its action must be non-null.
     */
    public static boolean isCanLookDetail(OperationRecord record){
        if(record.action.id==42||record.action.id==200||record.action.id==201||record.action.id==202||
                record.action.id==206||record.action.id==220||record.action.id==221||record.action.id==253||record.action.id==262||record.action.id==422||record.action.id==815||record.action.id==816||record.action.id==43||record.action.id==44){
            return true;
        }
        return false;
    }


    /**
     * Prefers the type's show text and falls back to its raw type value when show is empty.
     * Returns an empty string when the object or its type is null.
     */
    public static String getBoxSpecs(OperationRecord.OperationObj boxObj){
        String spec = "";
        if (boxObj != null && boxObj.type != null) {
            spec = TextUtils.isEmpty(boxObj.type.show) ? boxObj.type.type : boxObj.type.show;
        }
        return spec;
    }

    /**
     * 从前两个包号中取一个
     * @param useNewId true 取id大的,false 取id小的
     */
    public static OperationRecord.OperationObj getLablepackNewOld(OperationRecord record,boolean useNewId) {
        List<OperationRecord.OperationObj> lablepacks = new ArrayList<>();
        if (record != null && record.acceptors != null) {
            for (OperationRecord.OperationObj obj : record.acceptors) {
                if (TextUtils.equals(obj.idType, "LABELPACK")) {
                    lablepacks.add(obj);
                }
            }
        }

        OperationRecord.OperationObj labelpack = null;
        if (lablepacks.size() >= 2) {
            labelpack  = lablepacks.get(0);
            OperationRecord.OperationObj labelpack1  = lablepacks.get(1);
            if(useNewId){
                labelpack = labelpack.id <= labelpack1.id ? labelpack1:labelpack;
            }else {
                labelpack = labelpack.id > labelpack1.id ? labelpack1: labelpack;
            }
        }
        return labelpack;
    }

    /**
     * 拼接操作人信息: 用户/网点
     */
    public static String getOperationInfo(OperationRecord record){
        OperationRecord.OperationObj nodlPaoint = getTypeObjFromOp(record,"NODALPOINT");
        OperationRecord.OperationObj userObj = getTypeObjFromOp(record,"USER");

        String position ="";
        if(userObj!=null){
            position = position+userObj.show;
        }
        // The separator depends on position being non-empty, so a user with empty show text
        // produces no leading slash.
        if(nodlPaoint!=null&&!TextUtils.isEmpty(position)){
            position = position+"/";
        }
        if(nodlPaoint!=null){
            position = position+nodlPaoint.show;
        }
        return position;
    }


    /**
     * Inner (non-static) ClickableSpan, so it is created through an EventUtils instance. It keeps
     * the record and a click type for use when the span is clicked.
     */
    public class OnClickSpanListener extends ClickableSpan {
        OperationRecord mRecord;
        int mClickType;

        public OnClickSpanListener(OperationRecord record, int clickType){
            this.mRecord =record;
            this.mClickType =clickType;
        }

        @Override
        public void onClick(View widget) {
        }
    }


}
