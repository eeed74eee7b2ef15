/*
 * Shows the entries of one menu group whose label arrives in an intent extra and also serves as
 * the title. The presenter gets that label, loads the entry labels and returns them through
 * onLoadSuccess. A tapped label goes back to the presenter, which answers with an Intent in
 * onClickCompleted that this screen starts.
 */
package com.torvidex.phoenixashes.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.main.adapter.SecondLevelMenuAdapter;
import com.torvidex.phoenixashes.main.contract.SecondLevelMenuContract;
import com.torvidex.phoenixashes.main.presenter.SecondLevelMenuPresenter;
import com.melsatro.ehibaseui.adapter.AbstractEhiListAdapter;
import com.melsatro.ehibaseui.component.EhiTitleBar;

import java.util.List;

public class SecondLevelMenuActivity extends BaseActivity<SecondLevelMenuContract.Presenter> implements SecondLevelMenuContract.View {

    /**
     * Extra key under which callers pass the menu group label.
     */
    public static final String MENU_GROUP_LABEL_TAG = "menuGroupLabelTag";
    @BindView(R.id.lv_second_level_item)
    ListView lvSecondLevelItem;
    @BindView(R.id.titleBar)
    EhiTitleBar titleBar;
    private String title;
    private AbstractEhiListAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_level_menu);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra(MENU_GROUP_LABEL_TAG);
        // A missing or empty extra gets fallback text, and that text is also what the presenter
        // receives as the group.
        if (TextUtils.isEmpty(title)) {
            title = "软件发生错误，请尽快反馈";
        }
        titleBar.setTitle(title);
        new SecondLevelMenuPresenter(this, title, dialogFactory);
        presenter.onLoad();
    }

    @Override
    public void onLoadSuccess(final List<String> list) {
        adapter = new SecondLevelMenuAdapter(list, this);
        lvSecondLevelItem.setAdapter(adapter);
        lvSecondLevelItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so the label
                // matches the tapped row.
                String label = list.get(position);
                presenter.onClick(label);
            }
        });
    }

    @Override
    public void onClickCompleted(Intent intent) {
        startActivity(intent);
    }
}
