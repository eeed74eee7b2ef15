/*
 * Lists work-day fee records that the launching screen passes in under the "listInfo" intent
 * extra. No request is made, so prepareURL returns null and parseResponseData does nothing.
 */
package com.torvidex.view.impl.longcharter.checkworkrecord.monthlyfee;

import android.os.Bundle;
import android.widget.ListView;

import com.torvidex.R;
import com.torvidex.model.entity.BlockOrderDriverWorkDayMdl;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.view.Template.TemplateActivity;
import com.torvidex.view.impl.longcharter.checkworkrecord.adapter.MonthlyFeeAdapter;

import java.util.List;

import org.json.JSONException;

public class MonthlyFeeActivity extends TemplateActivity {

    private MonthlyFeeAdapter adapter;
    private List<BlockOrderDriverWorkDayMdl> list;
    ListView listView;

    @Override
    protected URLInfo prepareURL (MessageParameter mp) throws JSONException {
        return null;
    }

    @Override
    protected void parseResponseData (MessageParameter mp) throws JSONException {

    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_fee);

        setViewTitle(R.string.month_fee);
        setButtonImageBack(R.drawable.back, null);

        listView = (ListView) findViewById(R.id.job_logging_list_view);
        adapter = new MonthlyFeeAdapter(this);
        // The adapter is filled before it is attached to the list view, so the first layout pass
        // already sees the records.
        setAdapter();
        listView.setAdapter(adapter);
    }

    private void setAdapter() {
        // The extra must hold a serialized List of BlockOrderDriverWorkDayMdl. If it is absent,
        // setList is never called and the adapter keeps its initial state.
        list = (List<BlockOrderDriverWorkDayMdl>) getIntent().getSerializableExtra("listInfo");
        if (list != null) {
            adapter.setList (list);
        }
    }

}
