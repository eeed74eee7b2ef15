/*
 * Builds a horizontal row of equally weighted text tabs, optionally separated by thin divider
 * views, and keeps the highlighted tab in step with a ViewPager. Callers chain setupTextColor,
 * addItemText for each tab, and optionally setupCutLine and bindViewPager, then call apply. apply
 * inserts the collected TextViews into the layout and checks the first one. Tab taps and page
 * selections both go through setChecked, which recolours every tab from the shared mViews list,
 * and a tap also moves the bound pager to that tab's index.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EhiTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private boolean mHasCutLine = false;
    private int mCutLineWidth = 0;
    private int mCutLineColor = Color.WHITE;
    private float mTextSize;
    private int mColorChecked;
    private int mColorUnchecked;
    /**
     * Tabs in insertion order; a tab's list index is the index used for colouring and for the
     * pager position.
     */
    private List<TextView> mViews = new ArrayList<>();
    private ViewPager mBind;

    public EhiTabLayout(Context context) {
        this(context, null);
    }

    public EhiTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EhiTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
    }

    /**
     * Registers this layout as a page listener so that swiping the pager recolours the tabs;
     * returns this for chaining.
     */
    public EhiTabLayout bindViewPager(ViewPager viewPager) {
        mBind = viewPager;
        mBind.addOnPageChangeListener(this);
        return this;
    }

    /**
     * The text size is read from mTextSize when the tab is created, so setupTextColor must run
     * before the tabs are added for the size to apply. Width 0 with weight 1 makes all tabs share
     * the row equally. The TextView is only queued here and joins the layout in apply.
     */
    public EhiTabLayout addItemText(CharSequence text) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams
                .MATCH_PARENT);
        params.weight = 1;
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
        textView.setText(text);
        textView.setOnClickListener(this);
        mViews.add(textView);

        return this;
    }

    /**
     * The width is given in dp and stored in pixels; for example, at a density of 2, 0.5 dp
     * becomes 1 px.
     */
    public EhiTabLayout setupCutLine(float widthDp, int color) {
        mCutLineWidth = dp2px(widthDp);
        mCutLineColor = color;
        mHasCutLine = true;
        return this;
    }

    public EhiTabLayout setupTextColor(float textSizeDp, @ColorRes int checkedColor, @ColorRes
            int uncheckedColor) {
        mTextSize = textSizeDp;
        mColorChecked = ContextCompat.getColor(getContext(), checkedColor);
        mColorUnchecked = ContextCompat.getColor(getContext(), uncheckedColor);
        return this;
    }

    /**
     * Dividers go only between tabs, so three tabs give the children tab, line, tab, line, tab.
     * Tab 0 starts checked whatever page the pager shows.
     */
    public void apply() {
        for (int i = 0; i < mViews.size(); i++) {
            addView(mViews.get(i));
            if (mHasCutLine && i != mViews.size() - 1)
                addView(createCutLineView());
        }

        setChecked(0);
    }

    private View createCutLineView() {
        View view = new View(getContext());
        view.setLayoutParams(new LayoutParams(mCutLineWidth, LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(mCutLineColor);
        return view;
    }

    /**
     * The cast truncates toward zero, so a width under one pixel becomes 0.
     */
    private int dp2px(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources()
                .getDisplayMetrics());
    }

    /**
     * Every tab gets the unchecked colour except the one at index; an index outside the list
     * leaves all tabs unchecked.
     */
    private void setChecked(int index) {
        for (int i = 0; i < mViews.size(); i++) {
            TextView textView = mViews.get(i);
            textView.setTextColor(i == index ? mColorChecked : mColorUnchecked);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // EMPTY
    }

    @Override
    public void onPageSelected(int position) {
        setChecked(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // EMPTY
    }

    @Override
    public void onClick(View view) {
        // indexOf finds the tapped tab because addItemText sets this listener on the TextViews it
        // puts in mViews.
        int index = mViews.indexOf(view);
        setChecked(index);
        if (mBind != null)
            mBind.setCurrentItem(index);
    }

}
