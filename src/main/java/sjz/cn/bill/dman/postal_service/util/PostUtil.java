/*
 * Static helpers for the network-point and postal screens. They turn numeric bill status codes
 * into labels, button text and the detail activity class to open, and turn selected province/city
 * trunks into display strings or City selection lists. They also check "HH:mm" time input and size
 * a pair of image views. The status predicates build on each other: the sent-out set is a subset
 * of the loaded-into-pack set, so callers that branch on both must test sent-out first.
 * initSelected changes the shared static City.sCityAll when the all-region trunk is chosen.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.ccamera.CameraLogoActivity;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointEBillDetail;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointLoadOver;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointLoadSendout;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointSBillDetail;
import sjz.cn.bill.dman.postal_service.model.CityTrunk;
import sjz.cn.bill.dman.postal_service.model.NPBillPackDetail;

public class PostUtil {
    public static final int SAME_DIRECTION_BOX = 0;//可插入的
    public static final int SAME_DIRECTION_BILL = 1;//同方向的
    public static final String PageRoute2EBillDetailKey = "from_some_page_to_ebilldetail";
    public static final String PageRoute2DetailChildIndexKey = "page_to_ebilldetail_child_index";
    public static final String PageRoute2EBillDataKey = "from_some_page_to_ebilldetail_with_data";
    public static final String NodalPointBillIdKey = "nodalpointbillid";
    public static final String NodalPointPackIdKey = "nodalpointpackid";
    public static final String NodalPointTarIdKey = "nodalpointtargetaddressid";
    public static final String NodalPointUserBillIdKey = "nodalpointuserbillId";
    public static final String NPHasAddBoxListKey = "box_has_add_finish_list";

    public static final int PageRouteBillList = 1;
    public static final int PageRouteBillDetail = 2;
    public static final int PageRouteBillScan = 3;
    public static final int PageRouteBillRecommend = 4;

    public static final int STATUS_TYPE_UNPACK = 0;//装箱/装袋状态   0.未拣货   1：已拣货
    public static final int STATUS_TYPE_PECKED = 1;
    public static final String NPScanDataKey = "np_scan_data";
    public static final String NPSearchReceiverPhoneNumber = "np_search_receiver_phonenumber";

    /**
     * Always pairs the receive label with creationTime; unlike the detail overload, status plays
     * no part here.
     */
    public static String[] getNPOperationTime(HasGrabBillInfoBean bean){
        return new String[]{"收件",bean.creationTime};

    }
    /**
     * Returns a two-element array of label then time. Status 500 gives "装盆", and codes 520–570
     * give "发出". Any other code, including 450 and 510, keeps "收件" with creationTime. latestTime
     * replaces the time only when non-empty, so creationTime stays as the fallback; for example,
     * status 530 with an empty latestTime gives ["发出", creationTime].
     */
    public static String[] getNPOperationTime(NPBillPackDetail detail){
    String[] times  = new String[]{"收件",detail.creationTime};
    if(detail.currentStatus == 500){
        times[0]="装盆";
        if(!TextUtils.isEmpty(detail.latestTime)){
            times[1]=detail.latestTime;
        }
    }
    else {
        if(isHasSentout(detail.currentStatus)){
            times[0]="发出";
            if(!TextUtils.isEmpty(detail.latestTime)){
                times[1]=detail.latestTime;
            }
        }
    }
    return times;
    }
    /**
     * Matches the BOX_SPACE constants declared further down (1, 2, 3); any other value yields an
     * empty string.
     */
    public static String getBoxSpace(int boxSpace){
        String space="";
        switch (boxSpace){
            case BOX_SPACE_ZERO:
                space  = "满";
                break;
            case BOX_SPACE_HALF:
                space  = "一半";
                break;
            case BOX_SPACE_LESS_HALF:
                space  = "1/3";
                break;
        }
        return space;
    }
    /**
     * Defaults to "签收". A shop bill switches to "收件" only at status 209 and otherwise keeps "签收".
     * For other bills, "收件" wins when isCanAcceptByEndNP() is true; failing that, any status other
     * than 112 gives "去装盆", and 112 keeps "签收".
     */
    public static String getBtnOperateTextByStatus(HasGrabBillInfoBean bean){
        String btnText = "签收";

        if(BillUtils.isShopBill(bean.businessType)){
            if(isCanReceiveByPointShopBill(bean)){
                btnText = "收件";
            }
        }else{
            if(bean.isCanAcceptByEndNP() ){
                btnText = "收件";
            }else{
                if(!isCanSign(bean.currentStatus))
                    btnText= "去装盆";
            }
        }
        return btnText;
    }

    public static boolean isCanReceiveByPoint(int currentStatus){
        return currentStatus==550;//已到净网点
    }
    public static boolean isCanSign(int currentStatus){
        return currentStatus==112;//已到末端网点
    }
    public static boolean isWaitLoadPack(int currentStatus){
        return currentStatus==101;//带装箱状态(快递)
    }
    public static boolean isHasSign(int currentStatus){
        return currentStatus==116;//已签收
    }
    /**
     * Covers both 112 and 116, so it is true whenever isCanSign or isHasSign is.
     */
    public static boolean isEndTkStatus(int currentStatus){
        return currentStatus == 112  || currentStatus==116;//已签收 || 已到末端网点
    }
    /**
     * Nine codes count as packed: 450, 500, and 510 through 570 in steps of ten.
     */
    public static boolean isHasLoadPack(int currentStatus){
        return currentStatus == 450 || currentStatus==500
                 || currentStatus==510
                 || currentStatus == 520
                 || currentStatus==530
                 || currentStatus==540
                 || currentStatus==550
                 || currentStatus==560
                 || currentStatus==570;
    }
    /**
     * Every code in the second group is also in isHasLoadPack, so this is true exactly for
     * 520–570; 450, 500 and 510 are packed but not sent out.
     */
    public static boolean isHasSentout(int currentStatus){
        return isHasLoadPack(currentStatus) &&
                (currentStatus == 520
                 || currentStatus==530
                 || currentStatus==540
                 || currentStatus==550
                 || currentStatus==560
                 || currentStatus==570);

    }

    /**
     * 网点快件状态描述；isPacked 为 true 时，已装盆的快件按所在快盆的状态描述
     */
    public static String getEBillStatusDes(int currentStatus, int packStatus, boolean isPacked) {
        // The order of checks matters. 550 is also in the sent-out set, so testing it on
        // currentStatus first gives it "已到网点" instead of "已发出".
        if (isEndTkStatus(currentStatus)) return isHasSign(currentStatus) ? "已签收" : "已到末端网点";
        if (isCanReceiveByPoint(currentStatus)) return "已到网点";
        if (isWaitLoadPack(currentStatus)) return "待装盆";
        // The pack's status is used only when isPacked is true and packStatus is positive; zero or
        // negative falls back to the bill's own code. For example, bill 450 in pack 520 gives
        // "已发出", and pack status 550 also gives "已发出" because the 550 check above looked only at
        // currentStatus.
        int status = isPacked && packStatus > 0 ? packStatus : currentStatus;
        if (isHasSentout(status)) return "已发出";
        if (isHasLoadPack(status)) return "已装盆";
        // Codes outside every set, such as 209, give an empty description.
        return "";
    }

    /**
     * Shop bills always open ActivityPointSBillDetail. Other bills open ActivityPointLoadSendout
     * for 520–570 and ActivityPointLoadOver for 450, 500 and 510. Every remaining code falls back
     * to ActivityPointEBillDetail.
     */
    public static Class getEnterToPointDetail(int businessType,int currentStatus){
        Class clazz= ActivityPointSBillDetail.class;
        if(BillUtils.isShopBill(businessType)){
            clazz= ActivityPointSBillDetail.class;
        }else {
            clazz = ActivityPointEBillDetail.class;
            if(isHasLoadPack(currentStatus)){
                if(isHasSentout(currentStatus)){
                    clazz=ActivityPointLoadSendout.class;
                }else {
                    clazz=ActivityPointLoadOver.class;
                }
            }
        }
        return clazz;

    }
    /**
     * Needs both the shop business type and status 209.
     */
    public static boolean isCanReceiveByPointShopBill(HasGrabBillInfoBean singleHasGrabInfo){
        return BillUtils.isShopBill(singleHasGrabInfo.businessType)
                && singleHasGrabInfo.currentStatus==209;
    }
    public static String getBusinessType(int businessType){
        String typeStr = "";
        switch (businessType){
            case 1:
                typeStr = "直送";
                break;
            case 2:
                typeStr = "邮政";
                break;
            case 3:
                typeStr = "自配送";
                break;
            // Codes 6 and 10 share one label; unlisted codes return an empty string.
            case 6:
            case 10:
                typeStr = "蜂窝";
                break;
        }
        return typeStr;
    }
    public static final int BOX_SPACE_ZERO = 1;//满无剩余
    public static final int BOX_SPACE_HALF = 2;//半箱
    public static final int BOX_SPACE_LESS_HALF = 3;//小于半箱
    /**
     * Listed from least full to full, that is 3, 2, 1.
     */
    public static final int[] BOX_SPACE_IDS = new int[]{BOX_SPACE_LESS_HALF,BOX_SPACE_HALF,BOX_SPACE_ZERO};

    /**
     * Width is the window width minus 24 dp, and each height is that width times
     * CameraLogoActivity.mwhRatio. For example, a 1080-pixel window whose 24 dp converts to 72
     * pixels gives 1008. Both views must already have layout params, because getLayoutParams()
     * returns null before any are set and is changed in place here.
     */
    public static void setGoodsImageSize(Context context, ImageView mCropImageView,ImageView mLogoMiniImage) {

        int width = Utils.getWindowWidth(context) - Utils.dip2px(24);
        int maxImageSize = width;
        int height = (int) (width * CameraLogoActivity.mwhRatio);
        // With a zero offset the crop view ends up as wide as the mini logo view, and the height
        // recomputed below replaces the one above.
        width = maxImageSize - Utils.dip2px(0);
        height = (int) (width * CameraLogoActivity.mwhRatio);

        mCropImageView.getLayoutParams().width = width;
        mCropImageView.getLayoutParams().height = height;
        mLogoMiniImage.getLayoutParams().width = maxImageSize;
        mLogoMiniImage.getLayoutParams().height = (int) (maxImageSize * CameraLogoActivity.mwhRatio);

        // CENTER_CROP fills the crop view by trimming overflow, while FIT_XY stretches the logo to
        // the exact box.
        mCropImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLogoMiniImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Joins each trunk's text with commas; a null or empty list gives "".
     */
    public static String getTrunkCityName(List<CityTrunk> selectedTrunks) {
        String cityName = "";
        if (selectedTrunks == null) return cityName;
        for (CityTrunk trunk : selectedTrunks) {
            // An all-region trunk returns its own name at once, discarding anything gathered so
            // far.
            if (trunk.provinceId == City.sCityAll.regionId){
                return trunk.name;
            }
            if(!TextUtils.isEmpty(cityName)){
                cityName+=",";
            }
            cityName+=getCityName(trunk);
            // Stops adding trunks once the text passes 50 characters, so the result can exceed 50
            // by the last segment; for example, 48 characters plus ",abcdef" returns 55.
            if (cityName.length()>50){
                return cityName;
            }
        }
        return cityName;
    }
    /**
     * A trunk with no cities yields its own name; otherwise its city names are comma-joined. A
     * null city name appears as "null" through string concatenation, and a leading empty name
     * means no comma goes before the next one.
     */
    public static String getCityName(CityTrunk trunk) {
        String name;
        if(trunk.cities==null || trunk.cities.size()<=0){
            name=trunk.name;
        }else{
            name = "";
            for(CityTrunk.CityBean city:trunk.cities){
                if(!TextUtils.isEmpty(name)){
                    name+=",";
                }
                name+=city.name;
            }

        }
        return name;
    }

    /**
     * A null input gives an empty list. A trunk without cities adds one province entry, and a
     * trunk with cities adds one city entry per city.
     */
    public static List<City> initSelected(List<CityTrunk> mChosedCities) {
        List<City> selectList = new ArrayList<>();
        if (mChosedCities == null) return selectList;
        CityTrunk trunk;
        for (int i = 0; i < mChosedCities.size(); i++) {
            trunk = mChosedCities.get(i);
            // The all-region trunk clears earlier entries, ignores later trunks and returns only
            // the shared City.sCityAll, with its static isSelected flag set for every later user
            // of that object.
            if (trunk.provinceId == City.regionIdAllCity) {
                selectList.clear();
                City.sCityAll.isSelected = true;
                selectList.add(City.sCityAll);
                break;
            }
            if (trunk.cities == null || trunk.cities.size() == 0) {
                selectList.add(trans2Pro(trunk));
            } else {
                for (CityTrunk.CityBean bean : trunk.cities) {
                    selectList.add(trans2City(bean, trunk));
                }
            }
        }
        return selectList;
    }


    /**
     * Builds a new province entry each call; parentRegionId is not set here.
     */
    private static City trans2Pro(CityTrunk trunk) {
        City pro = new City();
        pro.regionType = City.sRegionTypeProvince;
        pro.regionId = trunk.provinceId;
        pro.name = trunk.name;
        return pro;
    }

    /**
     * The city's parent is taken from the trunk's provinceId.
     */
    private static City trans2City(CityTrunk.CityBean city, CityTrunk trunk) {
        City temp = new City();
        temp.regionType = City.sRegionTypeCity;
        temp.regionId = city.cityId;
        temp.name = city.name;
        temp.parentRegionId = trunk.provinceId;
        return temp;
    }

    /**
     * A fresh SimpleDateFormat per call keeps the class's unsynchronized parser unshared. The
     * format is lenient by default and parse(String) ignores trailing text, so this check is
     * loose. A null input throws inside the try and returns false.
     */
    public static boolean checkHHMM(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            format.parse(time);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds stricter rules on top of the loose parse: exactly two parts around ":", a one- or
     * two-digit hour, a two-digit minute, and both numbers within the inclusive bounds below. For
     * example, "9:05" passes, while "12:5" and "12:" fail, since split drops the trailing empty
     * part.
     */
    public static boolean checkTimeHHmm(String s) {
        if (!checkHHMM(s)) return false;
        String[] hhmm = s.split(":");
        if (hhmm.length != 2) return false;
        if (hhmm[0].length() == 2 || hhmm[0].length() == 1) {
            if (hhmm[1].length() == 2) {
                int h, m;
                try {
                    h = Integer.parseInt(hhmm[0]);
                    m = Integer.parseInt(hhmm[1]);
                } catch (NumberFormatException e) {
                    return false;
                }
                if (h <= 24 && h >= 0 && m <= 60 && m >= 0) return true;
            }
        }
        return false;
    }

    /**
     * The null checks come first so the field reads cannot throw; the bill qualifies only when
     * received is 0 and its status is 4.
     */
    public static boolean isCanReceivePostRentBill(RentBillDetailBean mRentBillDetailCache) {
        return mRentBillDetailCache != null && mRentBillDetailCache.billInfo != null
                && mRentBillDetailCache.received == 0
                && mRentBillDetailCache.billInfo.currentStatus == 4;
    }
}
