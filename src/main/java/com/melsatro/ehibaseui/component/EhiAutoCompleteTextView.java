/*
 * AppCompat auto-complete text view under its own type name; its three constructors pass straight
 * to the matching superclass ones and add no behaviour.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class EhiAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public EhiAutoCompleteTextView(@NonNull Context context) {
        super(context);
    }

    public EhiAutoCompleteTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EhiAutoCompleteTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




}
