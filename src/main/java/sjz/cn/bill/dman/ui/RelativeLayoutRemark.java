/*
 * Builds a multi-line text input with a live character counter pinned to its bottom-right corner.
 * Construction runs in a fixed order: it reads styled attributes into the fields, inflates the
 * input and the counter, places the input above the counter, styles both views and sets input
 * filters, then attaches a TextWatcher. On each edit the watcher rewrites the counter's text and
 * color. It also forwards all three text callbacks to an optional OnEditTextListener. Callers can
 * replace the filter set later or reach the inner views directly.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.EmojiCharFilter;
import sjz.cn.bill.dman.common.SpecialCharFilter;
import sjz.cn.bill.dman.common.Utils;

/**
 * 简介输入框控件自定义
 */

public class RelativeLayoutRemark extends RelativeLayout {
    /**
     * Opaque black, kept when the etsEditTextColor attribute is absent.
     */
    private int mEditTextColor = 0xff000000;
    /**
     * Both constructors overwrite this in obtainStyledAttrs with the attribute or 12dp in pixels,
     * so the raw 12 never reaches setTextSize.
     */
    private int mEditTextSize = 12;
    private String mEditTextHint;
    private int mEditTextHintColor = Color.parseColor("#B6B6B6");
    /**
     * Character limit given to the LengthFilter; stays 120 unless etsEditTextMaxLength is set.
     */
    private int mEditTextMaxLength = 120;
    private TextView mTextView;
    private EditText mEditText;
    /**
     * Suffix appended to the count, giving text like "35/120"; replaced only when etsTextViewUnit
     * is present.
     */
    private String mTextViewTextUnit = "/120";
    /**
     * Counter color while the input holds zero characters.
     */
    private int mTextViewTextColorNull = Color.parseColor("#B6B6B6");
    private int mTextViewTextColor = Color.parseColor("#383738");
    private int mTextViewTextSize = 12;
    private OnEditTextListener mEditTextListener;


    public RelativeLayoutRemark(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RelativeLayoutRemark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化操作
     */
    private void init(Context context, AttributeSet attrs) {
        //获取属性集合
        obtainStyledAttrs(context, attrs);
        //添加数据到容器中
        addViewData(context);
        //初始化EditText
        initEditText(context);
        //初始化TextView
        initTextView();
        //添加监听器
        initListener(context);
    }

    /**
     * 获取自定义属性集合
     */
    private void obtainStyledAttrs(Context context, AttributeSet attrs) {
        // Each getter falls back to the current field value when its attribute is missing; the two
        // sizes fall back to 12dp converted to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RelativeLayoutRemark);
        mEditTextColor = typedArray.getColor(R.styleable.RelativeLayoutRemark_etsEditTextColor,
                mEditTextColor);
        mEditTextSize = typedArray.getDimensionPixelSize(R.styleable.RelativeLayoutRemark_etsEditTextSize,
                Utils.dip2px(12));
        mEditTextHint = typedArray.getString(R.styleable.RelativeLayoutRemark_etsEditTextHint);
        mEditTextHintColor = typedArray.getColor(R.styleable.RelativeLayoutRemark_etsEditTextHintColor,
                mEditTextHintColor);
        mEditTextMaxLength = typedArray.getInteger(R.styleable.RelativeLayoutRemark_etsEditTextMaxLength,
                mEditTextMaxLength);
        String unit = typedArray.getString(R.styleable.RelativeLayoutRemark_etsTextViewUnit);
        // A missing unit would return null, and concatenating null would make the counter read
        // "0null". This check keeps the default instead.
        if (unit != null) {
            mTextViewTextUnit = unit;
        }
        mTextViewTextColorNull = typedArray.getColor(R.styleable.RelativeLayoutRemark_etsTextViewTextColorNull,
                mTextViewTextColorNull);
        mTextViewTextColor = typedArray.getColor(R.styleable.RelativeLayoutRemark_etsTextViewTextColor,
                mTextViewTextColor);
        mTextViewTextSize = typedArray.getDimensionPixelSize(R.styleable.RelativeLayoutRemark_etsTextViewTextSize,
                Utils.dip2px(12));
        // All values are copied into fields before the TypedArray is recycled; it must not be read
        // afterwards.
        typedArray.recycle();
    }

    /**
     * 添加数据到容器中
     */
    private void addViewData(Context context) {
        // This runs after obtainStyledAttrs and before initEditText and initTextView, which style
        // the views created here.
        LayoutInflater mInflater = LayoutInflater.from(context);
        //加载布局文件
        mEditText = (EditText) mInflater.inflate(R.layout.edittext_bg_null, null);
        mTextView = (TextView) mInflater.inflate(R.layout.textview_restrict, null);
        //添加视图到容器
        addView(mTextView);
        addView(mEditText);
        //修改EditText内部Gravity属性
        mEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        //创建布局对象
        RelativeLayout.LayoutParams mParamsEditText = new RelativeLayout.LayoutParams
                (LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        //修改布局对象
        mParamsEditText.addRule(RelativeLayout.ABOVE, mTextView.getId());
        //创建布局对象
        RelativeLayout.LayoutParams mParamsTextView = new RelativeLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        //修改布局对象
        mParamsTextView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Pins the counter to the bottom-right corner, with its size wrapped to its text.
        mParamsTextView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        //设置布局到当前容器
        mTextView.setLayoutParams(mParamsTextView);
        // The ABOVE rule points at the counter by id, so the counter's layout must give it an id
        // for the input to stop above it.
        mEditText.setLayoutParams(mParamsEditText);
    }

    /**
     * 初始化EditText
     */
    private void initEditText(Context context) {
        //设置颜色
        mEditText.setTextColor(mEditTextColor);
        //font-size属性
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEditTextSize);
        //hint属性
        mEditText.setHint(mEditTextHint);
        //hint字体颜色属性
        mEditText.setHintTextColor(mEditTextHintColor);
        //length属性 限制输入最大长度
        mEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mEditTextMaxLength),
                new EmojiCharFilter(context)});
    }

    /**
     * 文本过滤器
     */
    public void setSpecialCharFilter(Context context) {
        // setFilters replaces the whole array, so the length limit and emoji filter are repeated
        // beside the special-character filter. Before init has run the call does nothing.
        if (mEditText != null) {
            //特殊字符过滤器
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEditTextMaxLength),
                    new EmojiCharFilter(context), new SpecialCharFilter(context)});
        }
    }

    /**
     * 文本过滤器
     */
    public void setSpecialCharFilterEmoji(Context context) {
        if (mEditText != null) {
            // Restores the filter set from initEditText, dropping any special-character filter
            // added earlier.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEditTextMaxLength),
                    new EmojiCharFilter(context)});
        }
    }

    /**
     * 初始化TextView对象
     */
    private void initTextView() {
        //设置默认显示
        mTextView.setText("0" + mTextViewTextUnit);
        //设置颜色
        mTextView.setTextColor(mTextViewTextColorNull);
        //font-size属性
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextViewTextSize);
    }

    /**
     * 初始化事件监听对象
     */
    private void initListener(Context context) {
        // One watcher keeps the counter in step with the text. mEditTextListener is read on every
        // callback, so a listener set after construction is still reached.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before the change.
                mInputData = s.toString();
                if (mEditTextListener != null) {
                    mEditTextListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEditTextListener != null) {
                    mEditTextListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //更改字体颜色
                if (mEditText.getText().length() == 0) {
                    mTextView.setTextColor(mTextViewTextColorNull);
                } else {
                    mTextView.setTextColor(mTextViewTextColor);
                }
                // For example, 35 characters with the default unit shows "35/120". The count is
                // recomputed from the current text, so deletions lower it as well.
                mTextView.setText(mEditText.getText().length() + mTextViewTextUnit);
                if (mEditTextListener != null) {
                    mEditTextListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * 设置编辑框文本监听接口
     */
    public void setOnEditTextListener(OnEditTextListener TextListener) {
        // Passing null stops forwarding, but the counter keeps updating because it does not depend
        // on the listener.
        mEditTextListener = TextListener;
    }

    /**
     * 获取输入框对象
     */
    public EditText getEditText() {
        // Text set through this view also fires the watcher, so the counter follows programmatic
        // changes too.
        return mEditText;
    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * Written in beforeTextChanged with the text as it was before each edit.
     */
    private String mInputData;

    /**
     * 文本监听接口
     */
    public interface OnEditTextListener {
        /**
         * 输入框，文本改变之前调用
         */
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        /**
         * 文本改变之中调用
         */
        void onTextChanged(CharSequence s, int start, int before, int count);

        /**
         * 文本改变之后调用
         */
        void afterTextChanged(Editable s);
    }
}
