/*
 * Shows an editable list of mid-trip stops, each row bound to one OrderDetailStop in a single
 * shared list. User input flows back into that list through text watchers, radio and button
 * listeners. Each of these finds its stop through the row position stored as a view tag, or
 * through the holder's adapter position. The nested DataBindLogic owns the list, writes field
 * values through reflected setters and sends the RecyclerView change notifications. The outer
 * adapter's public methods delegate to it, and getList returns the same list the rows write into.
 * Map, arrow and city clicks go to an optional OnClickStopOverBtnListener.
 */
package com.torvidex.phoenixashes.myorder.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.myorder.activity.StopOverActivity;
import com.torvidex.phoenixashes.myorder.logicEnum.NeedDetailStopInfoEnum;
import com.torvidex.phoenixashes.myorder.viewmodel.StopOverConfigData;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StopOverAdapter extends RecyclerView.Adapter<StopOverAdapter.EhiViewHolder> {


    /**
     * Used to log parse and reflection failures, and the stop after each city or comment write.
     */
    private MyLogger myLogger = MyLogger.getLogger(StopOverAdapter.class.getSimpleName());
    /**
     * Holds the stop list. Every bind, edit and delete reads or writes through this one object.
     */
    private DataBindLogic dataBindLogic;
    //删除提示框
    public static final String DELETE_STOP_OVER_DIALOG_TAG = "DELETE_STOP_OVER_DIALOG_TAG";
    /**
     * The hosting activity supplies string resources, the inflater context for fee cells and the
     * dialog factory for the delete confirmation.
     */
    private StopOverActivity context;

    /**
     * When false, each holder hides its stop and continue buttons and centres the delete button.
     */
    private boolean needDetailStopInfo;
    //停靠事件监听器
    private OnClickStopOverBtnListener onClickStopOverBtnListener;

    //默认城市
    private String defaultCity;
    /**
     * Shared by every holder's city watcher. The watcher picks the target stop from the view tag,
     * so one config object can serve all rows.
     */
    private final StopOverConfigData cityConfigData = new StopOverConfigData(String.class, "City", "城市", "");
    /**
     * Shared by every holder's comment watcher in the same way as cityConfigData.
     */
    private final StopOverConfigData commentConfigData = new StopOverConfigData(String.class, "Comment", "备注", "");

    //日期格式
    private final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
    /**
     * The quoted newline in the pattern puts the time on a second line of the button label, under
     * the fixed prefix text.
     */
    private final SimpleDateFormat stopLabelFormat = new SimpleDateFormat("停靠时间 '\n' MM月dd日 HH:mm", Locale.CHINA);
    private final SimpleDateFormat continueLabelFormat = new SimpleDateFormat("继续时间 '\n' MM月dd日 HH:mm", Locale.CHINA);

    /**
     * 停靠列表
     *
     * @param list
     * @param needDetailStopInfo
     */
    public StopOverAdapter(@NonNull List<OrderDetailStop> list, boolean needDetailStopInfo, StopOverActivity context) {
        // Must be set before any holder is built, because initDetailStopInfo reads it from each
        // new holder.
        this.needDetailStopInfo = needDetailStopInfo;
        // The stop list is used directly, not copied, so later edits and removals show up in the
        // caller's list.
        dataBindLogic = new DataBindLogic(list, R.id.rb_city, R.id.rb_airport, needDetailStopInfo);
        this.context = context;

        // Needs the context set on the line above.
        initStringResource();
    }

    /**
     * 添加停靠，空列表
     *
     * @param context
     */
    public StopOverAdapter(boolean needDetailStopInfo, StopOverActivity context) {
        this.needDetailStopInfo = needDetailStopInfo;
        // Starts empty; stops are added later through add, addAll or setAll.
        dataBindLogic = new DataBindLogic(new ArrayList<OrderDetailStop>(), R.id.rb_city, R.id.rb_airport, needDetailStopInfo);
        this.context = context;

        initStringResource();
    }

    /**
     * 初始化需要显示的字符串
     */
    private void initStringResource() {
        // Only stops with an empty order number get this city when bound.
        defaultCity = context.getString(R.string.my_order_stop_default_city);
    }

    @Override
    @NonNull
    public EhiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView requires.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stop_over, parent, false);
        return new EhiViewHolder(v, parent);
    }

    @Override
    public void onBindViewHolder(EhiViewHolder holder, int position) {
        // Rows are numbered from one, so position 0 shows "停靠1".
        String label = "停靠" + (position + 1);
        holder.tvStopItemLabel.setText(label);

        //设置每个控件的tag
        holder.etAddress.setTag(position);
        holder.tvCity.setTag(position);
        holder.etComment.setTag(position);
        holder.btnDelete.setTag(position);
        holder.btnContinue.setTag(position);
        holder.btnStop.setTag(position);

        // A non-empty order number marks a stop loaded from an existing order. Otherwise the row
        // is treated as a newly added stop.
        OrderDetailStop stop = dataBindLogic.originalDataList.get(position);
        if (!TextUtils.isEmpty(stop.getOrderNo())) {
            //地点
            if (stop.getIsAirport()) {
                // Remembered on ivArrow before the radio is checked, so the check listener's
                // onCheckedAirport can put this name into the address box.
                String airport = stop.getAirportName();
                //如果是机场，需要记住机场
                holder.ivArrow.setTag(airport); //记住机场
                // A check that changes the group's selection fires the group listener, which runs
                // onCheckedAirport and marks the stop as an airport. If the button was already
                // checked, no event fires.
                holder.rbAirport.setChecked(true);
            } else {
                //地址
                // The tvMap tag is the address that onCheckedCity restores, so checking city on a
                // holder recycled from an airport row keeps this stop's address.
                holder.tvMap.setTag(stop.getStopAddress());
                // Like the airport case, this fires the group listener only when the selection
                // changes.
                holder.rbCity.setChecked(true);
                // Set explicitly, because no check event fires when the holder was already in city
                // mode.
                holder.etAddress.setText(stop.getStopAddress());
            }

            //城市
            holder.tvCity.setText(stop.getCity());

            //备注
            holder.etComment.setText(stop.getComment());

            //停靠时间
            if (!TextUtils.isEmpty(stop.getArrivalTime())) {
                // Expected in dataFormat's form. A string that fails to parse is logged, and the
                // button keeps the text and clickability it had before.
                String arrivalTime = stop.getArrivalTime();
                try {
                    Date date = dataFormat.parse(arrivalTime);
                    if (date != null) {
                        holder.btnStop.setText(stopLabelFormat.format(date));
                        // A recorded arrival time makes the stop button read-only.
                        holder.btnStop.setClickable(false);
                    }
                } catch (ParseException e) {
                    myLogger.e(e);
                }
            } else {
                // Without an arrival time the button goes back to its tappable default, undoing
                // any recycled read-only state.
                holder.btnStop.setText("停靠");
                holder.btnStop.setClickable(true);
            }

            //继续时间
            if (!TextUtils.isEmpty(stop.getLeaveTime())) {
                // Handled like the arrival time, but for the continue button.
                String leaveTime = stop.getLeaveTime();
                try {
                    Date date = dataFormat.parse(leaveTime);
                    if (date != null) {
                        holder.btnContinue.setText(continueLabelFormat.format(date));
                        holder.btnContinue.setClickable(false);
                    }
                } catch (ParseException e) {
                    myLogger.e(e);
                }
            } else {
                // Resets the continue button to tappable when no leave time is recorded.
                holder.btnContinue.setText("继续");
                holder.btnContinue.setClickable(true);
            }

            //显示费用信息列表
            List<StopOverConfigData> configDataList = stopToStopOverEnums(stop);
            // A rebound row gets its fee cells anew.
            holder.gridLayout.removeAllViews();

            // The cells for hotel, tolls, parking and other charges are built anew on every bind.
            // Each is placed at the grid row and column that stopToStopOverEnums assigns.
            for (int i = 0; i < configDataList.size(); i++) {
                //生成动态布局
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_stop_over_expense_detail, null, false);
                //填充内容
                StopOverConfigData data = configDataList.get(i);
                if (data == null) {
                    // A null entry ends the whole bind, so later cells are not added.
                    return;
                }

                TextView tvExpenseLabel = (TextView) convertView.findViewById(R.id.tv_expense_label);
                EditText etExpenseContent = (EditText) convertView.findViewById(R.id.et_expense_context);

                //存在一个bug
                //在初始化EditText时，如果没有text，TextWatcher是没有方法回调的
                //因此在显示订单的停靠信息时，如果停靠信息给了初始化值，那么TextWatcher是有方法回调
                //但是如果停靠信息没有给出初值
                //那么在第一次onBind的时候，是不会触发监听器的
                //一个经典bug
                tvExpenseLabel.setText(data.getTargetFieldDesc());
                // The watcher captures this bind's position, not a view tag. It writes through the
                // setter named by the config data.
                TextWatcher watcher = dataBindLogic.onTextChange(position, data);
                etExpenseContent.removeTextChangedListener(watcher);
                etExpenseContent.addTextChangedListener(watcher);
                // The text is set after the watcher is attached, so the initial value is also
                // written back. For example, a stop with no hotel charge gets "0" here, and the
                // watcher calls the setter with 0.0.
                etExpenseContent.setText(data.getValue());

                //加入gridLayout的布局参数
                GridLayout.LayoutParams itemLayoutParams = new GridLayout.LayoutParams(
                        GridLayout.spec(data.getRowIndex()),
                        GridLayout.spec(data.getColumnIndex()));

                // The cell was inflated without a parent, so these GridLayout params alone decide
                // its cell.
                holder.gridLayout.addView(convertView, itemLayoutParams);
            }
        } else {
            //配置默认值
            holder.tvCity.setText(defaultCity);
            // A recycled holder still shows another stop's texts, times and fee cells.
            holder.etAddress.setText(stop.getStopAddress());
            holder.etComment.setText(stop.getComment());
            holder.btnStop.setText("停靠");
            holder.btnStop.setClickable(true);
            holder.btnContinue.setText("继续");
            holder.btnContinue.setClickable(true);
            // New stops show no fee grid.
            holder.gridLayout.removeAllViews();
        }

    }

    @Override
    public int getItemCount() {
        // Read from the shared list, so it reflects removals made through remove at once.
        return dataBindLogic.originalDataList.size();
    }

    /**
     * 将某个停靠信息对象转化为停靠的费用枚举值
     *
     * @param stop
     * @return 补录配置数据的集合
     */
    private List<StopOverConfigData> stopToStopOverEnums(OrderDetailStop stop) {
        // Returns four entries laid out in a 2x2 grid. Each is typed double.class, so its watcher
        // parses the text as a number.
        List<StopOverConfigData> list = new ArrayList<>();

        //住宿费 (0,0)
        StopOverConfigData hotel = new StopOverConfigData(double.class, "HotelCharge", "住宿费", chargeConvertString(stop.getHotelCharge()), 0, 0);
        list.add(hotel);

        //路桥费 (0,1)
        StopOverConfigData tolls = new StopOverConfigData(double.class, "TollsCharge", "路桥费", chargeConvertString(stop.getTollsCharge()), 0, 1);
        list.add(tolls);

        //停车费 (1,0)
        StopOverConfigData parking = new StopOverConfigData(double.class, "ParkingCharge", "停车费", chargeConvertString(stop.getParkingCharge()), 1, 0);
        list.add(parking);

        //其他费用 (1,1)
        StopOverConfigData other = new StopOverConfigData(double.class, "OtherCharge", "其他费用", chargeConvertString(stop.getOtherCharge()), 1, 1);
        list.add(other);

        return list;
    }

    /**
     * 如果费用小于等于0，用户没有输入，就写费用为0
     *
     * @param charge
     * @return
     */
    private String chargeConvertString(double charge) {
        // Zero or negative becomes "0". Otherwise Double's string form is used, so 12.5 gives
        // "12.5" and 3 gives "3.0".
        return charge <= 0 ? "0" : String.valueOf(charge);
    }

    /**
     * 绑定数据
     *
     * @param stop
     */
    public void add(OrderDetailStop stop) {
        // Appends and notifies one inserted row at the end.
        dataBindLogic.add(stop);
    }

    /**
     * 增加数据
     *
     * @param stops
     */
    public void addAll(OrderDetailStop... stops) {
        // Wraps the varargs as a list and appends them in order.
        dataBindLogic.addAll(Arrays.asList(stops));
    }

    /**
     * 增加数据
     *
     * @param stops
     */
    public void addAll(List<OrderDetailStop> stops) {
        dataBindLogic.addAll(stops);
    }

    /**
     * 设置数据
     *
     * @param stops
     */
    public void setAll(OrderDetailStop... stops) {
        // Replaces the whole list and refreshes every row.
        dataBindLogic.setAll(stops);
    }


    /**
     * 移除某项数据
     *
     * @param position
     */
    public void remove(int position) {
        // The removal also rebinds every remaining row, so the labels and position tags stay
        // matched to the shifted indices.
        dataBindLogic.remove(position);
    }

    /**
     * 设置停靠按钮的点击事件
     *
     * @param onClickStopOverBtnListener
     */
    public void setOnClickStopOverBtnListener(OnClickStopOverBtnListener onClickStopOverBtnListener) {
        // May stay null. Each click handler checks for null and does nothing in that case.
        this.onClickStopOverBtnListener = onClickStopOverBtnListener;
    }

    /**
     * 获取某一页面停靠列表集合
     *
     * @return
     */
    public List<OrderDetailStop> getList() {
        // Returns the live list that rows write into, not a copy.
        return dataBindLogic.getOriginalDataList();
    }

    /**
     * Listeners are attached once, when the holder is built. They find their stop through view
     * tags set on each bind, or through getAdapterPosition, so one holder can serve different
     * stops over time.
     */
    public class EhiViewHolder extends RecyclerView.ViewHolder {

        //上方选项
        RadioGroup radioGroup;
        RadioButton rbCity;
        RadioButton rbAirport;
        /**
         * 暂定显示停靠框和停靠费用列表项
         */
        TextView tvStopItemLabel;//停靠项标签
        ImageView ivArrow;//机场时，下拉框箭头
        TextView tvMap;//城市时，地图提示
        //停靠内容
        TextView tvCity; //城市库中选择的城市
        TextView etAddress;  //具体地址
        EditText etComment; //备注
        //费用明细
        GridView gdCostList;//费用明细列表栅栏
        /**
         * Holds the fee cells that onBindViewHolder adds and clears on each bind.
         */
        GridLayout gridLayout;
        //删除、停靠和继续按钮
        Button btnDelete; //删除
        //停靠按钮
        Button btnStop;
        //继续按钮
        Button btnContinue;

        public EhiViewHolder(@NonNull View v, @NonNull ViewGroup parent) {
            // Any view the layout lacks here would make a later call on its field fail.
            super(v);

            gridLayout = (GridLayout) v.findViewById(R.id.gl_cost_list);

            //停靠选择
            rbCity = (RadioButton) v.findViewById(R.id.rb_city);
            rbAirport = (RadioButton) v.findViewById(R.id.rb_airport);
            tvStopItemLabel = (TextView) v.findViewById(R.id.tv_stop_item_label);
            //费用明细
            gdCostList = (GridView) v.findViewById(R.id.gd_cost_list);
            //-----停靠内容
            //具体地址
            etAddress = (TextView) v.findViewById(R.id.tv_address);
            // Attached before any tag exists. The watcher skips writes while the tag is null, so
            // text set during construction changes no stop.
            etAddress.addTextChangedListener(dataBindLogic.onAddressTextChange(etAddress));
            //城市库选择
            tvCity = (TextView) v.findViewById(R.id.tv_city);
            // The city text is written to the stop through cityConfigData's setter, using the row
            // from tvCity's tag.
            tvCity.addTextChangedListener(dataBindLogic.onTextChange(tvCity, cityConfigData));
            //备注
            etComment = (EditText) v.findViewById(R.id.et_comment);
            etComment.addTextChangedListener(dataBindLogic.onTextChange(etComment, commentConfigData));

            /**
             * 点击选择城市
             */
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickStopOverBtnListener != null) {
                        // The listener receives the row's views, so it can write a chosen city and
                        // address straight into them. Those edits then reach the stop through
                        // their watchers.
                        onClickStopOverBtnListener.onClickCityBtn(tvCity, etAddress, rbAirport);
                    }
                }
            });

            //-----
            //停靠和继续时间
            //用于记录用户选择的停靠时间和继续时间
            initDetailStopInfo(v);

            // Found after initDetailStopInfo has run, while tvMap and ivArrow are assigned further
            // down. This listener only runs on later check changes, when all three exist.
            radioGroup = (RadioGroup) v.findViewById(R.id.rg_stop_type);
            //点击单选按钮后,改变EditText上方的内容
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (checkedId == R.id.rb_airport) {//点击航班
                        // In airport mode the address box is disabled, and the airport choice is
                        // expected to come through the arrow button's listener.
                        etAddress.setEnabled(false);
                        onCheckedAirport();
                    } else if (checkedId == R.id.rb_city) {//点击城市
                        etAddress.setEnabled(true);
                        onCheckedCity();
                    }

                    //将单选按钮和当前位置传递给数据逻辑
                    dataBindLogic.onCheckBoxChange(checkedId, getAdapterPosition());
                }
            });

            //点击查看地图
            tvMap = (TextView) v.findViewById(R.id.tv_map);
            tvMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickStopOverBtnListener != null) {
                        // Same hand-off as the city click, with the address box for a map pick.
                        onClickStopOverBtnListener.onClickMapBtn(tvCity, etAddress);
                    }
                }
            });
            //点击弹出、收起机场列表框
            ivArrow = (ImageView) v.findViewById(R.id.iv_arrow_airport);
            ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickStopOverBtnListener != null) {
                        // Opens or closes the airport list through the listener, which gets the
                        // same views to fill.
                        onClickStopOverBtnListener.onClickArrowBtn(tvCity, etAddress);
                    }
                }
            });
        }


        /**
         * 点击航班所作出的操作
         */
        private void onCheckedAirport() {
            tvMap.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            // The tvMap and ivArrow tags keep one remembered text per mode. Leaving city mode
            // stores the current address on tvMap, and the airport name saved on ivArrow is
            // restored. For example, "Road 5" is kept on tvMap while an airport name is shown,
            // then comes back on switching to city.
            if (!TextUtils.isEmpty(etAddress.getText().toString())) {
                //设置相应tag，记住地址
                tvMap.setTag(etAddress.getText().toString());
            }


            if (ivArrow.getTag() == null) {
                // With nothing remembered, the box is cleared, so the city address does not carry
                // over as an airport name.
                etAddress.setText(null);
            } else {
                etAddress.setText((String) ivArrow.getTag());
            }
        }

        /**
         * 点击城市所作出的操作
         */
        private void onCheckedCity() {
            tvMap.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);

            // Mirror of onCheckedAirport: the airport text is saved on ivArrow and the city
            // address saved on tvMap is restored.
            if (!TextUtils.isEmpty(etAddress.getText().toString())) {
                //设置相应tag
                ivArrow.setTag(etAddress.getText().toString());
            }

            if (tvMap.getTag() == null) {
                etAddress.setText(null);
            } else {
                etAddress.setText((String) tvMap.getTag());
            }
        }

        /**
         * 设置详细的停靠信息
         *
         * @param view
         */
        private void initDetailStopInfo(View view) {
            btnDelete = (Button) view.findViewById(R.id.btn_delete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the button is tapped, so it is the position tagged by the latest
                    // bind.
                    final int index = (int) v.getTag();

                    // Removal waits for the confirm button. The left button does nothing, which
                    // leaves the list unchanged.
                    context.getDialogFactory().showConfirmDialog("确定删除此中途停靠吗？", "删除", new EhiConfirmDialog.ConfirmBtnListener() {
                        @Override
                        public void onClickLeftBtn(View v) {

                        }

                        @Override
                        public void onClickRightBtn(View v) {
                            //设置为不可点
                            v.setClickable(false);
                            remove(index);
                        }
                    }, DELETE_STOP_OVER_DIALOG_TAG);
                }
            });
            btnStop = (Button) view.findViewById(R.id.btn_stop);
            btnStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current time is stored as the arrival time in dataFormat's form, and the
                    // button then shows the same moment through stopLabelFormat.
                    Date date = new Date(System.currentTimeMillis());

                    int index = (int) v.getTag();
                    dataBindLogic.getOriginalDataList().get(index).setArrivalTime(dataFormat.format(date));
                    // Once tapped, the button stays read-only until a bind with no arrival time
                    // resets it.
                    v.setClickable(false);

                    ((Button) v).setText(stopLabelFormat.format(date));
                }
            });
            btnContinue = (Button) view.findViewById(R.id.btn_continue);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = new Date(System.currentTimeMillis());

                    int index = (int) v.getTag();
                    // Same pattern as the stop button, but it records the leave time.
                    dataBindLogic.getOriginalDataList().get(index).setLeaveTime(dataFormat.format(date));
                    v.setClickable(false);

                    ((Button) v).setText(continueLabelFormat.format(date));
                }
            });

            //如果不需要详细的信息，就隐藏停靠和继续按钮，删除按钮居中
            if (!needDetailStopInfo) {
                btnStop.setVisibility(View.GONE);
                btnContinue.setVisibility(View.GONE);
                btnDelete.setGravity(Gravity.CENTER);
                // The cast needs btnDelete's parent in the layout to be a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnDelete.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                btnDelete.setLayoutParams(params);
            }
        }

    }

    /**
     * 与业务相关的逻辑
     * 面向set方法编程，通过反射调用set方法
     */
    private class DataBindLogic {
        /**
         * 原始数据列表
         */
        List<OrderDetailStop> originalDataList;
        /**
         * 标记机场、地点的单选框
         */
        int rbCityId;
        /**
         * Compared against the checked id in onCheckBoxChange. Any id other than the airport id
         * counts as city.
         */
        int rbAirportId;

        //需要显示的停靠信息
        NeedDetailStopInfoEnum stopInfoEnum;


        /**
         * Keeps the given list without copying it, so the adapter and its caller share one list.
         */
        public DataBindLogic(List<OrderDetailStop> originalDataList,
                             int rbCityId,
                             int rbAirportId,
                             boolean needDetailStopInfo) {
            this.originalDataList = originalDataList;
            this.rbCityId = rbCityId;
            this.rbAirportId = rbAirportId;

            //设置显示哪些停靠信息
            if (needDetailStopInfo) {
                // Chosen from the same flag the adapter keeps. Nothing in this adapter reads it.
                stopInfoEnum = NeedDetailStopInfoEnum.ALL_SHOW;
            } else {
                stopInfoEnum = NeedDetailStopInfoEnum.ONlY_DELETE;
            }
        }


        /**
         * 单选按钮被点击，就改变对应的实体
         *
         * @param checkedId
         * @param selectIndex
         */
        void onCheckBoxChange(@IdRes int checkedId, int selectIndex) {
            if (checkedId == rbAirportId) {
                // Switching to airport clears the stored street address. Switching to city clears
                // the stored airport name.
                originalDataList.get(selectIndex).setIsAirport(true);
                originalDataList.get(selectIndex).setStopAddress("");
            } else {
                originalDataList.get(selectIndex).setIsAirport(false);
                originalDataList.get(selectIndex).setAirportName("");
            }
        }

        /**
         * 在具体地址的输入框内的输入
         *
         * @param view
         * @return
         */
        TextWatcher onAddressTextChange(final View view) {
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //获取当前tag值
                    if (view.getTag() != null) {
                        // The tag is the row position set in onBindViewHolder.
                        int selectIndex = (int) view.getTag();
                        if (TextUtils.isEmpty(s)) {
                            originalDataList.get(selectIndex).setAirportName("");
                            originalDataList.get(selectIndex).setStopAddress("");
                        } else {
                            // Both fields get the trimmed text, since the box serves either mode.
                            // onCheckBoxChange later empties the field the selected mode does not
                            // use.
                            originalDataList.get(selectIndex).setAirportName(s.toString().trim());
                            originalDataList.get(selectIndex).setStopAddress(s.toString().trim());
                        }
                    }
                }
            };
        }

        /**
         * 创建文本框内容监听器
         *
         * @param selectIndex 数据位置
         * @param dataEnum    数据枚举值
         * @return 实例化后的监听对象
         */
        TextWatcher onTextChange(final int selectIndex, final StopOverConfigData dataEnum) {
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A cleared fee is written as 0, as a stop without that fee holds.
                    String target = TextUtils.isEmpty(s) && dataEnum.getDataType() == double.class ? "0" : s.toString();
                    // Text that starts or ends with "." is not written, so "12." waits until it
                    // becomes "12.5".
                    if (!target.endsWith(".") && !target.startsWith(".")) {

                        //通过反射拿到某个属性的set方法
                        OrderDetailStop stop = originalDataList.get(selectIndex);

                        // Any failure is logged and leaves the stop unchanged. This covers a
                        // missing setter, a setter with another parameter type, or text such as
                        // "1-2" that Double.valueOf cannot parse.
                        try {
                            Method targetMethod = OrderDetailStop.class.getMethod(dataEnum.getTargetFieldSetter(), dataEnum.getDataType());
                            if (dataEnum.getDataType() == double.class) {
                                // The Double is unboxed by reflection to match the setter's double
                                // parameter.
                                targetMethod.invoke(stop, Double.valueOf(target));
                            } else {
                                targetMethod.invoke(stop, target);
                            }
                        } catch (Exception e) {
                            myLogger.e(e);
                        }
                    }
                }
            };
        }

        /**
         * 创建文本框内容监听器（针对城市库中选择的城市而言）
         *
         * @param view     文本框
         * @param dataEnum 数据枚举值
         * @return 实例化后的监听对象
         */
        TextWatcher onTextChange(final View view, final StopOverConfigData dataEnum) {
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //获取当前tag值
                    if (view.getTag() != null) {
                        // Unlike the position-based watcher, the row comes from the view tag at
                        // the moment of the change, so the holder's one watcher follows whatever
                        // row it shows.
                        int selectIndex = (int) view.getTag();
                        String target = s.toString();
                        // Same skip rule as the position-based watcher: a leading or trailing "."
                        // is ignored. Empty text clears the field on the stop.
                        if (!target.endsWith(".") && !target.startsWith(".")) {

                            //通过反射拿到某个属性的set方法
                            OrderDetailStop stop = originalDataList.get(selectIndex);

                            try {
                                // cityConfigData and commentConfigData are declared as
                                // String.class, so for the city and comment boxes the else branch
                                // passes the raw text.
                                Method targetMethod = OrderDetailStop.class.getMethod(dataEnum.getTargetFieldSetter(), dataEnum.getDataType());
                                if (dataEnum.getDataType() == double.class) {
                                    targetMethod.invoke(stop, Double.valueOf(target));
                                } else {
                                    targetMethod.invoke(stop, target);
                                }
                            } catch (Exception e) {
                                myLogger.e(e);
                            }
                            // Logged at error level after every accepted change, even when the
                            // write failed.
                            myLogger.e(stop.toString());
                        }
                    }
                }
            };
        }

        /**
         * 增加数据
         *
         * @param stop
         */
        public void add(OrderDetailStop stop) {
            originalDataList.add(stop);
            // The new item's index is the last one, size minus one.
            notifyItemInserted(originalDataList.size() - 1);
        }

        /**
         * 增加数据
         *
         * @param stops
         */
        public void addAll(OrderDetailStop... stops) {
            addAll(Arrays.asList(stops));
        }

        /**
         * 增加数据
         *
         * @param stops
         */
        public void addAll(List<OrderDetailStop> stops) {
            originalDataList.addAll(stops);
            // The start index is the old size. For example, 3 stops plus 2 added gives a size of
            // 5, so the range starts at 3 with a count of 2.
            notifyItemRangeInserted(originalDataList.size() - stops.size(), stops.size());
        }

        /**
         * 设置数据，会覆盖前面的数据
         *
         * @param stops
         */
        public void setAll(OrderDetailStop... stops) {
            // Clearing first makes this a replace, not an append. A full refresh is sent because
            // every row may have changed.
            originalDataList.clear();
            originalDataList.addAll(Arrays.asList(stops));
            notifyDataSetChanged();
        }

        /**
         * 获取原始数据列表
         *
         * @return
         */
        public List<OrderDetailStop> getOriginalDataList() {
            return originalDataList;
        }


        /**
         * 移除某项数据
         *
         * @param position
         */
        public void remove(int position) {
            // Same object as this, reached through the outer adapter's field.
            dataBindLogic.originalDataList.remove(position);
            // Announces the removal first, so RecyclerView can animate the row out.
            notifyItemRemoved(position);

            //刷新其他位置的数据
            notifyItemRangeChanged(0, dataBindLogic.originalDataList.size());
        }

    }

    /**
     * 停靠按钮点击监听器，用于响应该事件
     * 在EhiViewHolder的内部类中调用该事件处理函数
     */
    public interface OnClickStopOverBtnListener {
        /**
         * Each callback gets the row's views, not its stop, so edits made through them reach the
         * list only by way of the text watchers.
         */
        void onClickArrowBtn(@NonNull TextView tvCity, @NonNull TextView etAddress);

        void onClickMapBtn(@NonNull TextView tvCity, @NonNull TextView etAddress);

        void onClickCityBtn(@NonNull TextView tvCity, @NonNull TextView etAddress, @NonNull RadioButton rbAirport);
    }
}
