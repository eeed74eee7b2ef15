/*
 * Displays one image from a URL passed in the start intent, and lets the user download it through
 * the presenter by pressing the confirm button. enterPage starts the screen only for a non-empty
 * URL. onCreate checks the URL again and shows a failure tip when it is empty.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.myorder.contract.CheckPickupPlateContract;
import com.torvidex.phoenixashes.myorder.presenter.CheckPickupPlatePresenter;
import com.torvidex.phoenixashes.utils.ImageViewUtils;

public class CheckPickupPlateActivity extends BaseActivity<CheckPickupPlateContract.Presenter> implements CheckPickupPlateContract.View {
    public static final String IMG_URL = "imgUrl";
    private String imgUrl;
    @BindView(R.id.iv_gallery)
    ImageView ivGallery;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_activity_check_pickup_plate);
        ButterKnife.bind(this);
        // The presenter is not stored here; the download click relies on the presenter field being
        // set during this construction.
        new CheckPickupPlatePresenter(this);
        // The URL is kept in a field because the download click reuses it; when it is empty the
        // tip is shown, and a click still passes that empty value on.
        imgUrl = getIntent().getStringExtra(IMG_URL);
        loadImage(imgUrl);
    }

    private void loadImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            tip("图片获取失败");
        } else {
            ImageViewUtils.loadImage(imgUrl, ivGallery);
        }
    }

    @OnClick(R.id.btn_confirm)
    void onClickDownLoadImage() {
        presenter.downLoadImage(imgUrl);
    }

    public static void enterPage(String imgUrl, Activity activity) {
        // A null or empty URL starts nothing.
        if (!TextUtils.isEmpty(imgUrl)) {
            Intent intent = new Intent(activity, CheckPickupPlateActivity.class);
            intent.putExtra(IMG_URL,imgUrl);
            activity.startActivity(intent);
        }
    }
}
