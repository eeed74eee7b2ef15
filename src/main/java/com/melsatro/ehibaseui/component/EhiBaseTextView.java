/*
 * AppCompat text view under its own type name with no added behaviour; the shorter constructors
 * chain into the three-argument one, passing null attributes and a zero default style attribute.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class EhiBaseTextView extends AppCompatTextView {

    public EhiBaseTextView(@NonNull Context context) {
        this(context, null);
    }

    public EhiBaseTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EhiBaseTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
