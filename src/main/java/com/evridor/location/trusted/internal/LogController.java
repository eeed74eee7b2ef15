/*
 * Mirrors each log call to Android Log and appends it as a comma-separated line to
 * tl_service_log.csv in a tl_data folder on external storage. The single enum instance opens that
 * file in append mode at construction. The static i, d, w and e methods write to the file first
 * and then to Log, and profileTime adds timing lines. useNewFile rotates the file into two
 * numbered backups and reopens it. Every write locks on the stream, and a failed open or write
 * leaves the stream null.
 */
package com.evridor.location.trusted.internal;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public enum LogController {

	INSTANCE;

	private static final String TAG = "PerformanceLog";
	private File file = null;
	private FileOutputStream foStream = null;
	/**
	 * Month.day.year on a 12-hour clock with milliseconds and an AM/PM marker; the constructor
	 * fixes the zone to GMT.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"MM.dd.yyyy hh:mm:ss.SSS a");
	private static final String FILE_NAME = "tl_service_log.csv";
	private static final String FILE_NAME_service = "tl_log.csv";
	private static final String FILE_NAME_1 = "tl_log1.csv";
	private static final String FILE_NAME_2 = "tl_log2.csv";
	private static final String FILE_DIR  = "tl_data";
	
	LogController() {
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		open();
	}

	public static LogController getInstance() {
		return INSTANCE;
	}
	
	private void open() {
		if (file == null) {
			File extns = Environment.getExternalStorageDirectory();
			File dir = new File(extns.getAbsoluteFile() + "/" +  FILE_DIR);
			file = new File(dir, FILE_NAME);
			
			try {
				if (!dir.exists()) {
					// mkdir creates only this last folder, not any missing parents.
					dir.mkdir();
				}
				
				if (!file.exists()) {
					file.createNewFile();
				}
				
				foStream = new FileOutputStream(file, true);
				
			} catch (Exception ex) {
				Log.i(TAG, "Create/Open File error:" + ex.toString());
				foStream = null;
			}
		}
	}

	/**
	 * Deletes tl_log2 first so that tl_log1 can be renamed onto it, then moves the current log to
	 * tl_log1 and opens an empty tl_service_log, so the oldest of three generations is dropped on
	 * each call.
	 */
	public void useNewFile() {
		
		File extns = Environment.getExternalStorageDirectory();
		File dir = new File(extns.getAbsoluteFile() + "/" +  FILE_DIR);
		file = new File(dir, FILE_NAME);
		File file1 = new File(dir,FILE_NAME_1);
		File file2 = new File(dir,FILE_NAME_2);
		
		try {
			if (foStream != null) {
				try {
					// The current stream is closed before its file is renamed away.
					foStream.close();
				} catch (Exception ex) {
					Log.e(TAG, "Close File error.", ex);
				}
			}
			if (!dir.exists()) {
				dir.mkdir();
			}
			if(file2.exists()) {			
				file2.delete();
			}
			
			file2 = new File(dir,FILE_NAME_2);
			if(file1.exists()) {
								
				file1.renameTo(file2);
			}
			
			file1 = new File(dir,FILE_NAME_1);
			if(file.exists()) {
				
				file.renameTo(file1);
			}
			
			file = new File(dir, FILE_NAME);
			if(!file.exists()) {
				file.createNewFile();
			}
			
			foStream = new FileOutputStream(file, true);
			
		} catch (Exception ex) {
			Log.i(TAG, "Create/Open File error:" + ex.toString());
			foStream = null;
		}		
	}
			
	
	public void close() {		
		try {
			synchronized (foStream) {
				foStream.flush();
				foStream.close();
				foStream = null;
				file = null;
				sdf = null;
			}
		} catch (Exception ex) {
			Log.e(TAG, "Close File error.", ex);
			foStream = null;
		}
	}

	private void writeLog(String tag, String s, Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// The stack trace is appended after the message, so one entry spans several lines of the
		// file.
		e.printStackTrace(pw);
		writeLog(tag, s + " " + sw.toString());
	}

	private void writeLog(String tag, String s) {
		try {
			synchronized (foStream) {
				// Each entry is time, tag and message joined by commas, ended by a newline and
				// flushed at once.
				foStream.write(sdf.format(System.currentTimeMillis())
						.getBytes());
				foStream.write(",".getBytes());
				foStream.write(tag.getBytes());
				foStream.write(",".getBytes());
				foStream.write(s.getBytes());
				foStream.write("\n".getBytes());
				foStream.flush();
			}
		} catch (Exception ex) {
			Log.e(TAG, "Write to buffer error.", ex);
			foStream = null;
		}
	}

	/**
	 * For tStart 1000 and tEnd 1250, the line ends with the two formatted times and 250ms.
	 */
	public static void profileTime(String item, long tStart, long tEnd) {
		INSTANCE._profileTime(item, tStart, tEnd);
	}

	private void _profileTime(String item, long tStart, long tEnd) {
		String s = sdf.format(System.currentTimeMillis())
				+ ",Profiling-"
				+ item + "," + sdf.format(tStart) + "," + sdf.format(tEnd)
				+ "," + (tEnd - tStart) + "ms \n";

		try {
			synchronized (foStream) {
				foStream.write(s.getBytes());
				foStream.flush();
			}
		} catch (Exception ex) {
			Log.e(TAG, "Write to buffer error.", ex);
			foStream = null;
		}
	}

	public static int i(String tag, String msg) {
		INSTANCE.writeLog(tag, msg);
		return Log.i(tag, msg);
	}

	public static int d(String tag, String msg) {
		INSTANCE.writeLog(tag, msg);
		return Log.d(tag, msg);
	}

	public static int w(String tag, String msg) {
		INSTANCE.writeLog(tag, msg);
		return Log.w(tag, msg);
	}

	public static int e(String tag, String msg, Throwable tr) {
		INSTANCE.writeLog(tag, msg, tr);
		return Log.e(tag, msg, tr);
	}
}
