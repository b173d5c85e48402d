/*
 * Rejects any typed or pasted chunk that contains a character from SPECIAL_CHAR and shows a toast.
 * Text already in the field is not checked.
 */
package sjz.cn.bill.dman.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 输入框过滤特殊字符：含特殊字符的输入不接受，并提示
 */
public class SpecialCharFilter implements InputFilter {
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[`~@#$%^&*+=|{}\\[\\]<>/\\\\'\"￥…【】‘’“”]");
    private final Context mContext;

    public SpecialCharFilter(Context context) {
        mContext = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (SPECIAL_CHAR.matcher(source.subSequence(start, end)).find()) {
            MyToast.showToast(mContext, "不支持输入特殊字符");
            // Returning "" drops the whole inserted range, so a paste with a single bad character
            // is lost entirely. Returning null keeps the input as typed.
            return "";
        }
        return null;
    }
}
