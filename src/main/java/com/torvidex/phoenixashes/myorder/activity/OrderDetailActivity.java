/*
 * Shows one order's detail screen for a driver and moves the order through its states. The order
 * comes either as a serialized extra or by number, and in both cases it is passed to the
 * presenter, which answers through onGetOrderSuccess or onGetOrderFail. On success the passenger
 * contact bar, the HTML detail page in the WebView and the bottom tab are filled. Clicking the
 * tab's main button picks the next action and either sends it to the presenter directly or goes
 * through a pre-check or a mileage dialog first; onPutOrderComplete then refreshes the tab.
 * orderNo, orderDetailResponse, passengerPhoneNo and fillMileageDialog are shared by these
 * callbacks.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.OrderDetailPassengers;
import com.torvidex.phoenixashes.data.model.OrderDetailResponse;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.main.activity.TouchOperationActivity;
import com.torvidex.phoenixashes.myorder.component.CallCustomerView;
import com.torvidex.phoenixashes.myorder.component.OrderDetailTabComponent;
import com.torvidex.phoenixashes.myorder.contract.OrderDetailContract;
import com.torvidex.phoenixashes.myorder.dialog.FillMileageDialog;
import com.torvidex.phoenixashes.myorder.dialog.PickPhotoDialog;
import com.torvidex.phoenixashes.myorder.logicEnum.ActionEnum;
import com.torvidex.phoenixashes.myorder.logicEnum.InputInvoiceEnum;
import com.torvidex.phoenixashes.myorder.presenter.OrderDetailPresenter;
import com.torvidex.phoenixashes.myorder.viewmodel.OrderDetailViewLogicModel;
import com.torvidex.phoenixashes.myorder.activity.CheckPickupPlateActivity;
import com.torvidex.phoenixashes.myorder.activity.InputInvoiceActivity;
import com.torvidex.phoenixashes.myorder.activity.StopOverActivity;
import com.torvidex.phoenixashes.utils.CommonImplicitIntentUtil;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;
import com.melsatro.ehibaseui.util.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/** 订单详情界面 */
public class OrderDetailActivity extends BaseActivity<OrderDetailContract.Presenter>
    implements OrderDetailContract.View, PickPhotoDialog.OnImagePickCompletedListener {
  /**
   * Tag for the prompt dialog shown when the presenter rejects entered data.
   */
  private static final String VALIDATE_TAG = "VALIDATE_TAG";

  @BindView(R.id.view_call_customer)
  CallCustomerView viewCallCustomer;

  @BindView(R.id.tab_component)
  OrderDetailTabComponent tabComponent;

  @BindView(R.id.wv_order_detail)
  WebView wvOrderDetail;

  boolean isLoadUrl = false;

  /**
   * Holds the most recently shown mileage dialog; each fill listener reads its input from this
   * field, so showing another mileage dialog changes what an earlier listener reads.
   */
  private FillMileageDialog fillMileageDialog;
  private PermissionHelper permissionHelper;
  /**
   * Tags that identify each dialog to dialogFactory; both confirm dialogs below share
   * SET_OUT_CONFIRM_TAG.
   */
  private static final String SET_OUT_TAG = "SET_OUT_TAG";
  private static final String ALREADY_REACH_TAG = "ALREADY_REACH_TAG";
  private static final String GET_OFF_TAG = "GET_OFF_TAG";
  private static final String SET_OUT_CONFIRM_TAG = "SET_OUT_CONFIRM_TAG";
  public static final String IS_NO_SHOW_DIALOG_TAG = "isNoShowDialogTag";
  /**
   * Fixed text prefilled into the SMS sent to the passenger.
   */
  public static final String SMS_MESSAGE_TEMPLE = "您好，我是示例出行司机，我已经到达上车地点";
  private String passengerName;
  private String passengerPhoneNo;
  private String orderNo;
  /**
   * Set from the intent extra or in onGetOrderSuccess; the stop-over button, the invoice launches
   * and the mileage dialogs call getOrderInfo on it, so it must be non-null by the time they run.
   */
  private OrderDetailResponse orderDetailResponse;
  EhiTitleBar titleBar;
  Button btnDoAction;
  /**
   * Copied from the order info on each successful load and forwarded unchanged to
   * StopOverActivity.
   */
  private boolean needDetailStopInfo;

  /**
   * Confirm listener for the "open bill and leave" dialog; only the right button acts.
   */
  private EhiConfirmDialog.ConfirmBtnListener isNoShowDialogClick =
      new EhiConfirmDialog.ConfirmBtnListener() {
        @Override
        public void onClickLeftBtn(View v) {}

        @Override
        public void onClickRightBtn(View v) {
          // Opens the invoice screen in no-show mode with the current order info, reports the
          // no-show for orderNo and then closes this screen.
          Intent intent = new Intent(OrderDetailActivity.this, InputInvoiceActivity.class);
          intent.putExtra("invoice_enum_tag", InputInvoiceEnum.IS_NO_SHOW_ORDER);
          intent.putExtra("order_info_tag", orderDetailResponse.getOrderInfo());
          presenter.putOrderInCustomerIsNoShow(orderNo);
          startActivity(intent);
          finish();
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail);
    ButterKnife.bind(this);
    // The presenter is built with this view; afterwards it is reached only through the inherited
    // presenter field.
    new OrderDetailPresenter(this);
    permissionHelper = PermissionHelper.newInstance(this);
    setTabComponentClickListener();
    // Title bar and action button live inside the composite views, so they can only be fetched
    // after ButterKnife.bind has filled those views.
    titleBar = viewCallCustomer.getTitleBar();
    btnDoAction = tabComponent.getBtnDoNextAction();
    // With a serialized entity, orderNo is taken from it only when it is non-null, yet the entity
    // is still passed to getOrder either way.
    if (getIntent().hasExtra("order_entity_tag")) {
      orderDetailResponse = (OrderDetailResponse) getIntent().getSerializableExtra("order_entity_tag");
      if (orderDetailResponse != null) {
        orderNo = orderDetailResponse.getOrderInfo().getOrderNo();
      }
      presenter.getOrder(orderDetailResponse);
    } else {
      boolean isPush = getIntent().getBooleanExtra("isPush", false);
      // A push (B2CPushMessageDialog) sends no order number: it stores it as the user's conf.
      orderNo = isPush ? DaoUtils.getUserInfoDaoInstance(this).queryUserInfo().getConf()
          : getIntent().getStringExtra("order_no_tag");
      presenter.getOrder(orderNo, isPush);
    }
  }

  /** 设置底部导航栏点击事件 */
  private void setTabComponentClickListener() {
    // Three listeners, in order: the no-show confirmation, the touch-operation screen, and the
    // stop-over screen.
    tabComponent.setBtnOnClickListener(
        (v) ->
            dialogFactory.showConfirmDialog(
                "是否开单走人？", "确定", isNoShowDialogClick, IS_NO_SHOW_DIALOG_TAG),
        (v) -> {
          Intent intent = new Intent(OrderDetailActivity.this, TouchOperationActivity.class);
          // The passenger name extra is added only when a name is known, so an empty name leaves
          // it out.
          if (TextUtils.isEmpty(passengerName)) {
            startActivity(intent);
          } else {
            intent.putExtra("PASSENGER_NAME_TAG", passengerName);
            startActivity(intent);
          }
        },
        (v) -> {
          Intent intent = new Intent(OrderDetailActivity.this, StopOverActivity.class);
          intent.putExtra("stop_over_order_no_tag", orderNo);
          // Raw cast: getObjStops must hold Parcelable items in an ArrayList for the cast and the
          // parcel extra to work.
          ArrayList<? extends Parcelable> stopList =
              (ArrayList) orderDetailResponse.getOrderInfo().getObjStops();
          // A null or empty stop list adds no extra, so StopOverActivity then gets only the order
          // number and the detail flag.
          if (stopList != null && !stopList.isEmpty()) {
            intent.putParcelableArrayListExtra("TRANSFER_STOP_LIST_TAG", stopList);
          }
          intent.putExtra("stop_over_need_stop_detail_tag", needDetailStopInfo);
          startActivity(intent);
        });
  }

  /** 获取订单成功 */
  public void onGetOrderSuccess(OrderDetailResponse orderDetail, OrderDetailViewLogicModel currentBtnLogic) {
    // Replaces any entity received through the intent with the fresh server response.
    this.orderDetailResponse = orderDetail;
    needDetailStopInfo = orderDetailResponse.getOrderInfo().getNeedDetailStopInfo();
    List<OrderDetailPassengers> list = orderDetail.getOrderInfo().getObjPassengers();
    if (list != null && !list.isEmpty()) {
      // Only the first passenger is used; with no passengers the contact bar is not initialised
      // and the call and SMS listeners are never set.
      passengerName = list.get(0).getBasicInfo();
      passengerPhoneNo = list.get(0).getMobilePhone();
      viewCallCustomer.init(
          passengerName, passengerPhoneNo, orderDetail.getOrderInfo().getIsVIPPassenger());
      viewCallCustomer.setIvCallPhoneClickListener(
          v -> {
            // If the helper reports the permission is not yet granted, nothing happens here; the
            // grant result in onRequestPermissionsResult then calls call().
            if (permissionHelper.requestCallPhonePermissions()
                && !TextUtils.isEmpty(passengerPhoneNo)) {
              call();
            }
          });
      viewCallCustomer.setSendMessageClickListener(
          v -> {
            if (permissionHelper.requestSendSmSPermissions() && !TextUtils.isEmpty(passengerPhoneNo)) {
              sendSMS();
            }
          });
    }
    // The web page loads before the tab state is set; both rely on the same response.
    loadWebData(orderDetail.getOrderDetailH5());
    initViewLogicConfig(currentBtnLogic);
  }

  /** 发送短信 */
  private void sendSMS() {
    if (!TextUtils.isEmpty(passengerPhoneNo)) {
      // The null third argument passes no attachment.
      Intent intent =
          CommonImplicitIntentUtil.composeMmsMessage(passengerPhoneNo, SMS_MESSAGE_TEMPLE, null);
      startActivity(intent);
    }
  }

  @SuppressLint("MissingPermission")
  public void call() {
    if (!TextUtils.isEmpty(passengerPhoneNo)) {
      // ACTION_CALL places the call at once and needs the CALL_PHONE permission; tel links from
      // the web page use ACTION_DIAL, which only opens the dialer.
      Intent callIntent = new Intent(Intent.ACTION_CALL);
      // Trims stray spaces from the stored number before building the tel URI.
      callIntent.setData(Uri.parse("tel:" + passengerPhoneNo.trim()));
      startActivity(callIntent);
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results for the two request codes used by the call and SMS buttons; any other code is
    // ignored.
    switch (requestCode) {
      case PermissionHelper.MY_PERMISSIONS_REQUEST_CALL_PHONE:
        // Denial shows a toast and closes the whole detail screen, not only the pending action.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          call();
        } else {
          ToastUtil.makeText("亲，只有开启电话权限才能呼叫乘客呦");
          finish();
        }
        break;
      case PermissionHelper.MY_PERMISSIONS_REQUEST_SEND_MESSAGE:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          sendSMS();
        } else {
          ToastUtil.makeText("亲，只有开启短信权限才能发消息哦");
          finish();
        }
        break;
    }
  }

  /** 获取订单失败 */
  public void onGetOrderFail(Throwable throwable) {
    // Server-side ApiIOException messages are shown as-is; any other error gets the generic
    // network hint.
    if (throwable instanceof ApiIOException) {
      dialogFactory.showNetErrorDialog(throwable.getMessage());
    } else {
      dialogFactory.showNetErrorDialog(
          getString(R.string.my_order_dialog_message_default_net_error_hint));
    }
  }

  /**
   * Only switches the upload button on; a false flag leaves the title bar as it was, so a button
   * shown for an earlier state stays visible.
   */
  private void setUploadImage(boolean isOpen) {
    if (isOpen) {
      titleBar.setRightBtnClickListener(
          new EhiTitleBar.TitleBarRightBtnOnClickListener() {
            @Override
            public void onTitleBarRightBtnClick(View v) {

              // The chosen image comes back through onImagePickCompleted.
              dialogFactory.showPickPhotoDialog2();
            }
          });
      titleBar.setTvRightBtnVisibility(true);
    }
  }

  /** 加载订单详情网页 */
  private void loadWebData(String orderDetailPage) {
    // Sets the page encoding and enables JavaScript before the HTML string is loaded.
    wvOrderDetail.getSettings().setDefaultTextEncodingName("UTF-8");
    wvOrderDetail.getSettings().setJavaScriptEnabled(true);
    wvOrderDetail.setWebViewClient(
        new WebViewClient() {
          @SuppressLint("MissingPermission")
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            Uri uri = Uri.parse(url);
            if (uri.getScheme().equals("js")) {
              result = true;
              if (uri.getAuthority().equals("webview")) {
                HashMap<String, String> params = new HashMap<String, String>();
                Set<String> collection = uri.getQueryParameterNames();
                String temp = uri.getQueryParameter("url");
                CheckPickupPlateActivity.enterPage(temp, OrderDetailActivity.this);
              }
            } else if (uri.getScheme().equals("tel")) {
              // tel links open the dialer with the number instead of loading in the WebView.
              Intent callIntent = new Intent(Intent.ACTION_DIAL);
              callIntent.setData(uri);
              startActivity(callIntent);
              result = true;
            } else {
              result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
          }
        });
    // Loads the HTML markup itself, not a URL, from the response's detail field.
    wvOrderDetail.loadData(orderDetailPage, "text/html; charset=UTF-8", "UTF-8");
  }

  /** 订单状态改变成功 */
  public void onPutOrderComplete(OrderDetailViewLogicModel currentLogic) {
    // Action values not listed here leave the screen unchanged.
    switch (currentLogic.getActionEnum()) {
      case UN_CONFIRM:
      case CONFIRMED:
      case ALREADY_SET_OUT:
      case ALREADY_REACH:
      case ALREADY_GET_ON:
        initViewLogicConfig(currentLogic);
        break;
      // After get-off, the tab is refreshed, then the invoice screen opens with the order info and
      // this screen closes.
      case ALREADY_GET_OFF:
        initViewLogicConfig(currentLogic);
        Intent intent = new Intent(this, InputInvoiceActivity.class);
        intent.putExtra("order_info_tag", orderDetailResponse.getOrderInfo());
        startActivity(intent);
        finish();
        break;
    }
  }

  @Override
  public void onPostReceiptScreenshotSuccess() {
    dialogFactory.showPromptDialog("上传成功");
  }

  @Override
  public void onPostReceiptScreenshotError(Throwable throwable) {
    // Shows the failure through the shared error handler with the screenshot-upload message as the
    // fallback text.
    onErrorDefaultMethod(throwable, "出车单上传失败");
  }

  /** 开单到达填写里程及地址弹框 */
  public void showFillAlreadyReachMileageDialog(ActionEnum actionEnum) {
    // Arrival dialog, prefilled with the pickup address; the listener returns true only when the
    // input passed validation and the request was sent.
    fillMileageDialog =
        dialogFactory.showFillMileageDialog(
            FillMileageDialog.FillMileageLogicEnum.ALREADY_REACH,
            new FillMileageDialog.FillMileageOnclickListener() {
              @Override
              public boolean onClick(View v) {
                boolean isValidateSuccess;
                // With no dialog held, nothing can be read, so the click is reported as rejected.
                if (fillMileageDialog == null) {
                  isValidateSuccess = false;
                } else {
                  isValidateSuccess =
                      presenter.validateData(
                          fillMileageDialog.getMileText(), fillMileageDialog.getAddressText());
                  if (!isValidateSuccess) {
                    isValidateSuccess = false;
                  } else {
                    // Integer.valueOf throws on text that is not a whole number, so it is reached
                    // only after validateData accepts the mileage and address.
                    presenter.putOrderWithActualPuAddress(
                        Integer.valueOf(fillMileageDialog.getMileText()),
                        fillMileageDialog.getAddressText(),
                        orderNo,
                        actionEnum);
                    isValidateSuccess = true;
                  }
                }
                return isValidateSuccess;
              }
            },
            ALREADY_REACH_TAG,
            orderDetailResponse.getOrderInfo().getPuAddress());
  }

  /** 确认订单到达填写终到地址与公里数弹框 */
  public void showFillAlreadyGetOffMileageDialog(ActionEnum alreadyGetOffActionEnum) {
    // Get-off dialog, prefilled with the destination address; same validation as arrival, but the
    // request reports the actual destination.
    fillMileageDialog =
        dialogFactory.showFillMileageDialog(
            FillMileageDialog.FillMileageLogicEnum.GET_OFF,
            new FillMileageDialog.FillMileageOnclickListener() {
              @Override
              public boolean onClick(View v) {
                boolean isValidateSuccess;
                if (fillMileageDialog == null) {
                  isValidateSuccess = false;
                } else {
                  isValidateSuccess =
                      presenter.validateData(
                          fillMileageDialog.getMileText(), fillMileageDialog.getAddressText());
                  if (!isValidateSuccess) {
                    isValidateSuccess = false;
                  } else {
                    presenter.putOrderWithActualDestAddress(
                        Integer.valueOf(fillMileageDialog.getMileText()),
                        fillMileageDialog.getAddressText(),
                        orderNo,
                        alreadyGetOffActionEnum);
                    isValidateSuccess = true;
                  }
                }
                return isValidateSuccess;
              }
            },
            GET_OFF_TAG,
            orderDetailResponse.getOrderInfo().getDestAddress());
  }

  /** 配车单筛选不通过弹框 */
  public void showCheckOrderDialog(String content, String rightBtnText) {
    // Shown when the set-out check fails; the right button only closes the screen, and the left
    // button does nothing.
    dialogFactory.showConfirmDialog(
        content,
        rightBtnText,
        new EhiConfirmDialog.ConfirmBtnListener() {
          @Override
          public void onClickLeftBtn(View v) {}

          @Override
          public void onClickRightBtn(View v) {
            finish();
          }
        },
        SET_OUT_CONFIRM_TAG);
  }

  /** 配车单筛选通过，点击弹框确定按钮后，进行开单出车操作 */
  public void showSetOutNowDialog(
      String content, String rightBtnText, ActionEnum actionEnum, String orderNo) {
    // Shown when the check passes; confirming asks the presenter to set out with the given action.
    dialogFactory.showConfirmDialog(
        content,
        rightBtnText,
        new EhiConfirmDialog.ConfirmBtnListener() {
          @Override
          public void onClickLeftBtn(View v) {}

          @Override
          public void onClickRightBtn(View v) {
            presenter.setOut(actionEnum);
          }
        },
        SET_OUT_CONFIRM_TAG);
  }

  /** 实际出车里程填写弹框 */
  public void showFillSetOutMileage(ActionEnum actionEnum) {
    // Set-out dialog: only the mileage is checked, no address, and on success the mileage goes out
    // with the action and orderNo.
    fillMileageDialog =
        dialogFactory.showFillMileageDialog(
            FillMileageDialog.FillMileageLogicEnum.SET_OUT,
            new FillMileageDialog.FillMileageOnclickListener() {
              @Override
              public boolean onClick(View v) {
                boolean isValidateSuccess;
                if (fillMileageDialog == null) {
                  isValidateSuccess = false;
                } else {
                  isValidateSuccess =
                      presenter.validateMile(fillMileageDialog.getMileText().trim());
                  if (!isValidateSuccess) {
                    isValidateSuccess = false;
                  } else {
                    presenter.putOrder(
                        Integer.valueOf(fillMileageDialog.getMileText()), actionEnum, orderNo);
                    isValidateSuccess = true;
                  }
                }
                return isValidateSuccess;
              }
            },
            SET_OUT_TAG);
  }

  /** 数据校验不通过提示弹框 */
  public void showInvalidDataResultDialog(String promptMessage) {
    // Shows the presenter's validation message under VALIDATE_TAG.
    dialogFactory.showPromptMessage(promptMessage, VALIDATE_TAG);
  }

  /** 初始化ViewLogic */
  private void initViewLogicConfig(OrderDetailViewLogicModel currentBtnLogic) {
    // The click listener captures this state; each click asks it for the next action, so a refresh
    // through onPutOrderComplete installs a listener with the new state.
    tabComponent.changeTabState(
        currentBtnLogic,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (currentBtnLogic != null) {
              OrderDetailViewLogicModel nextLogic = currentBtnLogic.getNextAction();
              if (nextLogic != null) {
                // UN_CONFIRM, CONFIRMED and ALREADY_GET_ON are sent at once with mileage 0;
                // set-out goes through the pre-check; arrival and get-off go to the presenter,
                // which leads to the mileage dialogs above.
                switch (nextLogic.getActionEnum()) {
                  case UN_CONFIRM:
                  case CONFIRMED:
                    presenter.putOrder(0, nextLogic.getActionEnum(), orderNo);
                    break;
                  case ALREADY_SET_OUT:
                    presenter.setOutPreCheck(orderNo, nextLogic.getActionEnum());
                    break;
                  case ALREADY_REACH:
                    presenter.fillAlreadyReachMileage(nextLogic.getActionEnum());
                    break;
                  case ALREADY_GET_ON:
                    presenter.putOrder(0, nextLogic.getActionEnum(), orderNo);
                    break;
                  case ALREADY_GET_OFF:
                    presenter.fillAlreadyGetOffMileage(nextLogic.getActionEnum());
                    break;
                }
              }
            }
          }
        });

    // An empty title text falls back to the default detail title string.
    if (TextUtils.isEmpty(currentBtnLogic.getTitleText())) {
      titleBar.setTitle(getString(R.string.my_order_order_detail_default_title));
    } else {
      titleBar.setTitle(currentBtnLogic.getTitleText());
    }
    // The upload button follows this state's flag, subject to the on-only rule in setUploadImage.
    setUploadImage(currentBtnLogic.isNeedUploadImage());
  }

  @Override
  public void onImagePickCompleted(Bitmap bitmap) {
    // Uploads the picked bitmap as the receipt screenshot for the current orderNo; the result
    // arrives in onPostReceiptScreenshotSuccess or onPostReceiptScreenshotError.
    presenter.postReceiptScreenshot(bitmap, orderNo);
  }
}
