package com.melsatro.ehibaseui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseEhiAdapterTest {

    private int changes;

    @Test
    public void addAddAllAndClearNotifyTheList() {
        BaseEhiAdapter<String> adapter = new BaseEhiAdapter<String>(RuntimeEnvironment.getApplication(), null) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return convertView;
            }
        };
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes++;
            }
        });

        adapter.add("a");
        adapter.addAll(Arrays.asList("b", "c"));
        assertEquals(2, changes);
        assertEquals("c", adapter.getItem(2));
        adapter.clear();
        assertEquals(3, changes);
        assertEquals(0, adapter.getCount());
    }
}
