package com.torvidex.phoenixashes.personalmanager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.personalmanager.activity.AbsenceRequestFormActivity;
import com.torvidex.phoenixashes.personalmanager.activity.LeavingDetailActivity;
import com.torvidex.phoenixashes.personalmanager.activity.LeavingListActivity;

import org.junit.Test;

import java.time.LocalDate;

import stub.backend.BackendData;

import static com.torvidex.AppFlow.screen;
import static com.torvidex.AppFlow.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PersonalMenuFlowTest extends BackendFlowTest {

    private static final String MORE = "查看更早的请假记录";

    @Test
    public void leaveListPagesBackMonthByMonthUpToSevenAndOpensTheApplication() {
        Activity list = openLeaveList("D10001");
        assertTrue(AppFlow.waitUntil(() -> screen(list).contains("事假") && screen(list).contains("审核中"), WAIT_MS));

        LocalDate sick = LocalDate.now().minusDays(62);
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        for (int page = 2; page <= 7; page++) {
            month = month.minusMonths(1);
            String expected = month.getYear() == sick.getYear() && month.getMonthValue() == sick.getMonthValue()
                    ? "病假" : month.getYear() + "年" + month.getMonthValue() + "月份无请假记录";
            assertTrue(screen(list).contains(MORE));
            click(find(list.getWindow().getDecorView(), MORE));
            assertTrue(page + ": " + expected, AppFlow.waitUntil(() -> screen(list).contains(expected), WAIT_MS));
        }
        // Seven months fetched: no further page is offered.
        assertFalse(screen(list).contains(MORE));

        list.findViewById(R.id.btn_confirm).performClick();
        assertTrue(flow.awaitNext(WAIT_MS) instanceof AbsenceRequestFormActivity);
    }

    @Test
    public void pendingLeaveIsRevokedAndTheListRefreshesButAnApprovedOneCannotBe() {
        Activity list = openLeaveList("D10001");
        assertTrue(AppFlow.waitUntil(() -> screen(list).contains("审核中"), WAIT_MS));
        click(find(list.getWindow().getDecorView(), "审核中"));
        Activity detail = flow.awaitNext(WAIT_MS);
        assertTrue(detail instanceof LeavingDetailActivity);
        assertTrue(AppFlow.waitUntil(() -> screen(detail).contains("家中有事"), WAIT_MS));
        View revoke = detail.findViewById(R.id.btn_cancel_leaving);
        assertEquals(View.VISIBLE, revoke.getVisibility());

        click(revoke);
        assertTrue(AppFlow.dialogText().contains("是否撤销请假?"));
        click(AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.btn_confirm));
        assertTrue(AppFlow.waitUntil(() -> "C".equals(backend.data().leaves.get(0).status), WAIT_MS));
        assertTrue(AppFlow.waitUntil(() -> screen(detail).contains("已撤销"), WAIT_MS));
        assertEquals(View.INVISIBLE, revoke.getVisibility());
        // The list heard the broadcast and reloaded from the current month.
        assertTrue(AppFlow.waitUntil(() -> screen(list).contains("已撤销") && !screen(list).contains("审核中"), WAIT_MS));

        // An approved leave (two months back) offers no revoke.
        while (!screen(list).contains("病假")) {
            int rows = ((RecyclerView) list.findViewById(R.id.recycle_leaving_list)).getAdapter().getItemCount();
            click(find(list.getWindow().getDecorView(), MORE));
            assertTrue(AppFlow.waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recycle_leaving_list))
                    .getAdapter().getItemCount() > rows, WAIT_MS));
        }
        click(find(list.getWindow().getDecorView(), "已通过"));
        Activity approved = flow.awaitNext(WAIT_MS);
        assertTrue(AppFlow.waitUntil(() -> screen(approved).contains("发烧就医"), WAIT_MS));
        assertTrue(screen(approved).contains("已通过"));
        assertFalse(approved.findViewById(R.id.btn_cancel_leaving).isShown());
    }

    @Test
    public void appliedLeaveShowsInTheListAndTheSameDayTwiceIsRefused() {
        // D10004 has no leave yet, so today is free whatever the day of the month.
        Activity list = openLeaveList("D10004");
        String today = LocalDate.now().toString();
        assertTrue(AppFlow.waitUntil(() -> screen(list).contains("无请假记录"), WAIT_MS));
        list.findViewById(R.id.btn_confirm).performClick();
        Activity form = flow.awaitNext(WAIT_MS);
        assertTrue(form instanceof AbsenceRequestFormActivity);

        // Submitting before a date and time are chosen: the screen's own message.
        click(form.findViewById(R.id.btn_confirm));
        assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains("请重新以正确格式添加请假时间和日期"));
        AppFlow.dialog().dismiss();

        // Turned with the date, then the time wheel open, the form comes back without them, as they lost their listener.
        click(form.findViewById(R.id.item_ask_for_leave_date));
        form = flow.recreate();
        assertFalse(AppFlow.showing(com.melsatro.ehibaseui.R.id.datePicker));
        pickDay(form, LocalDate.now());
        click(form.findViewById(R.id.item_ask_for_leave_time));
        form = flow.recreate();
        assertFalse(AppFlow.showing(com.melsatro.ehibaseui.R.id.wheel_view));

        apply(form, "孩子生病需要照顾");
        assertTrue(AppFlow.waitUntil(form::isFinishing, WAIT_MS));
        assertEquals(1, backend.data().leaves.stream().filter(l -> l.driverNo.equals("D10004")).count());
        assertTrue(AppFlow.waitUntil(() -> screen(list).contains("事假") && screen(list).contains("审核中")
                && screen(list).contains(today + " 00:00"), WAIT_MS));

        // The same day again: the server refuses the overlap and the form stays.
        list.findViewById(R.id.btn_confirm).performClick();
        Activity again = flow.awaitNext(WAIT_MS);
        apply(again, "再请一次");
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("该时间段已有请假"), WAIT_MS));
        assertFalse(again.isFinishing());
        assertEquals(1, backend.data().leaves.stream().filter(l -> l.driverNo.equals("D10004")).count());
    }

    @Test
    public void sickLeaveForAPastDayNeedsAnUploadedPicture() throws Exception {
        Activity list = openLeaveList("D10004");
        list.findViewById(R.id.btn_confirm).performClick();
        Activity form = flow.awaitNext(WAIT_MS);

        // Yesterday is sick leave, which asks for a picture: without one the screen says so.
        pickDay(form, LocalDate.now().minusDays(1));
        click(form.findViewById(R.id.item_ask_for_leave_time));
        click(AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.tv_confirm));
        assertTrue(AppFlow.waitUntil(() -> screen(form).contains("病假"), WAIT_MS));
        ((TextView) form.findViewById(R.id.et_item_ask_for_leave_reason)).setText("发烧就医");
        click(form.findViewById(R.id.btn_confirm));
        assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains("请上传附件"));
        AppFlow.dialog().dismiss();

        for (int upload = 1; upload <= 2; upload++) { // picked again: the second upload replaces the first
            pickPicture(form, form.findViewById(R.id.item_ask_for_leave_upload_file), "note.png", true);
            assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() == null && screen(form).contains("已成功上传附件！"), WAIT_MS));
        }

        click(form.findViewById(R.id.btn_confirm));
        assertTrue(AppFlow.waitUntil(form::isFinishing, WAIT_MS));
        BackendData.Leave leave = backend.data().leaves.get(backend.data().leaves.size() - 1);
        assertEquals("D10004", leave.driverNo);
        assertEquals("BJ", leave.typeCode);
        assertEquals(1, leave.attachments.size());
        // Its own file, not the seeded sick leave's.
        assertEquals(1, backend.data().leaves.stream().filter(l -> l.attachments.contains(leave.attachments.get(0))).count());
    }

    /** Today, the first time range (all day), waits for the type the server gives, the reason, submit. */
    private static void apply(Activity form, String reason) {
        pickDay(form, LocalDate.now());
        click(form.findViewById(R.id.item_ask_for_leave_time));
        click(AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.tv_confirm));
        assertTrue(AppFlow.waitUntil(() -> screen(form).contains("00:00-24:00") && screen(form).contains("事假"), WAIT_MS));
        assertFalse(form.findViewById(R.id.item_ask_for_leave_upload_file).isShown());
        ((TextView) form.findViewById(R.id.et_item_ask_for_leave_reason)).setText(reason);
        click(form.findViewById(R.id.btn_confirm));
    }

    private static void pickDay(Activity form, LocalDate day) {
        click(form.findViewById(R.id.item_ask_for_leave_date));
        ((DatePicker) AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.datePicker))
                .updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(AppFlow.dialog().findViewById(com.melsatro.ehibaseui.R.id.tv_confirm));
    }

    // ------------------------------------------------------------------ helpers

    private Activity openLeaveList(String driverNo) {
        Activity list = openItem(openGroup(loginAs(driverNo), "个人管理"), "请假");
        assertTrue(list instanceof LeavingListActivity);
        return list;
    }



    private static void click(View view) {
        view.performClick();
        AppFlow.idle();
    }
}
