package com.torvidex.model.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: 提示有新版本, 确认后在后台线程把安装包下载到应用的外部文件目录(带进度框),
 * 下载完成后打开系统安装界面. 启动页只在需要更新时调用, 因此提示框不能取消.
 */
public class UpdateManager {

	private static final int TIMEOUT = 30000;
	private static final int BUFFER_SIZE = 8192;

	private static MyLogger log = MyLogger.getLogger("UpdateManager");

	private final Context mContext;
	/** 安装包下载地址 */
	private final String downloadUrl;
	/** 保存的文件名, 为空时按下载地址或版本号生成 */
	private final String fileName;
	/** 新版本号 */
	private final String versionNo;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ProgressDialog progressDialog;

	public UpdateManager(Context context, String downloadUrl, String fileName, String versionNo) {
		this.mContext = context;
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
		this.versionNo = versionNo;
	}

	/**
	 * 弹出更新提示
	 */
	public void checkUpdateInfo() {
		if (isContextGone()) {
			return;
		}
		String message = TextUtils.isEmpty(versionNo) ? "发现新版本, 请更新后使用。"
				: "发现新版本 " + versionNo + ", 请更新后使用。";
		new AlertDialog.Builder(mContext)
				.setTitle("版本更新")
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startDownload();
					}
				})
				.show();
	}

	private void startDownload() {
		if (TextUtils.isEmpty(downloadUrl)) {
			showDownloadFailed("下载地址无效");
			return;
		}
		final File apkFile = getApkFile();
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("正在下载新版本");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressNumberFormat(null);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		new Thread("UpdateManager-download") {
			@Override
			public void run() {
				try {
					download(apkFile);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							installApk(apkFile);
						}
					});
				} catch (Exception e) {
					log.e(e);
					apkFile.delete();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							showDownloadFailed("请检查网络后重试");
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 在当前(后台)线程下载安装包
	 */
	private void download(File apkFile) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("下载失败, 响应码:" + code);
			}
			final int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(apkFile);
			byte[] buffer = new byte[BUFFER_SIZE];
			int read;
			int done = 0;
			int lastPercent = -1;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				done += read;
				if (total > 0) {
					final int percent = (int) (done * 100L / total);
					if (percent != lastPercent) {
						lastPercent = percent;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								updateProgress(percent);
							}
						});
					}
				}
			}
			out.flush();
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
	}

	private void updateProgress(int percent) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgress(percent);
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing() && !isContextGone()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	private void showDownloadFailed(String reason) {
		if (isContextGone()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
				.setTitle("下载失败")
				.setMessage(reason)
				.setCancelable(false)
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startDownload();
					}
				});
		if (mContext instanceof Activity) {
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					((Activity) mContext).finish();
				}
			});
		}
		builder.show();
	}

	/**
	 * 打开系统安装界面
	 */
	private void installApk(File apkFile) {
		if (!apkFile.exists()) {
			showDownloadFailed("安装包不存在");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 与应用声明的 FileProvider 一致: 包名 + ".fileprovider"
			uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apkFile);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			log.e(e);
			Toast.makeText(mContext, "无法打开安装程序", Toast.LENGTH_LONG).show();
		}
	}

	private File getApkFile() {
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			// 外部存储不可用时存到应用内部目录
			dir = new File(mContext.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, getApkFileName());
	}

	private String getApkFileName() {
		if (!TextUtils.isEmpty(fileName)) {
			return fileName;
		}
		String path = Uri.parse(downloadUrl).getLastPathSegment();
		if (path != null && path.toLowerCase().endsWith(".apk")) {
			return path;
		}
		return "torvidex_" + (TextUtils.isEmpty(versionNo) ? "update" : versionNo) + ".apk";
	}

	private boolean isContextGone() {
		return mContext instanceof Activity && ((Activity) mContext).isFinishing();
	}
}
