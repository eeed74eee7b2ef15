/*
 * Shows a dialog listing ways to get a photo, then obtains permissions, launches either the camera
 * or an image picker, and hands a decoded, downscaled bitmap to the host activity. A row tap goes
 * to dealClickEvent, which either requests runtime permissions or launches the capture or picker
 * activity directly. When permissions are requested, onRequestPermissionsResult continues the
 * flow. Both routes end in startActivityForResult with the request code of the chosen PickPhoto
 * constant, and onActivityResult matches that code, builds a Bitmap with
 * ImageViewUtils.compressDimension and passes it through pickCompletedCallBack to the listener
 * captured in onAttach. The camera output path lives in photoPath and is saved with the instance
 * state, because the camera app runs while this fragment may be recreated.
 */
package com.torvidex.phoenixashes.myorder.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.phoenixashes.utils.ImageViewUtils;
import com.torvidex.phoenixashes.utils.ToastUtil;
import com.torvidex.phoenixashes.utils.UEUtil;
import com.melsatro.ehibaseui.adapter.AbstractEhiListAdapter;
import com.melsatro.ehibaseui.component.dialog.EhiNoFixPlaceDialog;
import com.melsatro.ehibaseui.util.PermissionHelper;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;
import com.sanfriend.theimagepicker.TheImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description：从相机或相册选择图片
 */

public class PickPhotoDialog extends EhiNoFixPlaceDialog {
    private List<String> list;
    /**
     * Set by goTakePhotoPage just before the camera launches and read back in onActivityResult;
     * onSaveInstanceState keeps it so a recreated instance can still find the captured file.
     */
    private String photoPath;   //从相机选择图片时 图片路径
    private PermissionHelper permissionHelper;
    /**
     * Set only when the attaching Context implements the interface; otherwise it stays null and a
     * picked bitmap is dropped when the dialog dismisses.
     */
    private OnImagePickCompletedListener onImagePickCompletedListener;

    /**
     * Each code is used both for the permission request and for the activity launch of one option,
     * so both callbacks can tell camera from album.
     */
    public static final int CAMERA_REQUEST_CODE = 600;
    public static final int ALBUM_REQUEST_CODE = 800;

    /**
     * Appended to the app's package name to form the FileProvider authority for camera output on
     * API 24 and up; getUriForFile throws if no provider with that authority is declared.
     */
    public static final String FILEPROVIDER = ".fileprovider";

    /**
     * Ties a clickable list position to a request code: position 1 is the camera and position 2
     * the album, so a tap on row 0 or any later row does nothing in dealClickEvent.
     */
    private enum PickPhoto {
        CAMERA(1, CAMERA_REQUEST_CODE),
        ALBUM(2, ALBUM_REQUEST_CODE);

        private int index;
        private int requestCode;

        PickPhoto(int index, int requestCode) {
            this.index = index;
            this.requestCode = requestCode;
        }

        public int getIndex() {
            return index;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    public interface OnImagePickCompletedListener {
        void onImagePickCompleted(Bitmap bitmap);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnImagePickCompletedListener) {
            onImagePickCompletedListener = (OnImagePickCompletedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @NonNull
    public static PickPhotoDialog newInstance() {
        PickPhotoDialog fragment = new PickPhotoDialog();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The helper is created here, so dealClickEvent depends on onCreateDialog having run
        // before any row can be tapped.
        permissionHelper = PermissionHelper.newInstance(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_with_list, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.lv_list);
        // Rows come from a string array resource whose order must match the PickPhoto indices,
        // camera at 1 and album at 2.
        String[] stringList = getActivity().getResources().getStringArray(R.array.tv_select_photo_way);
        list = new ArrayList<>(Arrays.asList(stringList));
        listView.setAdapter(new AbstractEhiListAdapter<String>(list, getActivity()) {
            @Override
            @NonNull
            public MyViewHolder<String> getViewHolder() {
                // Each holder inflates one menu row and caches its TextView in createView, so
                // setData only has to set the text.
                return new MyViewHolder<String>() {
                    private TextView tvMenuItem;

                    @Override
                    public View createView(@NonNull ViewGroup parent) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_menu, parent, false);
                        tvMenuItem = (TextView) view.findViewById(R.id.tv_list_menu_item);
                        return view;
                    }

                    @Override
                    public void setData(String data, View convertView) {
                        tvMenuItem.setText(data);
                    }
                };
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dealClickEvent(position);
            }
        });

        return builder.create();
    }

    private void dealClickEvent(int position) {
        // The camera needs both camera and storage permissions; if either is missing, both are
        // requested under the camera request code and the flow resumes in
        // onRequestPermissionsResult.
        if (position == PickPhoto.CAMERA.getIndex()) {
            //相机
            if (!permissionHelper.hasCameraPermissions(PickPhoto.CAMERA.requestCode) || !permissionHelper.hasReadSDCardPermissions(PickPhoto.CAMERA.requestCode)) {
                permissionHelper.requestPermissionsForFragment(PickPhoto.CAMERA.getRequestCode(), this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                goTakePhotoPage();
            }
        }
        // The album needs only storage read permission; with it the picker opens at once,
        // otherwise the request goes out under the album request code.
        if (position == PickPhoto.ALBUM.getIndex()) {
            //相册
            if (!permissionHelper.hasReadSDCardPermissions(PickPhoto.CAMERA.requestCode)) {
                permissionHelper.requestPermissionsForFragment(PickPhoto.ALBUM.getRequestCode(), this, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                goAlbum();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch decides only by whether compressDimension returns a bitmap from the
        // file at photoPath; a null bitmap dismisses without calling the listener.
        if (requestCode == PickPhoto.CAMERA.getRequestCode()) {
            final Bitmap bitmap = ImageViewUtils.compressDimension(photoPath);
            if (bitmap == null) {
                dismiss();
            } else {
                pickCompletedCallBack(bitmap);
            }
        } else if (requestCode == PickPhoto.ALBUM.getRequestCode()) {
            // A null Intent dismisses. Otherwise only the first URI in the picker's selected-URI
            // extra is decoded, which matches the limit of 1 set in goAlbum. If that extra is
            // missing or empty, nothing happens and the dialog stays open.
            if (data == null) {
                dismiss();
            } else {
                Parcelable[] parcelableUris = data.getParcelableArrayExtra("com.sanfriend.theimagepicker.extra.selected_image_uris");
                if (parcelableUris != null && parcelableUris.length > 0) {
                    Uri uri = (Uri) parcelableUris[0];
                    // The URI's path component is handed to the decoder as a file path.
                    final Bitmap bitmap = ImageViewUtils.compressDimension(uri.getPath());
                    if (bitmap == null) {
                        dismiss();
                    } else {
                        pickCompletedCallBack(bitmap);
                    }
                }
            }
        }
    }

    /**
     * Both branches dismiss, so the dialog closes once a bitmap exists whether or not a listener
     * is set; any listener is called before the dismiss.
     */
    private void pickCompletedCallBack(Bitmap bitmap) {
        if (onImagePickCompletedListener == null) {
            dismiss();
        } else {
            onImagePickCompletedListener.onImagePickCompleted(bitmap);
            dismiss();
        }
    }

    private void goAlbum() {
        Intent intent = new Intent(getActivity(), TheImagePickerActivity.class);
        // Limits the picker to one image, since onActivityResult reads only the first returned
        // URI.
        intent.putExtra("com.sanfriend.theimagepicker.extra.selection_limit", 1);
        startActivityForResult(intent, PickPhoto.ALBUM.getRequestCode());
    }

    private void goTakePhotoPage() {
        // The camera must be usable and an output path must be available before launch; if either
        // check fails, the code only shows a toast and leaves the dialog open.
        if (!UEUtil.isCameraCanUse()) {
            ToastUtil.makeText("系统异常，相机不可用，请检查相关权限");
            return;
        }
        // Stored in the field before launch so onActivityResult can locate the file, even in a
        // recreated instance.
        this.photoPath = ImageViewUtils.getPhotoPath();
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtil.makeText("系统异常，本地存储不可用，请检查相关权限");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        } else {
            //针对版本7.0以上的处理
            Uri photoOutputUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + FILEPROVIDER, new File(photoPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        }
        // 1 is the high-quality value of this extra.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, PickPhoto.CAMERA.getRequestCode());
    }

    @Override
    public void onRequestPermissionsResult(int mRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(mRequestCode, permissions, grantResults);
        // Dispatches on the request code passed in dealClickEvent and checks only the first grant
        // result, which for the camera request is the camera permission. A denial shows a toast
        // and dismisses.
        switch (mRequestCode) {
            case CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goTakePhotoPage();
                } else {
                    ToastUtil.makeText("请开启相机和存储权限");
                    dismiss();
                }
                break;
            case ALBUM_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goAlbum();
                } else {
                    ToastUtil.makeText("请开启存储权限");
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
