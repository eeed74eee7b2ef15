package com.melsatro.ehibaseui.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melsatro.ehibaseui.R;

/**
 * Order helper for the my order page/scene.
 * Uses the my order header text and key word arrays.
 */
public class MyOrderHelper extends OrderHelper {
    /**
     * The header texts and key words are paired by index, so both arrays must keep matching order
     * and length.
     */
    public static final int MY_ORDER_HEADER_ARRAY_ID = R.array.tv_my_order_header_text;
    public static final int MY_ORDER_HEADER_KEY_WORD_ARRAY_ID = R.array.tv_order_key;

    public MyOrderHelper(@NonNull Context context) {
        super(context, MY_ORDER_HEADER_ARRAY_ID, MY_ORDER_HEADER_KEY_WORD_ARRAY_ID);
    }

}
