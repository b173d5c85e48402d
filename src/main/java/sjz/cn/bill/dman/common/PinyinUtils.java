package sjz.cn.bill.dman.common;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 获取一个汉字的首字母
     */
    public static String getFirstLetter(String str) {

        // Null or empty input falls into the same "#" bucket as characters that cannot be mapped.
        if (TextUtils.isEmpty(str)) {
            return "#";
        }

        String substring = str.substring(0, 1);
        // Only the first character is tested, so the trailing + has no effect here.
        boolean b = substring.matches("[\u4E00-\u9FA5]+");

        if (b) { // 汉字

            char c = str.charAt(0);
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            // With uppercase, toneless output and v for ü, 绿 yields "LV" and the method returns
            // "L".
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            String[] strings = null;

            try {
                strings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }

            // A polyphonic character has several readings and only the first is used; if pinyin4j
            // returns none, control falls through to "#".
            if (strings != null && strings.length >= 1)
                return strings[0].substring(0, 1);

        } else {

            // A non-CJK first character is kept only when Utils.isLetter accepts it, then
            // uppercased, so "abc" gives "A"; anything else gives "#".
            boolean b1 = Utils.isLetter(substring); //拼音是字母

            if (b1) {
                return substring.toUpperCase();
            }
        }
        return "#";
    }

    /**
     * 获取一段汉字的字首拼音
     *
     * @param mode 0:小写, 1:大写, 2:驼峰标识, 3:首字母小写, 4:首字母大写;
     */
    public static String getEveryFirstLetter(String str, int mode) {

        // Empty or null input yields an empty string here, not "#".
        if (TextUtils.isEmpty(str))
            return "";

        // No case type is set, so pinyin4j's default lowercase output applies and each mode below
        // does its own casing.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < str.length(); i++) {

            char c = str.charAt(i);

            // Characters outside the CJK range, including letters and digits, are dropped, so "A北"
            // gives the same result as "北".
            if (String.valueOf(c).matches("[\u4E00-\u9FA5]")) {

                String[] strings = null;
                try {
                    strings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }

                if (strings != null && strings.length > 0) {

                    // For 北京: mode 0 gives "beijing", 1 gives "BEIJING", 2 gives "BeiJing", 3
                    // gives "bj" and 4 gives "BJ"; any other mode appends nothing, so the result
                    // is "".
                    switch (mode) {

                        case 0:
                            sb.append(strings[0].toLowerCase());
                            break;

                        case 1:
                            sb.append(strings[0].toUpperCase());
                            break;

                        case 2:
                            sb.append(String.valueOf(strings[0].charAt(0)).toUpperCase())
                                    .append(strings[0].substring(1, strings[0].length()));
                            break;

                        case 3:
                            sb.append(String.valueOf(strings[0].charAt(0)).toLowerCase());
                            break;

                        case 4:
                            sb.append(String.valueOf(strings[0].charAt(0)).toUpperCase());
                            break;
                    }
                }
            }
        }
        return sb.toString();
    }

}
