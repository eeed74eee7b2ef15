/*
 * Attaches the focus listener only when the input type is exactly one of two number types,
 * checking at construction and on every setInputType until it succeeds once. The listener saves
 * the trimmed text on focus for the restore on blur.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * EditText控件特殊处理：如果是数字类型，获得焦点时清空不大于0的值，失去焦点且内容为空时恢复原值
 */
public class EditTextControl extends AppCompatEditText {

    /**
     * Matched by exact value, so a number type with another flag, such as TYPE_NUMBER_FLAG_SIGNED,
     * gets no listener.
     */
    private List<Integer> numberTypeMap = new ArrayList<Integer>(Arrays.asList(InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL));
    private String originalValue = "";
    /**
     * Stays false for non-number types, so a later switch to a number type still attaches the
     * listener, and only once.
     */
    private boolean isInit = false;

    public EditTextControl(@NonNull Context context) {
        super(context, null);
        init();
    }

    public EditTextControl(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextControl(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInit) {
            int inputType = getInputType();
            if (numberTypeMap.contains(inputType)) {
                addTextCleaner();
                isInit = true;
            }
        }
    }

    private void addTextCleaner() {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String s = getText().toString().trim();
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(originalValue) && TextUtils.isEmpty(s) && !originalValue.equals(s)) {
                        setText(originalValue);
                    }
                } else {
                    // A blank field on focus keeps the earlier originalValue, which can still be
                    // restored on blur.
                    if (!TextUtils.isEmpty(s)) {
                        originalValue = s;
                        try {
                            // For example, "12.5" stays for editing while "0" or "-3" is cleared;
                            // text that parseDouble rejects throws and is left as is.
                            if (Double.parseDouble(s) > 0) {
                                return;
                            }
                            setText("");
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        init();
    }


    @NonNull
    public String getValue(){
        return getText().toString().trim();
    }
    public void clearValue(){
        // originalValue is kept, so a later focus and blur with the field still empty puts the old
        // value back.
        setText(null);
    }

}
