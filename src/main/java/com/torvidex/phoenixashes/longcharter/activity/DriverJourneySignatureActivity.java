/*
 * Lets the driver draw a signature for a long-charter schedule and hands it to the presenter for
 * upload. onCreate binds the views, sets up the presenter and reads the DriverScheduleMdl from the
 * launching Intent. The complete button checks that something was drawn, that the network is up
 * and that a bitmap exists. It then passes the bitmap, the schedule and the logged-in user's ID to
 * the presenter, and uploadImageSucceed closes the screen.
 */
package com.torvidex.phoenixashes.longcharter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.phoenixashes.OldBaseActivity;
import com.torvidex.phoenixashes.data.model.DriverScheduleMdl;
import com.torvidex.phoenixashes.longcharter.contract.IDriverJourneyContract;
import com.torvidex.phoenixashes.longcharter.presenter.OldDriverJourneyPresenter;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.phoenixashes.utils.UEUtil;
import com.melsatro.ehibaseui.component.EhiDrawingBoard;

/**
 * 长包车——司机行程签名界面
 */

public class DriverJourneySignatureActivity extends OldBaseActivity implements View.OnClickListener {
    private static final String TITLE_LABEL = "签名板";
    private Button                           btnSignatureToCompleted;
    private EhiDrawingBoard                  ivCanvas;
    private DriverScheduleMdl                scheduleMdl;
    private IDriverJourneyContract.IDriverJourneyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_journey_signature);
        initView();
        // The new presenter is not kept here; the field is filled from retrofitPresenter on the
        // next line, so the cast depends on that base-class field holding a presenter of this
        // contract.
        new OldDriverJourneyPresenter(this);
        presenter = (IDriverJourneyContract.IDriverJourneyPresenter) retrofitPresenter;
        // Null if the Intent has no extra under DriverScheduleMdl.TAG; it is passed to the
        // presenter as is.
        scheduleMdl = (DriverScheduleMdl) getIntent().getSerializableExtra(DriverScheduleMdl.TAG);
    }

    private void initView() {
        ivCanvas = (EhiDrawingBoard) findViewById(R.id.iv_canvas);
        btnSignatureToCompleted = (Button) findViewById(R.id.btn_signature_to_completed);
        Button btnClean = (Button) findViewById(R.id.btn_clean);
        Button buttonBack = (Button) findViewById(R.id.button_back);
        buttonBack.setVisibility(View.VISIBLE);
        TextView textviewTitle = (TextView) findViewById(R.id.textview_title);
        textviewTitle.setText(TITLE_LABEL);
        textviewTitle.setVisibility(View.VISIBLE);
        btnSignatureToCompleted.setOnClickListener(this);
        btnSignatureToCompleted.setClickable(true);
        btnClean.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fast-tap guard runs before the switch, so it throttles all three buttons, including
        // back.
        if (UEUtil.isFastDoubleClick()) {
            ToastUtil.makeText("亲，点的慢一点");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_signature_to_completed: {
                signatureCompleted();
                break;
            }
            case R.id.btn_clean: {
                clearCanvas();
                break;
            }
            case R.id.button_back: {
                finish();
                break;
            }
        }
    }

    /**
     * Each check shows its own toast and returns before any upload starts; the order means an
     * empty canvas is reported even when the network is also down.
     */
    private void signatureCompleted() {
        if (!ivCanvas.isDrew()) {
            ToastUtil.makeText("亲，签名后才能上传哦");
            return;
        }
        if (!UEUtil.checkNetworkState()) {
            ToastUtil.makeText("当前无网络无法上传");
            return;
        }
        if(ivCanvas.getBaseBitmap() != null) {
            String driverNo = DaoUtils.getUserInfoDaoInstance(TorviDexApp.getTorviDexApp()).queryUserInfo().getUserID();
            presenter.saveBitmapAsFileAndUpload(ivCanvas.getBaseBitmap(), scheduleMdl, driverNo);
            // Disabled right after the upload is handed off so further taps cannot start a second
            // upload; nothing in this class turns it back on.
            btnSignatureToCompleted.setClickable(false);
        }
    }

    private void clearCanvas() {
        ivCanvas.clearCanvas();
    }

    /**
     * Public callback for a successful upload; it ends the screen.
     */
    public void uploadImageSucceed() {
        finish();
    }

}
