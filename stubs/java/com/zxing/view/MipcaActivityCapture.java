// Stand-in for the ZXing-based QR-code scanner screen (not served by any registry).
// NO CAMERA SCANNING is done here: the screen shows the amount due (when given) and a text field
// where the customer's payment code is typed; 确定 returns RESULT_OK with the code in the String
// extra "result", exactly where the scanner put what it read. Back or 取消 returns RESULT_CANCELED.
// The views are built in code, so the stand-in needs no resources.
package com.zxing.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class MipcaActivityCapture extends Activity {

    private static final String EXTRA_AMOUNT = "amount";
    private static final String EXTRA_RESULT = "result";

    private EditText codeEdit;

    /**
     * Opens the screen for result from activity, showing the amount due.
     */
    public static void startActivity(Activity activity, double amount, int requestCode) {
        Intent intent = new Intent(activity, MipcaActivityCapture.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        if (getIntent().hasExtra(EXTRA_AMOUNT)) {
            TextView amountView = new TextView(this);
            amountView.setTextSize(18);
            amountView.setText(String.format(Locale.CHINA, "应付金额：¥%.2f",
                    getIntent().getDoubleExtra(EXTRA_AMOUNT, 0)));
            root.addView(amountView);
        }

        TextView hint = new TextView(this);
        hint.setText("请输入顾客的付款码");
        hint.setPadding(0, pad, 0, 0);
        root.addView(hint);

        codeEdit = new EditText(this);
        codeEdit.setSingleLine(true);
        codeEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        codeEdit.setHint("付款码");
        root.addView(codeEdit, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(MipcaActivityCapture.this, "请输入付款码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT, code);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
