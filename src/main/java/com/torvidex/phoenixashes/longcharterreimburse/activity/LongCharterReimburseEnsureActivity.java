/*
 * Shows a long-charter reimbursement form, lets the driver attach up to six photos and submits the
 * result through the presenter. onCreate builds the list, restores any saved photo file and
 * summary id, then asks the presenter to fetch the data. The presenter reports back through
 * displayFetching, showMsg, updateUploadedCount and the loading callbacks. The adapter holds the
 * submit model that all edits write to, and the same adapter is handed to presenter.submit. The
 * photo result handlers read the summary id from that model.
 */
package com.torvidex.phoenixashes.longcharterreimburse.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.DriverAmountReimbursementMdl;
import com.torvidex.phoenixashes.longcharterreimburse.adapter.AdapterItemData;
import com.torvidex.phoenixashes.longcharterreimburse.adapter.ItemDecorationDivider;
import com.torvidex.phoenixashes.longcharterreimburse.adapter.LongCharterReimburseEnsureAdapter;
import com.torvidex.phoenixashes.longcharterreimburse.contract.LongCharterReimburseEnsureContract;
import com.torvidex.phoenixashes.longcharterreimburse.presenter.LongCharterReimburseEnsurePresenter;
import com.torvidex.phoenixashes.utils.UEUtil;
import com.melsatro.ehibaseui.component.dialog.EhiConfirmDialog;
import com.melsatro.ehibaseui.component.dialog.EhiSimpleConfirmDialog;
import com.melsatro.ehibaseui.component.recycleview.WrapRecyclerView;
import com.sanfriend.theimagepicker.TheImagePickerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LongCharterReimburseEnsureActivity extends BaseActivity<LongCharterReimburseEnsureContract.Presenter>
     implements LongCharterReimburseEnsureContract.View, View.OnClickListener{

    public static final String MSG_QUERY_FAILED = "报销费用查询失败";
    public static final String MSG_SUBMIT_SUCCESS = "费用上传成功";
    public static final String MSG_NONE_REIMBURSE = "没有要报销的费用";
    public static final String TAG_DIALOG_MSG = "tag_dialog_msg";
    public static final String TAG_DIALOG_MSG_NO_CANCEL = "tag_dialog_msg_no_cancel";
    public static final String TAG_DIALOG_EDIT_ACROSS_ROAD = "tag_dialog_edit_across_road";
    public static final String TAG_DIALOG_ENSURE_SUBMIT = "tag_dialog_ensure_submit";

    public static final String TAG_DIALOG_BACK_PRESSED = "tag_dialog_back_pressed";

    /**
     * Cap on photos for the whole reimbursement; the picker is given what is left of it.
     */
    public static final int MAX_UPLOAD_COUNT = 6;
    /**
     * Request codes let onActivityResult tell a gallery result from a camera result.
     */
    private static final int REQUEST_CODE_PICKER_PICTURE = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 17;
    private static final String STATE_FILE_PATH = "state_file_path";
    private static final String STATE_SUMMARY_ID = "state_summary_id";

    @BindView(R.id.recycler_view)
    WrapRecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btConfirm;

    private LongCharterReimburseEnsureAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so appending to it and notifying the
     * adapter is enough to show new rows.
     */
    private List<AdapterItemData> mItems = new ArrayList<>();
    private TextView mTvPhotoPickerCount;
    /**
     * Kept in a field and saved across recreation because the camera writes into this file and the
     * result arrives in onActivityResult.
     */
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_charter_reimburse_ensure);
        presenter = new LongCharterReimburseEnsurePresenter(this);
        ButterKnife.bind(this);
        initView();
        // A camera or picker result can come back before the refetch ends, so the photo file and
        // the summary it belongs to are restored here.
        if (savedInstanceState != null) {
            String filePath = savedInstanceState.getString(STATE_FILE_PATH);
            if (filePath != null) {
                mFile = new File(filePath);
            }
            // initView must run first, because the adapter that owns the submit model is created
            // there.
            mAdapter.getSubmitModel().summaryId = savedInstanceState.getInt(STATE_SUMMARY_ID);
        }
        initData();
    }

    private void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemDecorationDivider itemDecorationDivider = new ItemDecorationDivider(this, 0, 1, Color.LTGRAY);
        recyclerView.addItemDecoration(itemDecorationDivider);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new LongCharterReimburseEnsureAdapter(this, mItems);
        recyclerView.setAdapter(mAdapter);

        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        presenter.fetchReimburseInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Both branches end in presenter.submit(mAdapter); the first only warns when a
                // road and bridge charge exists but none of its details were entered.
                if (mAdapter.isNeedEditAcrossAndBridgeCharge()) {
                    showEditAcrossAndBridgeChargeDialog();
                } else {
                    showSubmitEnsureDialog();
                }
                break;
            case R.id.bt_local_upload:
                if (presenter.ensureUpload()) {
                    if (UEUtil.isSDCardCanNotUse()) {
                        tip("SD卡不可用, 请开启权限");
                    } else {
                        Intent intent = new Intent(this, TheImagePickerActivity.class);
                        // Example: with 2 photos already uploaded, the picker allows 6 - 2 = 4
                        // more.
                        intent.putExtra("com.sanfriend.theimagepicker.extra.selection_limit", MAX_UPLOAD_COUNT - presenter.getTotalUploadedCount());
                        startActivityForResult(intent, REQUEST_CODE_PICKER_PICTURE);
                    }
                }
                break;
            case R.id.bt_camera_upload:
                if (presenter.ensureUpload()) {
                    if (!UEUtil.isCameraCanUse()) {
                        tip("相机不可用, 请开启权限");
                    } else {
                        // One fixed file name in the cache dir is reused for every shot, so each
                        // photo overwrites the one before it.
                        mFile = new File(getCacheDir(), "camera_temp.png");
                        if (!mFile.exists()) {
                            try {
                                // A failure is only logged; the camera is still launched with the
                                // file's URI.
                                mFile.createNewFile();
                            } catch (IOException e) {
                                myLogger.e(e);
                            }
                        }
                        // The authority must match the FileProvider declared for this package, or
                        // getUriForFile throws.
                        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
                    }
                }
                break;
        }
    }

    @Override
    public void displayFetching(DriverAmountReimbursementMdl data) {
        btConfirm.setVisibility(View.VISIBLE);
        // The presenter turns the data into rows using the adapter, so the rows land in mItems,
        // which the adapter already shows.
        mItems.addAll(presenter.dataConvertItems(data, mAdapter));
        View footer = LayoutInflater.from(this).inflate(R.layout.recycle_item_reimburse_ensure_footer, recyclerView, false);
        // Kept for updateUploadedCount, which must therefore not run before this method has.
        mTvPhotoPickerCount = (TextView) footer.findViewById(R.id.tv_upload_status);
        footer.findViewById(R.id.bt_local_upload).setOnClickListener(this);
        footer.findViewById(R.id.bt_camera_upload).setOnClickListener(this);
        recyclerView.addFooterView(footer);
        // Setting the confirm button visible above also changes onBackPressed, which now asks
        // before leaving.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        setProgressIndicator(true);
    }

    @Override
    public void hideLoading() {
        setProgressIndicator(false);
    }

    @Override
    public void updateUploadedCount(int count) {
        // Example: a count of 3 displays 已上传3张.
        mTvPhotoPickerCount.setText("已上传" + count + "张");
    }

    @Override
    public void showMsg(String msg) {
        if (msg != null) {
            // Matched by exact text, so only messages equal to these constants close the screen,
            // through a dialog the user cannot cancel; any other text gets a plain prompt and the
            // screen stays open.
            if (msg.equals(MSG_QUERY_FAILED) ||
                    msg.equals(MSG_SUBMIT_SUCCESS) ||
                    msg.equals(MSG_NONE_REIMBURSE)
                    ) {
                getDialogFactory().showPromptMessage(msg, TAG_DIALOG_MSG_NO_CANCEL, new EhiSimpleConfirmDialog.SimpleConfirmBtnListener() {
                            @Override
                            public void onClickDialogBtn(View v) {
                                finish();
                            }
                        }, false);
            } else {
                getDialogFactory().showPromptMessage(msg, TAG_DIALOG_MSG);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString(STATE_FILE_PATH, mFile.getAbsolutePath());
        }
        // Always saved, even before data arrives, so onCreate can restore it without a null check.
        outState.putInt(STATE_SUMMARY_ID, mAdapter.getSubmitModel().summaryId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera returns another result code, so nothing is uploaded.
        if (resultCode == RESULT_OK) {
            // summaryId was copied into the submit model by initSubmitFields when the data loaded,
            // or restored in onCreate after a recreation.
            int summaryId = mAdapter.getSubmitModel().summaryId;
            switch (requestCode) {
                case REQUEST_CODE_PICKER_PICTURE:
                    presenter.uploadPickedPhotos(summaryId, data);
                    break;
                case REQUEST_CODE_TAKE_PHOTO:
                    presenter.uploadTakePhoto(summaryId, mFile);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only a button that is exactly INVISIBLE exits at once; VISIBLE, which displayFetching
        // sets, or GONE brings up the dialog.
        if (btConfirm.getVisibility() == View.INVISIBLE) {
            finish();
        } else {
            showBackPressedDialog();
        }
    }

    private void showBackPressedDialog() {
        getDialogFactory().showConfirmDialog(TAG_DIALOG_BACK_PRESSED, "订单尚未提交, 是否退出", "继续填写", "退出", new EhiConfirmDialog.ConfirmBtnListener() {
            // The left button runs no code, so the user stays on the form.
            @Override
            public void onClickLeftBtn(View v) {

            }

            @Override
            public void onClickRightBtn(View v) {
                finish();
            }
        });
    }

    private void showEditAcrossAndBridgeChargeDialog() {
        getDialogFactory().showConfirmDialog(TAG_DIALOG_EDIT_ACROSS_ROAD, "过路桥费详情未填", "继续填写", "确认提交", new EhiConfirmDialog.ConfirmBtnListener() {
            @Override
            public void onClickLeftBtn(View v) {

            }

            @Override
            public void onClickRightBtn(View v) {
                // Submits even though the road and bridge details are still empty.
                presenter.submit(mAdapter);
            }
        });
    }

    private void showSubmitEnsureDialog() {
        getDialogFactory().showPromptMessage("是否确认提交？", TAG_DIALOG_ENSURE_SUBMIT, new EhiSimpleConfirmDialog.SimpleConfirmBtnListener() {
            @Override
            public void onClickDialogBtn(View v) {
                // Reached only when no road and bridge details are pending.
                presenter.submit(mAdapter);
            }
        });
    }
}
