package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;

/**
 * Text view showing a fixed label followed by a tag text drawn at a size relative to the label,
 * e.g. "请假类型：" then "事假". The label is the text given in the layout (android:text); the
 * relative size comes from the ehi_ui_tag_relative_size attribute (0.7 by default, as the grab
 * order tabs draw their dates).
 */
public class EHiWidgetRelativeSizeTextView extends TextView {
    private static final float DEFAULT_RELATIVE_SIZE = 0.7f;

    private CharSequence label;
    private float relativeSize = DEFAULT_RELATIVE_SIZE;

    public EHiWidgetRelativeSizeTextView(@NonNull Context context) {
        this(context, null);
    }

    public EHiWidgetRelativeSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EHiWidgetRelativeSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EHiWidgetRelativeSizeTextView);
            relativeSize = a.getFloat(R.styleable.EHiWidgetRelativeSizeTextView_ehi_ui_tag_relative_size,
                    DEFAULT_RELATIVE_SIZE);
            a.recycle();
        }
        // The layout text is the label that every tag is appended to.
        label = getText() == null ? "" : getText().toString();
    }

    /**
     * Shows the label followed by the tag; a null or empty tag leaves only the label.
     */
    public void setTagText(@Nullable String tag) {
        if (tag == null || tag.length() == 0) {
            setText(label);
            return;
        }
        SpannableString text = new SpannableString(label + tag);
        text.setSpan(new RelativeSizeSpan(relativeSize), label.length(), text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
