// Stand-in for the TheImagePicker library's picker screen (not served by any registry).
// Lists the image files in the device's Pictures and DCIM directories, lets the user tick up to
// the limit given in the extra "com.sanfriend.theimagepicker.extra.selection_limit" (default 1),
// and returns RESULT_OK with the file Uris as a Parcelable[] in
// "com.sanfriend.theimagepicker.extra.selected_image_uris". Back or 取消 returns RESULT_CANCELED.
// The views are built in code, so the stand-in needs no resources.
package com.sanfriend.theimagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TheImagePickerActivity extends Activity {

    private static final String EXTRA_SELECTION_LIMIT = "com.sanfriend.theimagepicker.extra.selection_limit";
    private static final String EXTRA_SELECTED_IMAGE_URIS = "com.sanfriend.theimagepicker.extra.selected_image_uris";
    private static final int REQUEST_READ_IMAGES = 1;
    /** Folders below Pictures/DCIM searched at most this deep. */
    private static final int MAX_DEPTH = 4;
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private int selectionLimit;
    private final List<File> images = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView titleView;
    private TextView emptyView;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectionLimit = getIntent().getIntExtra(EXTRA_SELECTION_LIMIT, 1);
        if (selectionLimit < 1) {
            Toast.makeText(this, "已达到可选图片的上限", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        buildViews();
        if (needsPermission()) {
            requestPermissions(new String[]{readPermission()}, REQUEST_READ_IMAGES);
        } else {
            loadImages();
        }
    }

    private void buildViews() {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(pad, pad, pad, pad);
        emptyView.setText("正在查找图片…");
        root.addView(emptyView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > selectionLimit) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(TheImagePickerActivity.this,
                            String.format(Locale.CHINA, "最多只能选择%d张图片", selectionLimit), Toast.LENGTH_SHORT).show();
                }
                updateTitle();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(this);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        confirmButton = new Button(this);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        updateTitle();
    }

    private void updateTitle() {
        int checked = listView.getCheckedItemCount();
        titleView.setText(String.format(Locale.CHINA, "选择图片（%d/%d）", checked, selectionLimit));
        confirmButton.setEnabled(checked > 0);
    }

    /** The permission that reads the device's pictures (the QR scanner stand-in asks for it too). */
    public static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean needsPermission() {
        return Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(readPermission()) != PackageManager.PERMISSION_GRANTED;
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

    /** Searches Pictures and DCIM on a worker thread. */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> found = findImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        showImages(found);
                    }
                });
            }
        }, "TheImagePicker").start();
    }

    /** The image files in Pictures and DCIM, newest first (the QR scanner stand-in lists them too). */
    public static List<File> findImages() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 0, found);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 0, found);
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return found;
    }

    private static void collect(File dir, int depth, List<File> out) {
        if (dir == null || depth > MAX_DEPTH) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) {
                    collect(f, depth + 1, out);
                }
            } else if (isImage(f.getName()) && f.length() > 0) {
                out.add(f);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String ext : IMAGE_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    private void showImages(List<File> found) {
        images.clear();
        images.addAll(found);
        adapter.clear();
        for (File f : found) {
            File parent = f.getParentFile();
            adapter.add((parent != null ? parent.getName() + "/" : "") + f.getName());
        }
        adapter.notifyDataSetChanged();
        listView.clearChoices();
        emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
        emptyView.setText("没有找到图片");
        updateTitle();
    }

    private void returnSelection() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < checked.size(); i++) {
            int position = checked.keyAt(i);
            if (checked.valueAt(i) && position < images.size()) {
                uris.add(Uri.fromFile(images.get(position)));
            }
        }
        if (uris.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_IMAGE_URIS, uris.toArray(new Parcelable[0]));
        setResult(RESULT_OK, data);
        finish();
    }
}
