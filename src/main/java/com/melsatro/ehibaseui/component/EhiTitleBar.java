package com.melsatro.ehibaseui.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.adapter.EhiDefaultSearchViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar: a left (back) button, a centred title, a right text button and a bottom line, built
 * from ehi_ui_title_bar.
 * <ul>
 * <li>Title: attribute ehi_ui_title_bar_title, else the hosting activity's title; setTitle.</li>
 * <li>Left button: shown unless ehi_ui_title_bar_show_left_btn is false; by default it finishes
 * the hosting activity, setLeftBtnClickListener replaces that.</li>
 * <li>Right button: text from ehi_ui_title_bar_right_text, shown when that text is given (unless
 * ehi_ui_title_bar_show_right_btn is false) or by setTvRightBtnVisibility(true).</li>
 * <li>Search mode (ehi_ui_title_bar_search_mode, or any of the search-box setters): a search box
 * with a suggestion dropdown takes the title's place. setDataList fills the suggestions from the
 * typed text; getDataList().get(position) is the tapped suggestion.</li>
 * </ul>
 */
public class EhiTitleBar extends RelativeLayout {

    private TextView tvLeftBtn;
    private TextView tvTitle;
    private TextView tvRightBtn;
    private AutoCompleteTextView acTvSearchBox;
    private View bottomLine;

    private TitleBarLeftBtnOnClickListener leftBtnClickListener;
    private TitleBarRightBtnOnClickListener rightBtnClickListener;
    @NonNull
    private List<String> dataList = new ArrayList<>();

    public EhiTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public EhiTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EhiTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ehi_ui_title_bar, this);
        if (getBackground() == null) {
            setBackgroundResource(R.color.ehi_ui_white);
        }
        initView();
        initAttr(context, attrs);
    }

    private void initView() {
        tvLeftBtn = (TextView) findViewById(R.id.ehi_ui_title_bar_left_btn);
        tvTitle = (TextView) findViewById(R.id.ehi_ui_title_bar_title);
        tvRightBtn = (TextView) findViewById(R.id.ehi_ui_title_bar_right_btn);
        acTvSearchBox = (AutoCompleteTextView) findViewById(R.id.ehi_ui_title_bar_search_box);
        bottomLine = findViewById(R.id.ehi_ui_title_bar_bottom_line);

        tvLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftBtnClickListener != null) {
                    leftBtnClickListener.onTitleBarLeftBtnClick(v);
                } else {
                    // Without a listener the left button is a back button.
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        tvRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightBtnClickListener != null) {
                    rightBtnClickListener.onTitleBarRightBtnClick(v);
                }
            }
        });
    }

    private void initAttr(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EhiTitleBar);
        String title = a.getString(R.styleable.EhiTitleBar_ehi_ui_title_bar_title);
        String rightText = a.getString(R.styleable.EhiTitleBar_ehi_ui_title_bar_right_text);
        boolean showLeftBtn = a.getBoolean(R.styleable.EhiTitleBar_ehi_ui_title_bar_show_left_btn, true);
        boolean showRightBtn = a.getBoolean(R.styleable.EhiTitleBar_ehi_ui_title_bar_show_right_btn, true);
        boolean showBottomLine = a.getBoolean(R.styleable.EhiTitleBar_ehi_ui_title_bar_show_bottom_line, true);
        boolean searchMode = a.getBoolean(R.styleable.EhiTitleBar_ehi_ui_title_bar_search_mode, false);
        String searchHint = a.getString(R.styleable.EhiTitleBar_ehi_ui_title_bar_search_hint);
        a.recycle();

        if (title == null) {
            Activity activity = findActivity(context);
            if (activity != null && activity.getTitle() != null) {
                title = activity.getTitle().toString();
            }
        }
        tvTitle.setText(title);

        // INVISIBLE rather than GONE: the bottom line is placed below the left button.
        tvLeftBtn.setVisibility(showLeftBtn ? VISIBLE : INVISIBLE);

        if (!TextUtils.isEmpty(rightText)) {
            tvRightBtn.setText(rightText);
            tvRightBtn.setVisibility(showRightBtn ? VISIBLE : GONE);
        }

        bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);

        if (searchHint != null) {
            acTvSearchBox.setHint(searchHint);
        }
        if (searchMode) {
            showSearchBox();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftBtnClickListener(TitleBarLeftBtnOnClickListener listener) {
        this.leftBtnClickListener = listener;
    }

    public void setRightBtnClickListener(TitleBarRightBtnOnClickListener listener) {
        this.rightBtnClickListener = listener;
    }

    public void setTvRightBtnVisibility(boolean visible) {
        tvRightBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param visibility View.VISIBLE, INVISIBLE or GONE
     */
    public void setTitleBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    public void setTvSearchBoxHint(String hint) {
        showSearchBox();
        acTvSearchBox.setHint(hint);
    }

    public void setSearchBoxTextWatcher(TextWatcher watcher) {
        showSearchBox();
        acTvSearchBox.addTextChangedListener(watcher);
    }

    /**
     * Replaces the suggestions with the typed text itself, so tapping the suggestion picks
     * exactly what was typed. The dropdown opens when the search box filters its text.
     */
    public void setDataList(String text) {
        showSearchBox();
        dataList = new ArrayList<>();
        if (text != null) {
            dataList.add(text);
        }
        acTvSearchBox.setAdapter(new EhiDefaultSearchViewAdapter<>(getContext(), dataList));
    }

    /**
     * The current suggestions, in dropdown order; empty before the first setDataList.
     */
    @NonNull
    public List<String> getDataList() {
        return dataList;
    }

    public void setSearchBoxItemListener(AdapterView.OnItemClickListener listener) {
        showSearchBox();
        acTvSearchBox.setOnItemClickListener(listener);
    }

    private void showSearchBox() {
        acTvSearchBox.setVisibility(VISIBLE);
        tvTitle.setVisibility(GONE);
    }

    @Nullable
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface TitleBarLeftBtnOnClickListener {
        void onTitleBarLeftBtnClick(View v);
    }

    public interface TitleBarRightBtnOnClickListener {
        void onTitleBarRightBtnClick(View v);
    }
}
