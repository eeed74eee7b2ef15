/*
 * A row view that inflates a fixed layout into itself and shows a title, a content field and
 * optional divider lines, all styled from XML attributes. The constructor inflates the layout,
 * looks up the children, reads the attributes into fields, then applies those fields, and each
 * step needs the one before it. When the content is not editable, the layout intercepts every
 * touch, so the events reach this layout instead of its children.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;

public class EhiItemWithArrow extends FrameLayout {

    private View topLine,bottomLine,contaniner;
    private TextView tvTitle;
    private EditText tvContent;

    private String titleText;
    private int titleColor;
    private float titleTextSize;

    private String contextText;
    private int contextTextColor;
    private float contextTextSize;

    private boolean contentEditable, topLineVisibility, bottomLineVisibility, showArrow;
    private boolean isCloseChildViewTouchEvent;

    /**
     * The one- and two-argument constructors chain down with a null attribute set and a zero
     * default style, so all setup runs in the three-argument constructor.
     */
    public EhiItemWithArrow(@NonNull Context context) {
        this(context, null);
    }

    public EhiItemWithArrow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EhiItemWithArrow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root attaches the layout's children here, which initView
        // needs before its findViewById lookups can find anything.
        inflate(context, R.layout.ehi_ui_item_with_arrow, this);
        initView();
        initAttr(context, attrs);
        setAttr();
    }

    private void initView() {
        topLine = findViewById(R.id.top_line);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (EditText) findViewById(R.id.tv_content);
        bottomLine = findViewById(R.id.bottom_line);

        contaniner = findViewById(R.id.ll_container);
    }

    private void initAttr(@NonNull Context context, AttributeSet attrs) {
        // With a null attribute set, as from the one-argument constructor, every getter below
        // returns its default value.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.EhiItemWithArrow);
        titleText = typeArray.getString(R.styleable.EhiItemWithArrow_ehi_ui_item_title_text);
        titleColor = typeArray.getColor(R.styleable.EhiItemWithArrow_ehi_ui_item_title_text_color, getResources().getColor(R.color.black));
        // getDimension returns pixels, and 0 stands for "not set", so setAttr then keeps the size
        // from the layout.
        titleTextSize = typeArray.getDimension(R.styleable.EhiItemWithArrow_ehi_ui_item_title_text_size,0);


        contextText = typeArray.getString(R.styleable.EhiItemWithArrow_ehi_ui_item_context_text);
        contextTextSize = typeArray.getDimension(R.styleable.EhiItemWithArrow_ehi_ui_item_context_text_size,0);
        contextTextColor = typeArray.getColor(R.styleable.EhiItemWithArrow_ehi_ui_item_context_text_color,getResources().getColor(R.color.black));
        // Defaults to false, so the content is read-only unless the attribute turns editing on.
        contentEditable = typeArray.getBoolean(R.styleable.EhiItemWithArrow_ehi_ui_item_context_editable,false);


        topLineVisibility = typeArray.getBoolean(R.styleable.EhiItemWithArrow_ehi_ui_item_top_line_visibility,false);
        // Defaults: the top line is hidden, while the bottom line and the arrow are shown.
        bottomLineVisibility = typeArray.getBoolean(R.styleable.EhiItemWithArrow_ehi_ui_item_bottom_line_visibility, true);
        showArrow = typeArray.getBoolean(R.styleable.EhiItemWithArrow_ehi_ui_item_show_arrow, true);

        // The array must not be read after it is recycled, so every value is copied into fields
        // first.
        typeArray.recycle();
    }

    private void setAttr() {
        //top_line
        if (topLineVisibility) {
            topLine.setVisibility(VISIBLE);
        } else {
            topLine.setVisibility(GONE);
        }

        //bottom_line
        if (bottomLineVisibility) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }

        //title
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(titleText);
        }
        tvTitle.setTextColor(titleColor);
        if (titleTextSize > 0){
            // The size is already in pixels from getDimension, so the PX unit keeps it from being
            // scaled a second time.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        //context
        if (!TextUtils.isEmpty(contextText)) {
            tvContent.setText(contextText);
        }
        tvContent.setTextColor(contextTextColor);
        if (contextTextSize > 0){
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contextTextSize);
        }
        // A read-only field is neither clickable nor focusable, so it cannot gain focus for
        // typing.
        tvContent.setClickable(contentEditable);
        tvContent.setFocusable(contentEditable);

        // Always the inverse of contentEditable; onInterceptTouchEvent reads this flag, which is
        // set only here, during construction.
        isCloseChildViewTouchEvent = contentEditable == false ?
                true:
                false;

        // Clearing every compound drawable of the content field removes the arrow, along with any
        // other drawable the layout set on it.
        if (!showArrow)
            tvContent.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Sets the text whether or not the field is editable.
     */
    public void setContentText(String text) {
        tvContent.setText(text);
    }

    public void setContentTextColor(int color) {
        tvContent.setTextColor(color);
    }

    /**
     * Returning true even for ACTION_DOWN sends the whole gesture to this layout's own
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the content is not editable, touches are kept from the child views
        return isCloseChildViewTouchEvent;
    }
}
