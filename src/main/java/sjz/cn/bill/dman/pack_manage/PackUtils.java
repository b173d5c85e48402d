/*
 * Counts pack items by label type and builds a short summary. Each entry is the label name, then
 * the count, then "个", and entries are joined by commas.
 */
package sjz.cn.bill.dman.pack_manage;

import java.util.List;

import sjz.cn.bill.dman.pack_manage.model.PackItemBean;

public class PackUtils {

	/**
	 * 按标签类型统计数量，拼成“类型N个”并以逗号分隔
	 */
	public static String getBoxStsCount(List<PackItemBean> mList) {
		// There is one counter for each recognised labelType value. Items whose labelType is any
		// other value match no case and are not counted.
		int mos0 = 0, mos1 = 0, wo2 = 0, mos4 = 0, mos5 = 0, mos12 = 0, flgellet = 0, plat = 0;
		if (null != mList && mList.size() > 0) {

			for (PackItemBean bean : mList) {
				switch (bean.labelType) {
					case 0:
						mos0++;
						break;
					case 1:
						mos1++;
						break;
					case 2:
						wo2++;
						break;
					case 4:
						mos4++;
						break;
					case 5:
						mos5++;
						break;
					case 12:
						mos12++;
						break;
					case 100:
						flgellet++;
						break;
					case 101:
						plat++;
						break;

				}
			}

		}

		String countString = "";

		// The output order is fixed here as 0, 1, 4, 2, 5, 100, 101, 12, which differs from the
		// switch order. For example, two type-1 items and one type-100 item give
		// getLabelType(1)+"2个," followed by getLabelType(100)+"1个,".
		if (mos0 > 0) {
			countString += PackItemBean.getLabelType(0) + mos0 + "个,";
		}
		if (mos1 > 0) {
			countString += PackItemBean.getLabelType(1) + mos1 + "个,";
		}

		if (mos4 > 0) {
			countString += PackItemBean.getLabelType(4) + mos4 + "个,";
		}
		if (wo2 > 0) {
			countString += PackItemBean.getLabelType(2) + wo2 + "个,";
		}
		if (mos5 > 0) {
			countString += PackItemBean.getLabelType(5) + mos5 + "个,";
		}
		if (flgellet > 0) {
			countString += PackItemBean.getLabelType(100) + flgellet + "个,";
		}
		if (plat > 0) {
			countString += PackItemBean.getLabelType(101) + plat + "个,";
		}
		if (mos12 > 0) {
			countString += PackItemBean.getLabelType(12) + mos12 + "个,";
		}

		// This drops the trailing comma. A null list, an empty list or a list with no counted
		// types returns "".
		if (countString.endsWith(",")) {
			countString = countString.substring(0, countString.length() - 1);
		}
		return countString;
	}
}
