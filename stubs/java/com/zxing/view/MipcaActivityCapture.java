// Stand-in for the ZXing-based QR-code scanner screen (not served by any registry).
// NO CAMERA here: the code is read from a picture instead. The screen shows the amount due (when
// given) and lists the image files in the device's Pictures and DCIM directories (found by the
// TheImagePicker stand-in); tapping one decodes the QR code in it with ZXing
// (com.google.zxing:core) and returns RESULT_OK with the code's text in the String extra "result",
// where the scanner put what it read. A picture without a code shows a message and returns
// nothing. Back or 取消 returns RESULT_CANCELED. The views are built in code, so the stand-in needs
// no resources.
package com.zxing.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sanfriend.theimagepicker.TheImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MipcaActivityCapture extends Activity {

    private static final String EXTRA_AMOUNT = "amount";
    private static final String EXTRA_RESULT = "result";
    private static final int REQUEST_READ_IMAGES = 1;

    private final List<File> images = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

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
        hint.setText("请选择顾客付款码的图片");
        hint.setPadding(0, pad, 0, pad);
        root.addView(hint);

        emptyView = new TextView(this);
        emptyView.setText("正在查找图片…");
        root.addView(emptyView);

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < images.size()) {
                    scan(images.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);

        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(TheImagePickerActivity.readPermission()) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{TheImagePickerActivity.readPermission()}, REQUEST_READ_IMAGES);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_IMAGES) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            emptyView.setText("没有读取图片的权限");
        }
    }

    /** Lists the pictures in Pictures and DCIM, newest first. */
    private void loadImages() {
        List<File> found = TheImagePickerActivity.findImages();
        images.clear();
        images.addAll(found);
        adapter.clear();
        for (File f : found) {
            File parent = f.getParentFile();
            adapter.add((parent != null ? parent.getName() + "/" : "") + f.getName());
        }
        adapter.notifyDataSetChanged();
        emptyView.setText("没有找到图片");
        emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Decodes the QR code in the picture; returns its text as the result, or says none was found. */
    private void scan(File picture) {
        String code = decode(BitmapFactory.decodeFile(picture.getAbsolutePath()));
        if (code == null) {
            Toast.makeText(this, "图片中没有识别到付款码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, code);
        setResult(RESULT_OK, data);
        finish();
    }

    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
