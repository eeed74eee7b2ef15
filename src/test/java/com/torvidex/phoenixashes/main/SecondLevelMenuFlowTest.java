package com.torvidex.phoenixashes.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.view.impl.login.main.vehiclesdailycheck.VehicleInspectionActivity;
import com.torvidex.view.impl.longcharter.LongCharterManagerActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SecondLevelMenuFlowTest extends BackendFlowTest {

    @Test
    public void eachGroupListsItsItemsAndEveryItemOpensItsScreen() {
        Activity home = loginAs("D10001");

        ListView items = openGroup(home, "我的车辆");
        assertEquals(labels(items).toString(), 3, items.getAdapter().getCount());
        assertEquals(VehicleInspectionActivity.class.getName(), clickAndGetStarted(items, "车辆日常检查单"));

        // Every item of every group starts a screen the manifest declares (or dials).
        for (String group : new String[]{"零单业务", "我的车辆", "费用管理", "公司信息", "个人管理"}) {
            ListView list = openGroup(home, group);
            for (String label : labels(list)) {
                Intent intent = started(list, label);
                assertNotNull(group + " › " + label, intent);
                if (intent.getComponent() != null) {
                    assertNotNull(label, home.getPackageManager().resolveActivity(intent, 0));
                }
            }
        }

        items = openGroup(home, "长包业务");
        ListView longCharter = items;
        assertTrue(AppFlow.waitUntil(() -> labels(longCharter).contains("长包车管理(汇丰科技)")
                || labels(longCharter).contains("长包车管理(上海汇丰科技有限公司)"), WAIT_MS));
        assertEquals(LongCharterManagerActivity.class.getName(), clickAndGetStarted(items, labels(items).get(0)));

        items = openGroup(home, "公司信息");
        String hotline = null;
        for (String label : labels(items)) {
            if (label.startsWith("司机专线")) {
                hotline = label;
            }
        }
        Intent call = started(items, hotline);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return labels;
    }

    private Intent started(ListView list, String label) {
        int position = labels(list).indexOf(label);
        list.performItemClick(null, position, position);
        AppFlow.idle();
        return flow.nextStarted();
    }

    private String clickAndGetStarted(ListView list, String label) {
        return started(list, label).getComponent().getClassName();
    }
}
