package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.adapter.BaseEhiAdapter;

/**
 * Search box with a cancel button, built from ehi_ui_search_view. Results are shown as the
 * search box's dropdown: the caller searches on each text change and hands the results over
 * with setAdapter.
 */
public class EhiSearchView<T> extends LinearLayout {

    private AutoCompleteTextView acTvSearchBox;
    private View btnCancel;

    public EhiSearchView(@NonNull Context context) {
        this(context, null);
    }

    public EhiSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EhiSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        inflate(context, R.layout.ehi_ui_search_view, this);
        acTvSearchBox = (AutoCompleteTextView) findViewById(R.id.ehi_ui_search_view_box);
        btnCancel = findViewById(R.id.ehi_ui_search_view_cancel);
    }

    public void setCancelBtnListener(final OnClickCancelBtnListener listener) {
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setSearchBoxTextWatcher(TextWatcher watcher) {
        acTvSearchBox.addTextChangedListener(watcher);
    }

    @NonNull
    public AutoCompleteTextView getAcTvSearchBox() {
        return acTvSearchBox;
    }

    /**
     * Shows these results in the dropdown. They usually arrive after the text changed, when the
     * search box has already filtered, so the box filters its current text again to open the
     * dropdown (it opens only while the box has focus).
     */
    public void setAdapter(BaseEhiAdapter<T> adapter) {
        acTvSearchBox.setAdapter(adapter);
        if (adapter != null && acTvSearchBox.enoughToFilter()) {
            adapter.getFilter().filter(acTvSearchBox.getText(), acTvSearchBox);
        }
    }

    public ListAdapter getAdapter() {
        return acTvSearchBox.getAdapter();
    }

    public interface OnClickCancelBtnListener {
        void onClick(View v);
    }
}
