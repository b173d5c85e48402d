/*
 * Server response, via BaseResponse, that adds a list of City entries.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.util.List;

import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.network.BaseResponse;

public class CityResult extends BaseResponse {
	public List<City> list;
}
