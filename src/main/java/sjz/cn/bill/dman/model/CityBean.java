/*
 * City entry for a letter-grouped list, where title rows and city rows share this type. Sorting
 * builds a key from the group letter, taken from firstLetter or else the first letter of
 * pinyinLetter. For non-title rows it then appends pinyinLetter, so each title sorts ahead of its
 * cities.
 */
package sjz.cn.bill.dman.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CityBean implements Serializable, Comparable<CityBean> {
    // 是否为分组标题
    public boolean isTitle = false;

    public String firstLetter;
    public String name;
    public String pinyinLetter;
    public String abbrLetter;
    public String centerLongitude;
    public String centerLatitude;
    public int cityId = 0;

    public CityBean(String name, String pinyinLetter) {
        this.firstLetter = null;
        this.abbrLetter = null;
        this.centerLongitude = null;
        this.centerLatitude = null;
        this.name = name;
        // pinyinLetter must be non-null because it is upper-cased here; equals relies on this
        // upper-cased form.
        this.pinyinLetter = pinyinLetter.toUpperCase();
    }

    public CityBean(String firstLetter, String name, String pinyinLetter) {
        this.firstLetter = firstLetter;
        this.abbrLetter = null;
        this.centerLongitude = null;
        this.centerLatitude = null;
        this.name = name;
        this.pinyinLetter = pinyinLetter.toUpperCase();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Matches on the upper-cased pinyinLetter and the name together, e.g. two beans named "北京"
        // with pinyin "beijing" are equal.
        return pinyinLetter.equals(((CityBean) obj).pinyinLetter) && name.equals(((CityBean) obj).name);
    }

    @Override
    public int compareTo(CityBean o) {
        if (o == null) {
            return 1;
        } else {
            // 首字母：无firstLetter时取拼音首字母
            String a = "", b = "";
            if (TextUtils.isEmpty(firstLetter) && !TextUtils.isEmpty(pinyinLetter)) {
                a = String.valueOf(pinyinLetter.toUpperCase().charAt(0));
            } else if (!TextUtils.isEmpty(firstLetter)) {
                a = firstLetter;
            }
            if (TextUtils.isEmpty(o.firstLetter) && !TextUtils.isEmpty(o.pinyinLetter)) {
                b = String.valueOf(o.pinyinLetter.toUpperCase().charAt(0));
            } else if (!TextUtils.isEmpty(o.firstLetter)) {
                b = o.firstLetter;
            }
            // Title rows keep only the letter. A title B gives the key "B", while a city with
            // pinyin BEIJING and no firstLetter gives "BBEIJING", and the shorter "B" sorts first.
            if (!isTitle) {
                a += pinyinLetter;
            }
            if (!o.isTitle) {
                b += o.pinyinLetter;
            }
            // Case is ignored, so firstLetter "b" and "B" fall into one group.
            return a.compareToIgnoreCase(b);
        }
    }
}
