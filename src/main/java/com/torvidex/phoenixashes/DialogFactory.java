/*
 * Creates and shows dialog fragments for a host activity or fragment through the FragmentManager
 * given at construction, giving each dialog a fixed or caller-supplied tag. The progress dialog is
 * kept to a single instance under PROGRESS_TAG: showing replaces any existing one, and hiding
 * finds it by that tag. The progress, single-button and related-order dialogs are shown only while
 * isUsable() reports a live host; the other show methods pass straight to the fragment manager.
 * Several convenience methods funnel into showSingleBtnDialog or showConfirmDialog and only preset
 * the title, text, cancelability or tag.
 */
package com.torvidex.phoenixashes;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;
import com.torvidex.phoenixashes.data.model.Payment;
import com.torvidex.phoenixashes.graborder.RelatedOrderDialog;
import com.torvidex.phoenixashes.myorder.component.SearchAddressDialog;
import com.torvidex.phoenixashes.myorder.dialog.FillMileageDialog;
import com.torvidex.phoenixashes.myorder.dialog.PickPhotoDialog;
import com.melsatro.ehibaseui.component.dialog.DateWheelViewDialog;
import com.melsatro.ehibaseui.component.dialog.DrawBoardDialog;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;
import com.melsatro.ehibaseui.component.dialog.EhiProgressBarDialog;
import com.melsatro.ehibaseui.component.dialog.EhiSimpleConfirmDialog;
import com.melsatro.ehibaseui.component.dialog.ListMenuDialog;
import com.melsatro.ehibaseui.component.dialog.WheelViewDialog;
import com.melsatro.ehibaseui.component.dialog.WheelViewDialog2;

import java.util.ArrayList;

public class DialogFactory {


    /**
     * Chinese constants serve either as fragment tags or as text shown to the user;
     * DRIVER_COMMENT_TAG is used as both the title and the tag.
     */
    private static final String PICK_PHOTO_TAG = "选择照片";
    private static final String NET_ERROR_HINT = "网络发生未知异常";
    private static final String NET_ERROR_TAG = "网络异常";
    private static final String DRIVER_COMMENT_HINT = "该乘客暂无备注";
    private static final String DRIVER_COMMENT_TAG = "司机备注";
    public static final String CONFIRM_COMMIT_STOPS_DIALOG_TAG = "CONFIRM_COMMIT_STOPS_DIALOG_TAG";
    public static final String DRAW_BOARD_DIALOG_TAG="DrawBoardDialogTag";
    private static final String RELATED_ORDER_TAG = "关联订单";
    private Fragment baseFragment;
    private Activity baseActivity;
    private FragmentManager fragmentManager;
    /**
     * The class name is the tag, so any fragment found under it is cast to EhiProgressBarDialog
     * below.
     */
    private static final String PROGRESS_TAG = EhiProgressBarDialog.class.getName();
    private static final String AIRPORT_TAG = "airport_tag";
    private static final String PAYMENT_LIST_TAG = "payment_list_tag";
    private static final String PERMISSION_TAG = "PermissionTag";

    /**
     * Only one of baseFragment and baseActivity is set by each constructor; the other stays null,
     * and isUsable() relies on that.
     */
    public DialogFactory(@NonNull Fragment baseFragment, @NonNull FragmentManager fragmentManager) {
        this.baseFragment = baseFragment;
        this.fragmentManager = fragmentManager;
    }

    public DialogFactory(@NonNull Activity baseActivity, @NonNull FragmentManager fragmentManager) {
        this.baseActivity = baseActivity;
        this.fragmentManager = fragmentManager;
    }


    /**
     * True only when a host exists and is not finishing; a fragment host also needs an attached
     * activity. For example, a detached fragment has getActivity() == null, so this returns false
     * and the guarded show and hide calls do nothing.
     */
    private boolean isUsable() {
        return ((baseActivity != null || baseFragment != null))
                && ((baseActivity == null || !baseActivity.isFinishing())
                && (baseFragment == null || (baseFragment.getActivity() != null
                        && !baseFragment.getActivity().isFinishing())));
    }

    /**
     * 显示progress dialog
     */
    public void showProgressBarDialog() {
        showProgressBarDialog(true);
    }

    /**
     * Hiding first keeps at most one progress dialog under PROGRESS_TAG, so repeated show calls
     * replace the dialog instead of stacking them.
     */
    public void showProgressBarDialog(boolean cancelable) {
        if (this.isUsable()) {
            hideProgressBarDialog();
            EhiProgressBarDialog progressBarDialog = EhiProgressBarDialog.newInstance();
            progressBarDialog.setCancelable(cancelable);
            progressBarDialog.show(fragmentManager, PROGRESS_TAG);
        }
    }

    /**
     * Works only on a progress dialog that can already be found by its tag and whose Dialog has
     * been created; otherwise the listener is silently dropped. This method has no isUsable()
     * check.
     */
    public void setOnKeyListenerForProgressBarDialog(DialogInterface.OnKeyListener onKeyListener) {
        Fragment fragment = fragmentManager.findFragmentByTag(PROGRESS_TAG);

        if (fragment != null) {
            Dialog dialog = ((EhiProgressBarDialog) fragment).getDialog();
            if (dialog != null) {
                dialog.setOnKeyListener(onKeyListener);
            }
        }
    }

    /**
     * 隐藏progress dialog
     */
    public void hideProgressBarDialog() {

        // Acts only when the host is usable.
        if (this.isUsable()) {
            // Nothing is found when no progress dialog is showing, so hiding twice is harmless.
            Fragment fragment = fragmentManager.findFragmentByTag(PROGRESS_TAG);

            if (fragment != null) {
                ((EhiProgressBarDialog) fragment).dismissAllowingStateLoss();
                // Both the dismissal and the removal allow state loss, so they do not throw when
                // called after the host has saved its instance state.
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 显示司机备注dialog
     *
     * @param content driver comment
     */
    public void showCommentDialog(@Nullable String content) {

        // Null or empty content shows a fixed hint instead of an empty dialog; the dialog is
        // cancelable through the five-argument overload.
        if (TextUtils.isEmpty(content)) {
            this.showSingleBtnDialog(DRIVER_COMMENT_TAG, DRIVER_COMMENT_HINT, null, null, DRIVER_COMMENT_TAG);
        } else {
            this.showSingleBtnDialog(DRIVER_COMMENT_TAG, content, null, null, DRIVER_COMMENT_TAG);
        }
    }

    public void showPromptDialog(@Nullable String content) {
        // Same as showNetErrorDialog(content): a non-cancelable, untitled single-button dialog.
        this.showNetErrorDialog(content, null, null);
    }
    /**
     * 显示网络异常的dialog
     */
    public void showNetErrorDialog(@Nullable String content) {
        this.showNetErrorDialog(content, null, null);
    }


    public void showNetErrorDialog(@Nullable String content, @Nullable EhiSimpleConfirmDialog.SimpleConfirmBtnListener listener, @Nullable String btnText) {

        // Null or empty content falls back to NET_ERROR_HINT. This overload is never cancelable
        // and always uses NET_ERROR_TAG, while a null btnText or listener is passed through as
        // given.
        if (TextUtils.isEmpty(content)) {
            this.showSingleBtnDialog(null, NET_ERROR_HINT, btnText, listener, NET_ERROR_TAG, false);
        } else {
            this.showSingleBtnDialog(null, content, btnText, listener, NET_ERROR_TAG, false);
        }
    }

    /**
     * 显示关联订单dialog
     */
    public void showRelatedOrderDialog(@NonNull GrabOrderResponse grabOrder, @NonNull RelatedOrderDialog.RelatedOrderBtnListener relatedOrderBtnListener) {
        // Skipped when the host is gone, so the caller's listener then never fires.
        if (this.isUsable()) {
            RelatedOrderDialog relatedOrderDialog = RelatedOrderDialog.newInstance(grabOrder, relatedOrderBtnListener);
            relatedOrderDialog.show(fragmentManager, RELATED_ORDER_TAG);
        }
    }

    public void showPromptMessage(@NonNull String content, @NonNull String tag) {
        this.showPromptMessage(content, tag, null);
    }

    /**
     * 显示提示消息dialog
     */
    public void showPromptMessage(@NonNull String content,
                                   @NonNull String tag,
                                   @Nullable EhiSimpleConfirmDialog.SimpleConfirmBtnListener btnListener) {
        // Untitled, default button text, and cancelable through the five-argument overload.
        this.showSingleBtnDialog(null, content, null, btnListener, tag);
    }
    public void showPromptMessage(@NonNull String content,
                                  @NonNull String tag,
                                  @Nullable EhiSimpleConfirmDialog.SimpleConfirmBtnListener btnListener,
                                  boolean cancelable) {
        this.showSingleBtnDialog(null, content, null, btnListener, tag, cancelable);
    }
    public void showPromptMessage(@NonNull String content,
                                  @NonNull String tag,
                                  @Nullable EhiSimpleConfirmDialog.SimpleConfirmBtnListener btnListener,
                                  boolean cancelable,String btnText) {
        this.showSingleBtnDialog(null, content, btnText, btnListener, tag, cancelable);
    }
    /**
     * 显示单个按钮dialog
     */
    public void showSingleBtnDialog(@Nullable String title,
                                    @NonNull String content,
                                    @Nullable String rightBtnText,
                                    @Nullable EhiSimpleConfirmDialog.SimpleConfirmBtnListener btnListener,
                                    @NonNull String tag) {
        // Defaults cancelable to true.
        this.showSingleBtnDialog(title, content, rightBtnText, btnListener, tag, true);
    }

    public void showSingleBtnDialog(@Nullable String title,
                                    @NonNull String content,
                                    @Nullable String rightBtnText,
                                    @Nullable EhiSimpleConfirmDialog.SimpleConfirmBtnListener btnListener,
                                    @NonNull String tag,
                                    boolean cancelable) {
        if (this.isUsable()) {
            EhiSimpleConfirmDialog simpleConfirmDialog;
            // An empty or null title selects the content-only factory; for example, title ""
            // produces a dialog without a title row.
            if (TextUtils.isEmpty(title)) {
                simpleConfirmDialog = EhiSimpleConfirmDialog.newInstance(content, rightBtnText, btnListener);
            } else {
                simpleConfirmDialog = EhiSimpleConfirmDialog.newInstance(title, content, rightBtnText, btnListener);
            }
            // A non-cancelable dialog cannot be dismissed by back or outside touch, so the button
            // is the only way to close it.
            simpleConfirmDialog.setCancelable(cancelable);
            simpleConfirmDialog.show(fragmentManager, tag);
        }
    }


    /**
     * 显示选择照片dialog
     */
    @Deprecated
    public void showPickPhotoDialog(@ArrayRes int stringArrayResource,
                                    @NonNull ListMenuDialog.ListMenuOnItemClickListener onItemClickListener) {
        // Routes to the list menu with the fixed photo tag and no isUsable() check.
        this.showListMenuDialog(stringArrayResource, onItemClickListener, PICK_PHOTO_TAG);
    }

    public void showPickPhotoDialog2(){
        // Shown under the same PICK_PHOTO_TAG as the list-menu variant.
        PickPhotoDialog photoDialog = PickPhotoDialog.newInstance();
        photoDialog.show(fragmentManager,PICK_PHOTO_TAG);
    }

    /**
     * 显示列表菜单dialog
     */
    private void showListMenuDialog(@ArrayRes int stringArrayResource,
                                    @NonNull ListMenuDialog.ListMenuOnItemClickListener onItemClickListener,
                                    @NonNull String tag) {
        ListMenuDialog menuDialog = ListMenuDialog.newInstance(stringArrayResource, onItemClickListener);
        menuDialog.show(fragmentManager, tag);
    }

    /**
     * 显示填写里程的dialog
     * @param logicEnum
     * @param onclickListener
     * @param tag
     */
    public FillMileageDialog showFillMileageDialog(FillMileageDialog.FillMileageLogicEnum logicEnum,
                                                   FillMileageDialog.FillMileageOnclickListener onclickListener,
                                                   String tag) {
        // Returns the shown instance so the caller can keep working with the dialog it opened.
        FillMileageDialog fillMileageDialog = FillMileageDialog.newInstance(logicEnum, onclickListener);
        fillMileageDialog.show(fragmentManager, tag);

        return fillMileageDialog;
    }

    public FillMileageDialog showFillMileageDialog(FillMileageDialog.FillMileageLogicEnum logicEnum,
                                                   FillMileageDialog.FillMileageOnclickListener onclickListener,
                                                   String tag, String address) {
        // Same as the three-argument overload but passes an address to the dialog's factory
        // method.
        FillMileageDialog fillMileageDialog = FillMileageDialog.newInstance(logicEnum, onclickListener, address);
        fillMileageDialog.show(fragmentManager, tag);

        return fillMileageDialog;
    }

    /**
     * 显示输入地址的dialog
     * @param city                          需要搜索的城市
     * @param onItemClickListener           item点击事件
     * @param tag                           tag
     */
    public void showSearchAddressDialog(String city,
                                        SearchAddressDialog.OnItemClickListener onItemClickListener,
                                        String tag) {
        SearchAddressDialog addressDialog = SearchAddressDialog.newInstance(city, onItemClickListener);
        addressDialog.show(fragmentManager, tag);
    }

    /**
     * 显示机场dialog
     */
    public void showAirportDialog(@NonNull ArrayList<AirportResponse> list,
                                  WheelViewDialog.OnClickConfirmListener<AirportResponse> confirmListener) {
        // A null or empty list shows nothing, so the confirm listener is never called in that
        // case.
        if (list != null && !list.isEmpty()) {
            WheelViewDialog<AirportResponse> wheelViewDialog = WheelViewDialog.newInstance(list, confirmListener);
            wheelViewDialog.show(fragmentManager, AIRPORT_TAG);
        }
    }

    /**
     * 显示支付方式dialog
     */
    public void showPaymentListDialog(WheelViewDialog.OnClickConfirmListener<Payment> confirmListener) {
        // The options come from Payment.getPaymentList(); the tag is fixed, unlike most list
        // dialogs here.
        WheelViewDialog<Payment> wheelViewDialog = WheelViewDialog.newInstance(Payment.getPaymentList(), confirmListener);
        wheelViewDialog.show(fragmentManager, PAYMENT_LIST_TAG);
    }
    /**
     * 显示签字板dialog
     */
    public DrawBoardDialog showDrawBoardDialog(DrawBoardDialog.DrawBoardDialogOnclick dialogOnclick){
        DrawBoardDialog drawBoardDialog = DrawBoardDialog.newInstance(dialogOnclick);
        // Returned so the caller keeps a handle on the shown board; the tag is the public
        // DRAW_BOARD_DIALOG_TAG.
        drawBoardDialog.show(fragmentManager,DRAW_BOARD_DIALOG_TAG);
        return drawBoardDialog;
    }

    /**
     * 新展示二维码时的界面,逻辑和消息不应该混用
     */
    public void showConfirmQRcode(String content,
                                  String rightBtnText,
                                  EhiConfirmDialog.ConfirmBtnListener btnListener,
                                  String tag){
        // Delegates to the two-button confirm dialog with the same arguments.
        this.showConfirmDialog(content,rightBtnText,btnListener,tag);
    }
    public void showConfirmDialog(String content, String rightBtnText, EhiConfirmDialog.ConfirmBtnListener btnListener, String tag) {
        // The left button is always "取消" (cancel); only the right button text comes from the
        // caller.
        EhiConfirmDialog confirmDialog = EhiConfirmDialog.newInstance(content,"取消",rightBtnText,btnListener);
        confirmDialog.show(fragmentManager, tag);
    }
    /**
     * Argument order differs from the other overload: tag comes first, and both button texts are
     * caller-supplied.
     */
    public void showConfirmDialog(String tag,String content, String leftBtnText,String rightBtnText, EhiConfirmDialog.ConfirmBtnListener btnListener)
    {
        EhiConfirmDialog confirmDialog = EhiConfirmDialog.newInstance(content,leftBtnText,rightBtnText,btnListener);
        confirmDialog.show(fragmentManager, tag);
    }


    public void showRequestPermissionDialog(EhiConfirmDialog.ConfirmBtnListener confirmBtnListener) {
        // The message and both button texts come from application string resources; the dialog is
        // non-cancelable, so the user must pick a button.
        EhiConfirmDialog confirmDialog = EhiConfirmDialog.newInstance(TorviDexApp.getTorviDexApp().getString(R.string.main_dialog_permission_message),
                TorviDexApp.getTorviDexApp().getString(R.string.main_dialog_left_btn_text),
                TorviDexApp.getTorviDexApp().getString(R.string.main_dialog_right_btn_text),confirmBtnListener);
        confirmDialog.setCancelable(false);
        confirmDialog.show(fragmentManager, PERMISSION_TAG);
    }

    /**
     * 显示是否确认提交中途停靠的dialog
     * @param btnListener
     */
    public void showConfirmCommitStopsDialog(EhiConfirmDialog.ConfirmBtnListener btnListener) {
        // Fixed prompt with "提交" (submit) on the right button, shown under the public
        // CONFIRM_COMMIT_STOPS_DIALOG_TAG.
        this.showConfirmDialog("是否提交中途停靠", "提交", btnListener, CONFIRM_COMMIT_STOPS_DIALOG_TAG);
    }

    /**
     * 显示一个日期选择的dialog
     * @param confirmListener                   点击确认按钮的回调
     * @param tag                               tag
     */
    public void showDateDialog(DateWheelViewDialog.OnClickConfirmListener confirmListener, String tag) {
        // Shown under the caller's tag, without an isUsable() check.
        DateWheelViewDialog dialog = DateWheelViewDialog.newInstance(confirmListener);
        dialog.show(fragmentManager, tag);
    }

    /**
     * 展示一个列表的dialog
     * @param list
     * @param confirmListener
     * @param tag
     * @param <T>
     */
    public <T> void showListSelectDialog(ArrayList<String> list,
                                         WheelViewDialog2.OnClickConfirmListener confirmListener,
                                         String tag) {
        // A null or empty list shows nothing, matching showAirportDialog.
        if (list != null && !list.isEmpty()) {
            WheelViewDialog2 wheelViewDialog = WheelViewDialog2.newInstance(list, confirmListener);
            wheelViewDialog.show(fragmentManager, tag);
        }
    }

}
