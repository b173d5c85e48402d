/*
 * Rejects a whole inserted chunk when Utils.isEmoji finds emoji in it. Returning empty text drops
 * the input and shows a toast, while returning null keeps the input unchanged.
 */
package sjz.cn.bill.dman.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框过滤表情：含表情的输入不接受，并提示
 */
public class EmojiCharFilter implements InputFilter {
    private final Context mContext;

    public EmojiCharFilter(Context context) {
        mContext = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (Utils.isEmoji(source.subSequence(start, end).toString())) {
            MyToast.showToast(mContext, "不支持输入表情");
            return "";
        }
        return null;
    }
}
