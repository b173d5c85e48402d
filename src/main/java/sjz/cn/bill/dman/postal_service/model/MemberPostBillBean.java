/*
 * Member bill as returned by the server, with sender, receiver, renter and pickup contacts, target
 * address parts and nested labels of the same type. The helpers label currentStatus, replace a
 * null zip code or user-input address with "", and build one full target address string.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.util.List;

import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.network.BaseResponse;

public class MemberPostBillBean extends BaseResponse {
	public int billId;
	public String billCode;
	public String zipCode;
	public String lastZipCode;
	public String specsType;
	public String creationTime;
	public String expressCode;
	public String sourceAddressDetail;
	public String sourceAddressUserInput;
	public String sourceAddress;
	public String targetAddressDetail;
	public String targetAddressUserInput;
	public String targetProvince;
	public String targetCity;
	public String targetArea;
	public String targetAddress;
	public int currentStatus;
	public int senderId;
	public String rentName;
	public String rentPhoneNumber;
	public String senderName;
	public String senderPhoneNumber;
	public String receiverName;
	public String receiverPhoneNumber;
	public String goodsImageURL;
	public String boxImageURL;
	public int pickupUserId;
	public String pickupPhoneNumber;
	public String pickupUserName;
	public int recycleType;
	public String recycleStationName;
    public String confirmedUser;
    public String renterName;
    public String renterPhoneNumber;
    public String confirmedTime;
    public String nodalpointName;

	public List<MemberPostBillBean> labels;

	/**
	 * Maps 1, 2 and 3 to their own labels and 4, 5 and 8 to one shared label. Any other code,
	 * including 0, 6 and 7, returns "".
	 */
	public String getStatusDes() {
		String result = "";
		switch (currentStatus) {
		case 1:
			result = "未付款";
			break;
		case 2:
			result = "待确认";
			break;
		case 3:
			result = "已取消";
			break;
		case 4:
		case 5:
		case 8:
			result = "已确认";
			break;
		}

		return result;
	}

	public String getZipCode(){
		return zipCode == null ? "" : zipCode;
	}

	public String getTargetAddressUserInput(){
		return targetAddressUserInput == null ? "" : targetAddressUserInput;
	}

	/**
	 * Uses "" when BillUtils.formatCompleteDetailAddress returns null, then appends targetAddress
	 * and the user input. A null targetAddress is appended as the text null, while a null user
	 * input adds nothing.
	 */
	public String getTargetCompleteAddress(){
		String result = BillUtils.formatCompleteDetailAddress(targetProvince, targetCity, targetArea,
				targetAddressDetail);
		if(result == null){
			result = "";
		}

		return result + targetAddress + getTargetAddressUserInput();
	}

}
