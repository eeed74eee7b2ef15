/*
 * Shows a mileage entry dialog with an optional address row, set up by a FillMileageLogicEnum
 * passed in the fragment arguments. The factories build the argument Bundle and attach the click
 * listener directly to the instance. onCreateDialog inflates the layout, applies the enum through
 * changeSecondViewState, and wires the confirm button and the map link. The map link opens
 * SelectAddressActivity for a result, and onActivityResult writes the returned address into the
 * second field. Callers read the entries with getMileText and getAddressText.
 */
package com.torvidex.phoenixashes.myorder.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.phoenixashes.myorder.activity.SelectAddressActivity;
import com.melsatro.ehibaseui.component.EhiTitleBar;
import com.melsatro.ehibaseui.component.dialog.EhiNoFixPlaceDialog;

import java.io.Serializable;

/**
 * 填里程Dialog
 */
public class FillMileageDialog extends EhiNoFixPlaceDialog {
    /**
     * Argument key for an address that pre-fills the second field; it is only written when the
     * caller's address is non-empty.
     */
    private static final String ADDRESS_TAG = "address_tag";
    /**
     * Argument key for the FillMileageLogicEnum; without it onCreateDialog skips the title,
     * cancelable and address row setup.
     */
    private static final String LOGIC_ENUM_TAG = "logic_enum_tag";
    /**
     * Request code that onActivityResult matches to pick up the address chosen in
     * SelectAddressActivity.
     */
    private static final int ORDER_ADDRESS_CODE = 2000;
    /**
     * Argument key from which onCreateDialog reads a serialized listener; when present, that
     * listener replaces the one set by the factory.
     */
    private static final String LISTENER_TAG = "listener_tag";
    //tv
    private TextView tvSecondLabel;
    private TextView tvDialogTitle;
    private TextView tvMap;
    //et
    private EditText etFirst;
    private EditText etSecond;
    //btn
    private Button btnConfirm;
    //ll
    private LinearLayout llSecond;
    //line
    private View secondLine;
    //titleBar
    private EhiTitleBar titleBar;
    /**
     * A null listener lets confirm simply dismiss; otherwise the dialog closes only when onClick
     * returns true. The factories set it on the instance, not in the arguments.
     */
    private FillMileageOnclickListener onclickListener;
    @NonNull
    public static FillMileageDialog newInstance(int startType) {
        Bundle args = new Bundle();
        args.putInt("dialog_location", startType);
        FillMileageDialog fragment = new FillMileageDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @NonNull
    public static FillMileageDialog newInstance(int startType, int yAxis) {
        Bundle args = new Bundle();
        args.putInt("dialog_location", startType);
        args.putInt("dialog_location_start_y", yAxis);
        FillMileageDialog fragment = new FillMileageDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @NonNull
    public static FillMileageDialog newInstance(FillMileageLogicEnum logicEntity, FillMileageOnclickListener onclickListener) {
        Bundle args = new Bundle();
        args.putInt("dialog_location", Gravity.TOP);
        args.putSerializable(LOGIC_ENUM_TAG,logicEntity);
        FillMileageDialog fragment = new FillMileageDialog();
        fragment.setOnclickListener(onclickListener);
        fragment.setArguments(args);
        return fragment;
    }
    @NonNull
    public static FillMileageDialog newInstance(FillMileageLogicEnum logicEntity,FillMileageOnclickListener onclickListener, String address) {
        Bundle args = new Bundle();
        args.putInt("dialog_location", Gravity.TOP);
        args.putSerializable(LOGIC_ENUM_TAG,logicEntity);
        if(!TextUtils.isEmpty(address)){
            args.putString(ADDRESS_TAG,address);
        }
        FillMileageDialog fragment = new FillMileageDialog();
        fragment.setOnclickListener(onclickListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These arguments drive every optional step below; a null Bundle gives a dialog with no
        // enum setup and no map link handler.
        final Bundle bundle = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fill_mileage, null);
        builder.setView(view);
        tvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        // This handler opens the address picker. When arguments exist it is replaced further down
        // by the confirm logic, so it only remains when the Bundle is null.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(intent, ORDER_ADDRESS_CODE);
            }
        });
        llSecond = (LinearLayout) view.findViewById(R.id.ll_second);
        secondLine = view.findViewById(R.id.view_second);
        tvSecondLabel = (TextView) view.findViewById(R.id.tv_second_label);
        etFirst = (EditText) view.findViewById(R.id.et_first);
        etSecond = (EditText) view.findViewById(R.id.et_second);
        if(bundle!=null&&bundle.containsKey(ADDRESS_TAG)){
            etSecond.setText(bundle.getString(ADDRESS_TAG));
        }
        titleBar = (EhiTitleBar) view.findViewById(R.id.titleBar);
        // Besides dismissing, this also finishes the host activity.
        titleBar.setLeftBtnClickListener(new EhiTitleBar.TitleBarLeftBtnOnClickListener() {
            @Override
            public void onTitleBarLeftBtnClick(View v) {
                //取消按钮
                dismiss();
                getActivity().finish();
            }
        });
        if (bundle == null) {
            return builder.create();
        } else {
            // The key must exist and hold a non-null value, so a key stored with null counts as
            // absent.
            if(bundle.containsKey(LOGIC_ENUM_TAG)&&bundle.getSerializable(LOGIC_ENUM_TAG)!=null){
                FillMileageLogicEnum logicEntity = (FillMileageLogicEnum) bundle.getSerializable(LOGIC_ENUM_TAG);
                changeSecondViewState(logicEntity);
            }
            if(bundle.containsKey(LISTENER_TAG)&&bundle.getSerializable(LISTENER_TAG)!=null){
                onclickListener = (FillMileageOnclickListener) bundle.getSerializable(LISTENER_TAG);
            }
            // Runs after the listener has been resolved from the arguments, so it receives the
            // final listener; savedInstanceState is non-null when the fragment is being recreated.
            dismissIfRecreatedWithout(savedInstanceState, onclickListener);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确认按钮
                    if (!isDetached()) {
                        if(onclickListener == null){
                            dismiss();
                        }else if( onclickListener.onClick(v)){
                            dismiss();
                        }

                    }
                }
            });
            tvMap = (TextView) view.findViewById(R.id.tv_map);
            tvMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到地图页
                    Intent intent_address = new Intent(getActivity(), SelectAddressActivity.class);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent_address, ORDER_ADDRESS_CODE);
                }
            });
            return builder.create();
        }
    }

    /**
     * 标题,第一个label文字
     * @param logicEntity
     */
    private void changeSecondViewState(FillMileageLogicEnum logicEntity) {
        // If any of these views is missing, the whole setup is skipped.
        if(llSecond!=null&& secondLine !=null&& titleBar !=null){
            int lastMile = TorviDexApp.getTorviDexApp().getDataSource().getLastMile();
            titleBar.setTitle(logicEntity.titleText);
            // For ALREADY_REACH with a last mile of 15230, the text is the prompt, a line break,
            // then the current maximum of 15230 in parentheses.
            tvDialogTitle.setText(logicEntity.dialogTitleText.concat("\n(当前最大里程数："+lastMile+")"));
            // All three enum values pass false, so back presses and outside taps cannot cancel the
            // dialog.
            this.setCancelable(logicEntity.cancelable);
            // SET_OUT hides the address row and its divider, so its null address label is never
            // read.
            if(logicEntity.isOnlyFillMileage){
                llSecond.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
            }else{
                tvSecondLabel.setText(logicEntity.addressLabelText);
            }
        }
    }
    public String getMileText(){
        // Returns an empty string rather than null when nothing was typed; " 120 " becomes "120".
        return TextUtils.isEmpty(etFirst.getText())?"":etFirst.getText().toString().trim();
    }
    @Nullable
    public String getAddressText(){
        // Null comes back only for a field with no characters at all; a field of spaces is not
        // empty to TextUtils, so trimming returns "".
        return TextUtils.isEmpty(etSecond.getText())?null:etSecond.getText().toString().trim();
    }
    public void setAddress(String address){
        etSecond.setText(address);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a null Intent, is ignored.
        if (requestCode == ORDER_ADDRESS_CODE && !isDetached() && data != null) {
            String address = data.getStringExtra(SelectAddressActivity.SELECT_ADDRESS_TAG);
            setAddress(address);
        }
    }

    public void setOnclickListener(FillMileageOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * 填里程对话框的类型：上车、出发、下车
     * isOnlyFillMileage 是否只显示里程输入框
     * titleText 标题文字
     * dialogTitleText 对话框说明文字
     * addressLabelText 地址label的文字
     * cancelable 对话框是否可取消
     */
    public enum FillMileageLogicEnum implements Serializable {
        /**
         * SET_OUT uses the shorter constructor, which leaves addressLabelText null.
         */
        ALREADY_REACH(false, "上车里程数","请输入上车里程数","上车地址",false), SET_OUT(true, "出发里程数","请输入出发里程数",false), GET_OFF(false, "下车里程数","请输入下车里程数","下车地址",false);
        private boolean isOnlyFillMileage;
        private String titleText;
        private String dialogTitleText;
        private String addressLabelText;
        private boolean cancelable;
        FillMileageLogicEnum(boolean isOnlyFillMileage, String titleText, String dialogTitleText, boolean cancelable) {
            this.isOnlyFillMileage = isOnlyFillMileage;
            this.titleText = titleText;
            this.dialogTitleText = dialogTitleText;
            this.cancelable = cancelable;
        }

        FillMileageLogicEnum(boolean isOnlyFillMileage, String titleText, String dialogTitleText, String addressLabelText, boolean cancelable) {
            this.isOnlyFillMileage = isOnlyFillMileage;
            this.titleText = titleText;
            this.dialogTitleText = dialogTitleText;
            this.addressLabelText = addressLabelText;
            this.cancelable = cancelable;
        }
    }
    /**
     * Extends Serializable so that an instance can be stored in the arguments under LISTENER_TAG.
     */
    public interface FillMileageOnclickListener extends Serializable{
        boolean onClick(View v);
    }
}
