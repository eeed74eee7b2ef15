/*
 * Compound view that inflates a search box, a sticky-header city list and a letter slide bar, and
 * ties them together in setAdapter. Touching a letter asks the adapter for that letter's row and
 * moves the list selection there; if the adapter is also a BaseEhiAdapter, typing in the search
 * box filters its rows in place. The slide bar and search filtering are wired only by setAdapter,
 * while setOnItemClickListener goes straight to the list.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.adapter.BaseEhiAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class EhiCityListView<T> extends FrameLayout {

    private FrameLayout flSearch;
    private EhiStickyListHeadersListView lvCityList;
    private EhiSlideBar slideBar;
    private EditText etSearch;
    /**
     * Kept so a later setAdapter can detach the previous filter before adding a new one.
     */
    private TextWatcher searchWatcher;

    public EhiCityListView(@NonNull Context context) {
        this(context, null);
    }

    public EhiCityListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EhiCityListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with this view as root, so initView finds the parts among its own children.
        View.inflate(context, R.layout.layout_common_city_list_view, this);
        initView();
    }

    private void initView() {
        flSearch = (FrameLayout) findViewById(R.id.fl_search_city);
        lvCityList = (EhiStickyListHeadersListView) findViewById(R.id.lv_city_list);
        slideBar = (EhiSlideBar) findViewById(R.id.sb_select_city);
        etSearch = (EditText) findViewById(R.id.et_search_city);
    }

    /**
     * 赋值adapter
     *
     * @param listAdapter 列表adapter adapter必须实现{@link EhiSlideBar.SlideBarAdapter}方法
     * @param searchClick 搜索框点击事件
     */
    public void setAdapter(@NonNull final StickyListHeadersAdapter listAdapter, OnClickListener searchClick) {
        lvCityList.setAdapter(listAdapter);

        slideBar.setOnTouchLetterChangeListener(new EhiSlideBar.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(boolean isTouch, String letter) {
                // The adapter type is checked on each letter touch, so an adapter lacking
                // SlideBarAdapter is accepted by setAdapter and only throws when a letter is
                // touched.
                if (listAdapter instanceof EhiSlideBar.SlideBarAdapter) {
                    int pos = ((EhiSlideBar.SlideBarAdapter) listAdapter).getPositionByLetter(letter);
                    lvCityList.setSelection(pos);
                } else {
                    throw new UnsupportedOperationException("赋值的adapter必须实现SlideBarAdapter方法");
                }
            }
        });
        flSearch.setOnClickListener(searchClick);
        if (listAdapter instanceof BaseEhiAdapter) {
            // Unchecked cast: T is not verified against the adapter's item type.
            filterBySearchBox((BaseEhiAdapter<T>) listAdapter);
        }
    }

    /**
     * Text typed in the search box keeps the rows whose text (toString) holds it, in the adapter's
     * own list, so a tap's position still names the row shown; an empty box shows every row again.
     */
    private void filterBySearchBox(final BaseEhiAdapter<T> adapter) {
        // Snapshot of the unfiltered rows, needed because clear and addAll leave only the matches
        // in the adapter.
        final List<T> all = new ArrayList<>();
        etSearch.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            // True from the first keystroke of a search until the box is empty again.
            private boolean filtering;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // For example, typing "B" copies every row into all and filters; "Be" filters the
                // same copy; erasing to "" matches every row, restores them all and ends the
                // search, so the next keystroke takes a fresh copy.
                if (!filtering) {
                    all.clear();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        all.add(adapter.getItem(i));
                    }
                    filtering = true;
                }
                List<T> matches = new ArrayList<>();
                for (T item : all) {
                    // Case-sensitive substring match on toString; an empty key keeps every row.
                    if (String.valueOf(item).contains(key)) {
                        matches.add(item);
                    }
                }
                adapter.clear();
                adapter.addAll(matches);
                if (key.isEmpty()) {
                    filtering = false;
                }
            }
        };
        etSearch.addTextChangedListener(searchWatcher);
    }

    /**
     * 列表Item点击事件
     *
     * @param listener item点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        lvCityList.setOnItemClickListener(listener);
    }
}
