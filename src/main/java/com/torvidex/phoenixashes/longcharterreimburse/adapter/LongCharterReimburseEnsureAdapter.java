/*
 * Draws the reimbursement rows in three layouts and gathers every edit into one
 * SubmitReimbursementMdl. initSubmitFields prefills that model from the login response and the
 * loaded data. Editable rows and the four road and bridge inputs write back to it through
 * WrapTextWatcher. The total row's TextView is kept, so any charge edit recomputes the displayed
 * total as the loaded total plus the model's road and bridge cost. The activity reads the model
 * for submission and for the photo upload summary id.
 */
package com.torvidex.phoenixashes.longcharterreimburse.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.MyLogger;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.data.model.DriverAmountReimbursementMdl;
import com.torvidex.phoenixashes.data.model.DriverBankMdl;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.model.SubmitReimbursementMdl;
import com.torvidex.phoenixashes.longcharterreimburse.activity.LongCharterReimburseEnsureActivity;
import com.melsatro.ehibaseui.component.recycleview.CommonRecyclerAdapter;
import com.melsatro.ehibaseui.component.recycleview.CommonViewHolder;

import java.util.List;

public class LongCharterReimburseEnsureAdapter extends CommonRecyclerAdapter<AdapterItemData> {

    private MyLogger logger = MyLogger.getLogger(LongCharterReimburseEnsureAdapter.class.getSimpleName());

    private TextView mTvTotalAmount;
    /**
     * Set only through setHasAcrossRoadAndBridgeCharge and never cleared.
     */
    private boolean mHasAcrossRoadAndBridgeCharge = false;
    /**
     * Upper bound taken from the charge row's content; the road and bridge cost entered may not
     * exceed it.
     */
    private double mAcrossRoadAndBridgeThresholdCharge = 0;
    /**
     * Parsed from the content of the row titled TOTAL_AMOUNT when that row binds; stays 0 until
     * then.
     */
    private double mPrimitiveTotalAmount;

    /**
     * Drops a single typed space by returning an empty replacement; returning null keeps any other
     * input, so pasted text with spaces among other characters still gets through. One array is
     * shared by all editable rows.
     */
    private InputFilter[] mInputFilters = new InputFilter[] {
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (" ".equals(source.toString())) {
                        return "";
                    } else {
                        return null;
                    }
                }
            }
    };

    private SubmitReimbursementMdl mSubmitModel = new SubmitReimbursementMdl();



    public LongCharterReimburseEnsureAdapter(Context context, List<AdapterItemData> items) {
        super(context, items);
    }

    /**
     * True only when a charge row exists and the model's road and bridge cost is still 0.
     */
    public boolean isNeedEditAcrossAndBridgeCharge() {
        return mHasAcrossRoadAndBridgeCharge && mSubmitModel.acrossRoadAndBridgeTotalCost() == 0;
    }

    public void setHasAcrossRoadAndBridgeCharge() {
        this.mHasAcrossRoadAndBridgeCharge = true;
    }

    /**
     * Example: a loaded total of 300 plus a road and bridge cost of 45.5 gives 345.5.
     */
    public double getTotalAmount() {
        return mPrimitiveTotalAmount + mSubmitModel.acrossRoadAndBridgeTotalCost();
    }

    public SubmitReimbursementMdl getSubmitModel() {
        return mSubmitModel;
    }

    /**
     * Overwrites the summary id that the activity restored after recreation with the freshly
     * loaded one.
     */
    public void initSubmitFields(DriverAmountReimbursementMdl data) {
        PasswordValidatingResponse validatingResponse = TorviDexApp.getTorviDexApp().getValidatingResponse();
        if (null == validatingResponse) {
            // Falls back to the stored response when the app holds none in memory.
            validatingResponse = YHYYUtils.getPasswordValidatingResponse(TorviDexApp.getTorviDexApp());
        }
        mSubmitModel.carPlateNum = validatingResponse.getPlateNo();
        mSubmitModel.driverNo = validatingResponse.getDriverNo();
        mSubmitModel.summaryId = data.getSummaryID();
        mSubmitModel.reimbursementNo = data.getReimbursementNo();

        DriverBankMdl bankModel = data.getDriverBank();
        // Without bank data the three bank fields keep whatever the model already held.
        if (null != bankModel) {
            mSubmitModel.accountName = bankModel.getThird_part_account_name();
            mSubmitModel.bankName = bankModel.getThird_part_bank_name();
            mSubmitModel.bankNum = bankModel.getThird_part_account_no();
        }
    }

    @Override
    protected int getLayoutRes(AdapterItemData data, int position) {
        // Example: isEdit true gives the input layout whatever the fid; isEdit false with fid 20
        // gives the charge layout; anything else is a plain row.
        return !data.isEdit ? (data.fid == AdapterItemData.FID_ACROSS_ROAD_AND_BRIDGE ? R.layout.recycle_item_reimburse_ensure_charge : R.layout.recycle_item_reimburse_ensure_normal):
                R.layout.recycle_item_reimburse_ensure_et;
    }

    @Override
    public void convert(CommonViewHolder holder, AdapterItemData data, int position) {
        // The view type is compared with the layout ids returned by getLayoutRes.
        switch (holder.getViewType()) {
            case R.layout.recycle_item_reimburse_ensure_normal:
                setupNormalItem(holder, data);
                break;
            case R.layout.recycle_item_reimburse_ensure_charge:
                setupChargeItem(holder, data);
                break;
            case R.layout.recycle_item_reimburse_ensure_et:
                setupEditableItem(holder, data);
                break;
        }
    }

    private void setupNormalItem(CommonViewHolder holder, AdapterItemData data) {
        holder.setText(R.id.tv_title, data.title);
        holder.setText(R.id.tv_content, data.content);
        if (data.title.equals(AdapterItemData.TOTAL_AMOUNT)) {
            // Non-numeric content throws NumberFormatException here.
            mPrimitiveTotalAmount = Double.parseDouble(data.content);
            mTvTotalAmount = holder.getView(R.id.tv_content);
            // Shows the plain double form, so 345.5 reads "345.5" until a charge edit reformats it
            // to "345.50".
            mTvTotalAmount.setText(String.valueOf(this.getTotalAmount()));
        }
    }

    private void setupEditableItem(CommonViewHolder holder, AdapterItemData data) {
        holder.setText(R.id.tv_title, data.title);

        EditText evContent = holder.getView(R.id.et_content);
        evContent.setHint("请输入" + data.title);
        // Rows recycle views, so the previous row's watcher is removed first; otherwise the
        // setText below would write this row's text into the other row's field.
        Object oldWatcher = evContent.getTag(R.id.et_content);
        if (oldWatcher instanceof TextWatcher) {
            evContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        evContent.setText(getSubmitValue(data.title));
        // getSubmitValue never returns null, so the cursor lands at the end of even an empty
        // field.
        evContent.setSelection(getSubmitValue(data.title).length());
        // The bank number gets a numeric keyboard and a Done action; every other field gets text
        // input and Next.
        evContent.setInputType(data.title.equals(AdapterItemData.TITLE_BANK_NUM) ? InputType.TYPE_CLASS_NUMBER: InputType.TYPE_CLASS_TEXT);
        evContent.setImeOptions(data.title.equals(AdapterItemData.TITLE_BANK_NUM) ? EditorInfo.IME_ACTION_DONE: EditorInfo.IME_ACTION_NEXT);
        evContent.setFilters(mInputFilters);
        // Stored as a tag below so the next bind of this view can detach it.
        WrapTextWatcher watcher = new WrapTextWatcher(evContent) {
            @Override
            protected void text(EditText editText, String content) {
                putSubmitModel(data.title, content);
            }
        };
        evContent.addTextChangedListener(watcher);
        evContent.setTag(R.id.et_content, watcher);
    }

    private void putSubmitModel(String tag, String value) {
        if (AdapterItemData.TITLE_CAR_PLATE_NUM.equals(tag)) {
            mSubmitModel.carPlateNum = value.trim();
        } else if (AdapterItemData.TITLE_ACCOUNT_NAME.equals(tag)) {
            mSubmitModel.accountName = value.trim();
        } else if (AdapterItemData.TITLE_BANK_NAME.equals(tag)) {
            mSubmitModel.bankName = value.trim();
        } else {
            mSubmitModel.bankNum = value.trim();
        }
    }

    private String getSubmitValue(String tag) {
        String dest;
        if (AdapterItemData.TITLE_CAR_PLATE_NUM.equals(tag)) {
            dest = mSubmitModel.carPlateNum;
        } else if (AdapterItemData.TITLE_ACCOUNT_NAME.equals(tag)) {
            dest = mSubmitModel.accountName;
        } else if (AdapterItemData.TITLE_BANK_NAME.equals(tag)) {
            dest = mSubmitModel.bankName;
        } else {
            dest = mSubmitModel.bankNum;
        }
        // Null fields become empty text.
        return dest == null ? "" : dest;
    }

    private void setupChargeItem(CommonViewHolder holder, AdapterItemData data) {
        holder.setText(R.id.tv_title, data.title);
        holder.setText(R.id.tv_content, data.content);
        // Non-numeric content throws NumberFormatException here.
        mAcrossRoadAndBridgeThresholdCharge = Double.parseDouble(data.content);

        holder.getView(R.id.ll_across_road_and_bridge).setVisibility(View.VISIBLE);

        EditText etFinancial = holder.getView(R.id.et_financial);
        // An amount of 0 shows as an empty field, not "0.0".
        etFinancial.setText(mSubmitModel.financialAmount == 0 ? "" : mSubmitModel.financialAmount + "");
        etFinancial.addTextChangedListener(new WrapTextWatcher(etFinancial) {
            @Override
            protected void text(EditText editText, String s) {
                // An empty field, or text that does not parse such as ".", counts as 0.
                mSubmitModel.financialAmount = TextUtils.isEmpty(s) ? 0 : parseAmount(s);
                verifyTotalAmount(editText);
            }
        });

        EditText etExpressway = holder.getView(R.id.et_expressway);
        etExpressway.setText(mSubmitModel.expresswayAmount == 0 ? "" : mSubmitModel.expresswayAmount + "");
        etExpressway.addTextChangedListener(new WrapTextWatcher(etExpressway) {
            @Override
            protected void text(EditText editText, String s) {
                mSubmitModel.expresswayAmount = TextUtils.isEmpty(s) ? 0 : parseAmount(s);
                verifyTotalAmount(editText);
            }
        });
        EditText etHighwayOrBride = holder.getView(R.id.et_highway_or_bride);
        etHighwayOrBride.setText(mSubmitModel.highwayAmount == 0 ? "" : mSubmitModel.highwayAmount + "");
        etHighwayOrBride.addTextChangedListener(new WrapTextWatcher(etHighwayOrBride) {
            @Override
            protected void text(EditText editText, String s) {
                mSubmitModel.highwayAmount = TextUtils.isEmpty(s) ? 0 : parseAmount(s);
                verifyTotalAmount(editText);
            }
        });
        EditText etEtc = holder.getView(R.id.et_etc);
        etEtc.setText(mSubmitModel.etcAmount == 0 ? "" : mSubmitModel.etcAmount + "");
        etEtc.addTextChangedListener(new WrapTextWatcher(etEtc) {
            @Override
            protected void text(EditText editText, String s) {
                mSubmitModel.etcAmount = TextUtils.isEmpty(s) ? 0 : parseAmount(s);
                verifyTotalAmount(editText);
            }
        });

    }

    private void verifyTotalAmount(EditText curEdit) {
        if (mAcrossRoadAndBridgeThresholdCharge < mSubmitModel.acrossRoadAndBridgeTotalCost()) {
            // Clearing re-enters this field's watcher with empty text, which sets its amount to 0
            // before the total below is redrawn. Example: limit 100, financial 60, expressway 50
            // gives 110, so expressway is cleared and the cost drops to 60.
            curEdit.setText("");
            ((LongCharterReimburseEnsureActivity)mContext).tip("四项费用总和不可大于过路桥费");
        }
        // Null until the total row has been bound.
        if (null != mTvTotalAmount) {
            mTvTotalAmount.setText(String.format("%.2f", getTotalAmount()));
        }
    }

    /**
     * Returns 0 for anything Double.parseDouble rejects, such as "-" or ".".
     */
    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


}
