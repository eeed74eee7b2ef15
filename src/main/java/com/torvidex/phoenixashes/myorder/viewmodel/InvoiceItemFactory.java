/*
 * Builds the rows of an invoice preview screen and writes the user's edits back into one shared
 * static ReceiptPreviewRequest. setPreviewRequest must be given a non-null request before
 * TravelData or CostData is built, because both constructors throw UnsupportedOperationException
 * otherwise and read the request's current values as row defaults. TravelData turns an OrderDetail
 * into read-only text rows plus EditItem rows, choosing a normal or a no-show layout, and CostData
 * turns the server's charge map into four editable fee rows. setEditItemData and
 * setOnlyReadItemData inflate those lists into a LinearLayout, and every EditItem bound to a field
 * gets a TextWatcher that calls the request's "set" + field name setter through reflection on each
 * edit.
 */
package com.torvidex.phoenixashes.myorder.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.data.model.OrderDetail;
import com.torvidex.phoenixashes.data.model.OrderDetailPassengers;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.model.ReceiptPreviewRequest;
import com.torvidex.phoenixashes.myorder.activity.StopOverActivity;
import com.torvidex.phoenixashes.myorder.logicEnum.InputInvoiceEnum;
import com.torvidex.phoenixashes.utils.SystemUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于创建生成发票预览页面的数据工厂
 */
public class InvoiceItemFactory {
    
    /**
     * 不带格式的多行文本输入框类型
     */
    public static final int MULTI_LINE_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    /**
     * 不带符号的小数输入类型
     **/
    public static final int DECIMAL_NUMBER_TYPE = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    
    /**
     * Shared by the field watchers, the comment watcher and the placeholder stop-over listener;
     * every reflection or parse failure ends up here instead of propagating.
     */
    static MyLogger myLogger = MyLogger.getLogger(InvoiceItemFactory.class.getSimpleName());
    /**
     * Created lazily by the first getInstance call and reused afterwards.
     */
    private static InvoiceItemFactory invoiceEnumFactory;
    /**
     * 默认的发票预览Enum
     */
    private static final InputInvoiceEnum DEFAULT_INVOICE_ENUM = InputInvoiceEnum.NORMAL_ORDER;
    /**
     * 行程信息
     */
    public static final int TRAVER_VIEW = 0;
    /**
     * 费用信息
     */
    public static final int COST_VIEW = 1;
    /**
     * 发票生成请求类，不得为空
     */
    private static ReceiptPreviewRequest previewRequest;
    
    /**
     * Returns the single factory, creating it on first use; the factory itself holds no state
     * beyond the statics.
     */
    public static InvoiceItemFactory getInstance() {
        if (invoiceEnumFactory == null) {
            invoiceEnumFactory = new InvoiceItemFactory();
        }
        return invoiceEnumFactory;
    }
    
    private InvoiceItemFactory() {
    }
    
    // 创建行程信息Item数据对象
    public TravelData createTravelData(OrderDetail orderDetail, InputInvoiceEnum invoiceEnum, Activity activity, EditText comment) {
        // previewRequest must already be set; building the object also adds a new listener to the
        // given comment field each time it is called.
        return new TravelData(orderDetail, invoiceEnum, activity, comment);
    }
    
    // 创建费用信息Item数据对象
    public CostData createCostData(Map<String, String> chargeMap, InputInvoiceEnum invoiceEnum) {
        // chargeMap must hold the four charge keys CostData reads, each with a non-null value, and
        // previewRequest must already be set.
        return new CostData(chargeMap, invoiceEnum);
    }
    
    // 设置字符串模板
    private static String setStringWithFormat(@StringRes int strRes, @NonNull String label_text) {
        // The resource text is used as a format pattern, so label_text fills its placeholder;
        // extra arguments are ignored by String.format if the pattern has none.
        Resources res = TorviDexApp.getTorviDexApp().getResources();
        return String.format(res.getString(strRes), label_text);
    }
    
    // 设置字符串模板, 非格式字符串
    private static String setStringWithFormat(@StringRes int strRes) {
        // Plain lookup with no formatting, so a '%' in the resource text is kept as is.
        Resources res = TorviDexApp.getTorviDexApp().getResources();
        return res.getString(strRes);
    }
    
    /**
     * 生成编辑项视图
     *
     * @param targetLayout 将数据写进目标容器
     * @param context      上下文对象
     * @param list         数据源
     **/
    public void setEditItemData(List<EditItem> list, LinearLayout targetLayout, Context context) {
        // Clearing first makes repeated calls replace the rows instead of appending duplicates.
        targetLayout.removeAllViews();
        for (EditItem data : list
                ) {
            // Every EditItem uses the same row layout whatever its viewType.
            View view = LayoutInflater.from(context).inflate(R.layout.item_invoice_travel_normal, null, false);
            TextView tvLabel = (TextView) view.findViewById(R.id.tv_city);
            EditText tvContent = (EditText) view.findViewById(R.id.tv_address);
            tvLabel.setText(data.getLabel());
            // Removes any compound drawables the layout puts on the field when the item asks for
            // no arrow.
            if (!data.isShowArrow()) {
                tvContent.setCompoundDrawables(null, null, null, null);
            }
            // With a click listener the field stays enabled for clicks and isEdit only decides
            // whether it can take focus; without one, isEdit decides whether it is enabled at all.
            if (data.getOnClickListener() != null) {
                tvContent.setOnClickListener(data.getOnClickListener());
                tvContent.setFocusable(data.isEdit);
            } else {
                tvContent.setEnabled(data.isEdit());
            }
            // 为可编辑输入框设置类型, 用于最后收集数据向服务端提交
            if (data.getDataType() != null || data.getTargetFieldName() != null) {
                // The watcher is added when either the type or the field name is set, but it only
                // writes when both are present.
                tvContent.addTextChangedListener(getItemTextWatcher(data));
            }
            // The watcher is attached before setText, so setting the initial content already fires
            // afterTextChanged and writes that value (for example "0" for a fee) into
            // previewRequest.
            tvContent.setHint(data.getHintText());
            tvContent.setInputType(data.getInputType());
            tvContent.setText(data.getContent());
            tvContent.setClickable(false);
            targetLayout.addView(view);
        }
    }
    
    /**
     * Clears the container and inflates one simple text row per item, in list order.
     */
    public void setOnlyReadItemData(List<OnlyReadItem> list, LinearLayout targetLayout, Context context) {
        targetLayout.removeAllViews();
        for (OnlyReadItem data : list
                ) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_invoice_travel_simple, null, false);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(data.getContent());
            targetLayout.addView(view);
        }
    }
    
    // 文本改变监听器
    private TextWatcher getItemTextWatcher(final EditItem targetItem) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Empty text and text starting or ending with "." are skipped, so half-typed
                // decimals are not parsed: typing "12.5" writes 1.0, then 12.0, skips "12.", then
                // writes 12.5. Clearing the field leaves the last written value in the request,
                // and a string ending in "." (such as an address) is not written either.
                if (!TextUtils.isEmpty(content) && targetItem.getDataType() != null && targetItem.getTargetFieldName() != null && !content.endsWith(".") && !content.startsWith(".")) {
                    try {
                        // getMethod needs a public setter whose parameter type matches dataType
                        // exactly, e.g. targetFieldName "ParkingFee" with double.class looks up
                        // setParkingFee(double); a missing setter throws NoSuchMethodException
                        // into the catch below.
                        Method targetMethod = ReceiptPreviewRequest.class.getMethod(targetItem.getTargetFieldSetter(), targetItem.getDataType());
                        if (targetItem.getDataType() == double.class) {
                            // Double.valueOf accepts only a complete number, so text like "1.2.3"
                            // throws NumberFormatException, is logged, and leaves the request
                            // unchanged; the boxed result is unboxed by invoke for the primitive
                            // parameter.
                            targetMethod.invoke(previewRequest, Double.valueOf(content.trim()));
                        } else if (targetItem.getDataType() == int.class) {
                            targetMethod.invoke(previewRequest, Integer.valueOf(content.trim()));
                        } else {
                            targetMethod.invoke(previewRequest, content.trim());
                        }
                        
                    } catch (Exception e) {
                        // All failures, whether setter lookup, parsing or invocation, are only
                        // logged, so the screen keeps the text while the request keeps its
                        // previous value.
                        myLogger.e(e);
                    }
                }
            }
        };
    }
    
    // 可编辑输入框 Adapter, 包含有输入类型，输入回调监听， 点击回调监听
    public static class EditItem {
        
        /**
         * Either TRAVER_VIEW or COST_VIEW as set by TravelData and CostData.
         */
        private int viewType;
        private String label;
        // 内容类型是否为小数类型
        private boolean isFloatValue;
        private String content;
        /**
         * For items with a click listener this controls focusability; otherwise it controls
         * whether the field is enabled.
         */
        private boolean isEdit;
        private boolean isShowArrow = false;
        /**
         * Hint shown while the field is empty; the shorter constructors default it to "请输入" plus
         * the label.
         */
        private String hintText;
        /**
         * Passed straight to EditText.setInputType; 0 equals InputType.TYPE_NULL.
         */
        private int inputType = 0;
        /**
         * When set, setEditItemData routes taps on the field here instead of enabling it from
         * isEdit.
         */
        private View.OnClickListener onClickListener;
        /**
         * 输入框输入值的类型
         */
        private Class dataType;
        /**
         * 数据对应到请求类中配置的字段名，用于Java反射调用 setter方法给此字段设值
         */
        private String targetFieldName;
        
        /**
         * Leaves onClickListener, dataType and targetFieldName null, so an item built only through
         * this constructor gets no watcher.
         */
        public EditItem(@NonNull String label, String content, boolean isFloatValue, boolean isEdit, boolean isShowArrow, int inputType, int viewType, String hintText) {
            this.label = label;
            this.content = content;
            this.isFloatValue = isFloatValue;
            this.isEdit = isEdit;
            this.hintText = hintText;
            this.isShowArrow = isShowArrow;
            this.inputType = inputType;
            this.viewType = viewType;
        }
        
        public EditItem(@NonNull String label, String content, boolean isFloatValue, boolean isEdit, boolean isShowArrow, int inputType, int viewType) {
            // The hint is "请输入" plus the trimmed label, so a label " 备注 " gives "请输入备注"; label
            // must not be null because trim is called on it.
            this(label, content, isFloatValue, isEdit, isShowArrow, inputType, viewType, "请输入".concat(label.trim()));
        }
        
        /**
         * Used for tap-only rows such as stop-overs; no field binding, so edits are never written
         * to the request.
         */
        public EditItem(@NonNull String label, String content, boolean isFloatValue, boolean isEdit, boolean isShowArrow, int inputType, int viewType, View.OnClickListener onClickListener) {
            this(label, content, isFloatValue, isEdit, isShowArrow, inputType, viewType);
            this.onClickListener = onClickListener;
        }
        
        /**
         * dataType and targetFieldName together make setEditItemData attach a watcher that writes
         * to the matching setter.
         */
        public EditItem(@NonNull String label, String content, boolean isFloatValue, boolean isEdit, boolean isShowArrow, int inputType, int viewType, Class dataType, String targetFieldName) {
            this(label, content, isFloatValue, isEdit, isShowArrow, inputType, viewType);
            this.dataType = dataType;
            this.targetFieldName = targetFieldName;
        }
        
        public String getLabel() {
            return label;
        }
        
        public void setLabel(String label) {
            this.label = label;
        }
        
        public String getContent() {
            return content;
        }
        
        public void setContent(String content) {
            this.content = content;
        }
        
        public boolean isFloatValue() {
            return isFloatValue;
        }
        
        public void setFloatValue(boolean floatValue) {
            isFloatValue = floatValue;
        }
        
        public boolean isEdit() {
            return isEdit;
        }
        
        public void setEdit(boolean edit) {
            isEdit = edit;
        }
        
        public String getHintText() {
            return hintText;
        }
        
        public void setHintText(String hintText) {
            this.hintText = hintText;
        }
        
        public boolean isShowArrow() {
            return isShowArrow;
        }
        
        public void setShowArrow(boolean showArrow) {
            isShowArrow = showArrow;
        }
        
        public int getInputType() {
            return inputType;
        }
        
        public void setInputType(int inputType) {
            this.inputType = inputType;
        }
        
        public int getViewType() {
            return viewType;
        }
        
        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
        
        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }
        
        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
        
        public Class getDataType() {
            return dataType;
        }
        
        
        public String getTargetFieldName() {
            return targetFieldName;
        }
        
        /**
         * Prefixes "set" to the field name, e.g. "PuAddress" gives "setPuAddress"; targetFieldName
         * must be non-null here, which the watcher checks before calling.
         */
        public String getTargetFieldSetter() {
            return "set".concat(targetFieldName);
        }
    }
    
    /**
     * 费用信息 Adapter
     */
    public static class CostData implements InvoiceHeaderAdapter, ViewTypeData {
        
        /**
         * 用户输入的金额数据
         */
        private List<EditItem> editItemList;
        /**
         * 服务端返回来的费用数据MAP
         */
        private Map<String, String> chargeMap;
        
        /**
         * Adds four rows in a fixed order, parking, tolls, hotel, other, each filled from
         * chargeMap and bound as a double to the corresponding fee setter on previewRequest.
         */
        public CostData(Map<String, String> chargeMap, InputInvoiceEnum invoiceEnum) {
            // Checked before any row is built, so no partial list is created without a request.
            if (previewRequest == null) throw new UnsupportedOperationException("预览请求类不得为空");
            editItemList = new ArrayList<>();
            // Kept for getChargeValue, which looks up the keys ParkingCharge, TollsCharge,
            // HotelCharge and OtherCharge.
            this.chargeMap = chargeMap;
            // 以下费用数据设置
            createCostDataItem(R.string.tv_invoice_parking_charge, getChargeValue("ParkingCharge", previewRequest.getParkingFee()), double.class, "ParkingFee");
            createCostDataItem(R.string.tv_invoice_tolls_charge, getChargeValue("TollsCharge", previewRequest.getTollsFee()), double.class, "TollsFee");
            createCostDataItem(R.string.tv_invoice_hotel_charge, getChargeValue("HotelCharge", previewRequest.getHotelFee()), double.class, "HotelFee");
            createCostDataItem(R.string.tv_invoice_other_charge, getChargeValue("OtherCharge", previewRequest.getOtherFee()), double.class, "OtherFee");
        }
        
        private String getChargeValue(String chargeItem, Double requestValue) {
            // The key must be present with a non-null value, since trim is called on the map
            // result directly.
            String value = chargeMap.get(chargeItem).trim();
            // 金额的默认值为0.0，改成0才能在费用信息中正常显示
            if (value.endsWith(".0")) {
                value = value.substring(0, value.length() - 2);
            }
            return value;
        }
        
        private void createCostDataItem(@StringRes int strRes, String chargeValue, Class dataType, String targetFieldName) {
            // An empty charge, such as "" after trimming, becomes "0", which setEditItemData then
            // writes to the setter as 0.0.
            chargeValue = TextUtils.isEmpty(chargeValue) ? "0" : chargeValue;
            // Fee rows are editable, show no arrow, accept unsigned decimals and carry COST_VIEW.
            editItemList.add(new EditItem(setStringWithFormat(strRes), chargeValue, false, true, false, DECIMAL_NUMBER_TYPE, COST_VIEW, dataType, targetFieldName));
        }
        
        @NonNull
        @Override
        public String getHeaderData() {
            return "费用信息";
        }
        
        @Override
        public long getHeaderId() {
            // The travel section returns 0, so the two sections get distinct ids.
            return 1;
        }
        
        public List<EditItem> getEditItemList() {
            return editItemList;
        }
        
        public void setEditItemList(List<EditItem> editItemList) {
            this.editItemList = editItemList;
        }
        
        @Override
        public int getViewType() {
            return COST_VIEW;
        }
    }
    
    /**
     * One line of display text rendered by setOnlyReadItemData with no editing or binding.
     */
    public static class OnlyReadItem {
        private String content;
        
        public OnlyReadItem(String content) {
            this.content = content;
        }
        
        public String getContent() {
            return content;
        }
        
        public void setContent(String content) {
            this.content = content;
        }
    }
    
    /**
     * 行程信息 Adapter
     */
    public static class TravelData implements InvoiceHeaderAdapter, ViewTypeData {
        
        private List<EditItem> editItemList;
        /**
         * Placeholder that only logs; the constructor replaces it before building any rows, so
         * every stop-over row gets the replacement that opens StopOverActivity.
         */
        private View.OnClickListener stopOverClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myLogger.e(v.toString());
            }
        };
        private List<OnlyReadItem> onlyReadItemList = new ArrayList<>();
        
        /**
         * @param orderDetail   订单详情类
         * @param invoiceEnum   预览页面的类型，为空时使用默认类型
         */
        public TravelData(final OrderDetail orderDetail, InputInvoiceEnum invoiceEnum, final Activity activity, EditText comment) {
            // 设置备注输入框
            comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                }
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the trimmed comment to setComments each time the text changes; empty
                    // text is skipped, so clearing the field keeps the previous comment in the
                    // request. The listener reads previewRequest at edit time and is attached
                    // before the null check below, so it stays on the field even if the
                    // constructor then throws.
                    String content = s.toString();
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            Method targetMethod = ReceiptPreviewRequest.class.getMethod("setComments", String.class);
                            targetMethod.invoke(previewRequest, content.trim());
                        } catch (Exception e) {
                            myLogger.e(e);
                        }
                    }
                }
            });
            // Only the comment listener is added before this check; no rows are built without a
            // request.
            if (previewRequest == null) throw new UnsupportedOperationException("预览请求类不得为空");
            // A null type falls back to NORMAL_ORDER.
            invoiceEnum = invoiceEnum == null ? DEFAULT_INVOICE_ENUM : invoiceEnum;
            // Must run before the create methods below, because they store this field's current
            // value into each stop-over item; the intent passes the order number and the
            // need-stop-detail flag to StopOverActivity.
            stopOverClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, StopOverActivity.class);
                    intent.putExtra("stop_over_order_no_tag", orderDetail.getOrderNo());
                    intent.putExtra("stop_over_need_stop_detail_tag", orderDetail.getNeedDetailStopInfo());
                    activity.startActivity(intent);
                }
            };
            // Any value other than NORMAL_ORDER takes the no-show layout.
            if (invoiceEnum == InputInvoiceEnum.NORMAL_ORDER) {
                createNormalInvoice(orderDetail);
            } else {
                // 已注销订单预览信息配置
                createIsNoShowInvoice(orderDetail);
            }
        }
        
        /**
         * 该方法用于生成已注销订单预览信息填充
         *
         * @param orderDetail
         */
        private void createIsNoShowInvoice(@NonNull OrderDetail orderDetail) {
            // 只读Item
            onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_order_no, orderDetail.getOrderNo())));
            // Times are formatted through SystemUtil.getShowTime before filling the label pattern.
            onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_estimated_get_on_time, SystemUtil.getShowTime(orderDetail.getRequestDateTime()))));
            List<OrderDetailPassengers> passengersList = orderDetail.getObjPassengers();
            // The first passenger uses the labelled pattern and each later one the unlabelled
            // pattern, so three passengers give one labelled row and two plain rows; no row is
            // added for a null or empty list.
            if (passengersList != null && !passengersList.isEmpty()) {
                String passengers = passengersList.get(0).toString();
                onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_passengers, passengers)));
                for (int i = 1; i < passengersList.size(); i++) {
                    passengers = passengersList.get(i).toString();
                    onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_passengers_no_label_text, passengers)));
                }
            }
            // In the no-show layout the addresses come from orderDetail and are read-only. The
            // waiting time is editable and written into previewRequest's WaitingTime.
            editItemList = new ArrayList<>();
            // 直接输入项
            editItemList.add(new EditItem(setStringWithFormat(R.string.tv_invoice_get_on_address), orderDetail.getPuAddress(), false, false, false, MULTI_LINE_TYPE, TRAVER_VIEW));
            editItemList.add(new EditItem(setStringWithFormat(R.string.tv_invoice_get_off_address), orderDetail.getDestAddress(), false, false, false, MULTI_LINE_TYPE, TRAVER_VIEW));
            // Bound as int, so the initial "0" is written as 0 to setWaitingTime when the row is
            // shown; text like "1.5" fails Integer.valueOf and is only logged.
            editItemList.add(new EditItem(setStringWithFormat(R.string.tv_invoice_waiting_time), "0", false, true, false, InputType.TYPE_CLASS_NUMBER, TRAVER_VIEW, int.class, "WaitingTime"));
            // Empty EditItem for inflate  UI
            editItemList.add(new EditItem("", "", false, false, false, MULTI_LINE_TYPE, TRAVER_VIEW, ""));
        }
        
        /**
         * 该方法用于在生成正常订单预览信息填充
         *
         * @param orderDetail
         */
        private void createNormalInvoice(@NonNull OrderDetail orderDetail) {
            // 只读项
            onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_order_no, orderDetail.getOrderNo())));
            // Later rows read actual times and mileages from previewRequest, not from orderDetail.
            onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_estimated_get_on_time, SystemUtil.getShowTime(orderDetail.getRequestDateTime()))));
            onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_actual_get_on_time, SystemUtil.getShowTime(previewRequest.getLoadDateTime()))));
            onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_actual_get_off_time, SystemUtil.getShowTime(previewRequest.getUnloadDateTime()))));
            // Mileage is shown through String.valueOf, so a null value appears as the text "null".
            onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_actual_get_on_mileage, String.valueOf(previewRequest.getPuMileage()))));
            onlyReadItemList.add(new OnlyReadItem(setStringWithFormat(R.string.tv_invoice_actual_get_off_mileage, String.valueOf(previewRequest.getDestMileage()))));
            editItemList = new ArrayList<>();
            // 上车地址Item
            editItemList.add(new EditItem(setStringWithFormat(R.string.tv_invoice_get_on_address), previewRequest.getPuAddress(), false, true, false, MULTI_LINE_TYPE, TRAVER_VIEW, String.class, "PuAddress"));
            // Both addresses start from previewRequest and are written back to setPuAddress and
            // setDestAddress as trimmed strings.
            editItemList.add(new EditItem(setStringWithFormat(R.string.tv_invoice_get_off_address), previewRequest.getDestAddress(), false, true, false, MULTI_LINE_TYPE, TRAVER_VIEW, String.class, "DestAddress"));
            List<OrderDetailStop> stops = orderDetail.getObjStops();
            // With no stops one empty stop row is shown; otherwise the first stop carries the
            // title and each further stop gets a blank label, so three stops give three stop rows.
            // The meet-and-greet row always comes last, and all stop rows open StopOverActivity on
            // tap and are not editable.
            if (stops == null || stops.isEmpty()) {
                // 没有经停站，设置默认
                editItemList.add(new EditItem(setStringWithFormat(R.string.tv_invoice_stop_over_address), "", false, false, true, MULTI_LINE_TYPE, TRAVER_VIEW, stopOverClickListener));
                editItemList.add(createHoldOnSignUp(orderDetail.isIsMeetAndGreet()));
            } else {
                if (stops.size() == 1) {
                    editItemList.add(new EditItem(setStringWithFormat(R.string.tv_invoice_stop_over_address), showStopAddress(stops.get(0)), false, false, true, MULTI_LINE_TYPE, TRAVER_VIEW, stopOverClickListener));
                    editItemList.add(createHoldOnSignUp(orderDetail.isIsMeetAndGreet()));
                } else {
                    editItemList.add(new EditItem(setStringWithFormat(R.string.tv_invoice_stop_over_address), showStopAddress(stops.get(0)), false, false, true, MULTI_LINE_TYPE, TRAVER_VIEW, stopOverClickListener));
                    for (int index = 1; index < stops.size(); index++) {
                        // A label of full-width spaces instead of the title, so only the first
                        // stop row shows the title text.
                        editItemList.add(new EditItem("　　　　", showStopAddress(stops.get(index)), false, false, true, MULTI_LINE_TYPE, TRAVER_VIEW, stopOverClickListener));
                    }
                    editItemList.add(createHoldOnSignUp(orderDetail.isIsMeetAndGreet()));
                }
            }
        }
        
        private EditItem createHoldOnSignUp(boolean isMeetAndGreet) {
            // Display only: not editable, no arrow and no field binding.
            return new EditItem(setStringWithFormat(R.string.tv_invoice_hold_on_sign_up), booleanConvertChinese(isMeetAndGreet), false, false, false, MULTI_LINE_TYPE, TRAVER_VIEW);
        }
        
        private String booleanConvertChinese(boolean isHoldUpSign) {
            // true gives "是" and false gives "否".
            return isHoldUpSign ? "是" : "否";
        }
        
        
        private String showStopAddress(OrderDetailStop orderDetailStop) {
            // A null stop shows as empty; an airport stop shows its airport name, any other stop
            // its address.
            return orderDetailStop == null ? "" : orderDetailStop.getIsAirport() ? orderDetailStop.getAirportName() : orderDetailStop.getStopAddress();
        }
        
        public List<OnlyReadItem> getOnlyReadItemList() {
            return onlyReadItemList;
        }
        
        public void setOnlyReadItemList(List<OnlyReadItem> onlyReadItemList) {
            this.onlyReadItemList = onlyReadItemList;
        }
        
        public List<EditItem> getEditItemList() {
            return editItemList;
        }
        
        public void setEditItemList(List<EditItem> editItemList) {
            this.editItemList = editItemList;
        }
        
        @NonNull
        @Override
        public String getHeaderData() {
            return "行程信息";
        }
        
        @Override
        public long getHeaderId() {
            // The cost section returns 1, keeping the two section ids distinct.
            return 0;
        }
        
        @Override
        public int getViewType() {
            return TRAVER_VIEW;
        }
    }
    
    /**
     * Supplies a section title and a numeric id; the two implementations here return 0 with "行程信息"
     * and 1 with "费用信息".
     */
    public interface InvoiceHeaderAdapter {
        @NonNull
        String getHeaderData();
        
        long getHeaderId();
    }
    
    /**
     * Reports which section a data object belongs to, TRAVER_VIEW or COST_VIEW.
     */
    public interface ViewTypeData {
        int getViewType();
    }
    
    
    public static ReceiptPreviewRequest getPreviewRequest() {
        return previewRequest;
    }
    
    /**
     * The watchers read this static at edit time, so replacing it sends later edits to the new
     * request while earlier writes stay on the old one.
     */
    public static void setPreviewRequest(ReceiptPreviewRequest previewRequest) {
        InvoiceItemFactory.previewRequest = previewRequest;
    }
}
