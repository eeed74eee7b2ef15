/*
 * Writes and reads two plain text logs, a GPS log and an order log, in a fixed folder under the
 * public external storage directory. CreateText makes the folder and the GPS file, and printOrder,
 * printOrderStart and readDataFromSD all check it before they touch the order file. print appends
 * timestamped GPS entries, printOrder appends to the order log, printOrderStart overwrites it, and
 * readDataFromSD returns its whole content.
 */
package com.torvidex.model.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

public class FileUtil {
	public static String LOCAL_PATH;
	private static MyLogger logger = MyLogger.getLogger("FileUtil");
	
	
	/**
	 * 创建一个GPS文本记录
	 * @return 目录和文件均已存在或创建成功时返回true
	 * @throws IOException
	 */
    public static boolean CreateText() throws IOException{
    	// Returns false only when mkdirs or createNewFile throws; their boolean results are not
    	// checked, so the method also returns true when the folder and file already exist.
    	boolean flag;
    	File path;
        path =new File(Environment.getExternalStoragePublicDirectory("nofs")+File.separator+"ehaiCar");
        flag=false;
        // The folder is made first because createNewFile below needs its parent directory to
        // exist.
        if (!path.exists()) {
        	try {
				 path.mkdirs();
			} catch (Exception e) {
				return flag;
			}
        }

        path=new File(Environment.getExternalStoragePublicDirectory("nofs")+File.separator+"ehaiCar"+File.separator+"ehaiGps.txt");
        if(!path.exists()){
        	try {
				path.createNewFile();
			} catch (Exception e) {
				return flag;
			}
        }
        return true;
    }

    /**
	 * 创建一个订单文本记录
	 * @throws IOException
	 */
    public static void CreateTextOrder() throws IOException{
    	File path;
        path =new File(Environment.getExternalStoragePublicDirectory("nofs")+File.separator+"ehaiCar");
        // Follows the same steps as CreateText but for the order file, and it swallows every
        // exception, so it gives no signal of success.
        if (!path.exists()) {
            try {
                path.mkdirs();
            } catch (Exception e) {
            }
        }

        path=new File(Environment.getExternalStoragePublicDirectory("nofs")+File.separator+"ehaiCar"+File.separator+"ehaiOrder.txt");
        if(!path.exists()){
        	try {
				path.createNewFile();
			} catch (Exception e) {
			}
        }
    }

    //追加文件
    public static void print(String msg) {
    	FileWriter fw= null;
    	BufferedWriter bf = null;
        try {
            // HH is a 24-hour hour.
            SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String myDate = myFmt.format(new Date()).toString();

            // The true flag opens the file in append mode, so entries build up across calls.
            fw =new FileWriter(Environment.getExternalStoragePublicDirectory("nofs")+File.separator+"ehaiCar"+File.separator+"ehaiGps.txt",true);
            bf =new BufferedWriter(fw);
            // Each entry is the timestamp and "[]", a newline, the message, another newline, and
            // then newLine's separator, so entries are divided by a blank line.
            String myreadline=myDate+"[]"+"\n"+msg;
            bf.write(myreadline+"\n");   //写入文件
            bf.newLine();            //向文件中写入换行
            bf.flush();              //刷新缓冲区

        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
        	e.printStackTrace();
		}finally{
			if(fw!=null){
				try {
					fw.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if(bf!=null){
				try {
					bf.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
    }

    /**
     * 追加订单内容
     * @param msg
     */
    public static void printOrder(String msg) {
    	FileWriter fw = null;
    	BufferedWriter bf = null;
        try {
            // The order file is opened only after CreateText succeeds. CreateText checks the folder and
            // ehaiGps.txt, not this file, and nothing is written when it returns false.
            if (CreateText()) {
                fw =new FileWriter(Environment.getExternalStoragePublicDirectory("nofs")+File.separator+"ehaiCar"+File.separator+"ehaiOrder.txt",true);
                bf =new BufferedWriter(fw);
                bf.write(msg);   //写入文件
                bf.flush();              //刷新缓冲区
                bf.close();
                fw.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        	try {
        		bf.close();
                fw.close();
			} catch (Exception e1) {
			}
		}
    }
    /**
     * 新建start文本
     */
    public static void printOrderStart(String msg) {
        FileWriter fw = null;
        BufferedWriter bf = null;
        try {
            if (CreateText()) {
                // false opens the order file in overwrite mode, so msg replaces any earlier
                // content.
                fw =new FileWriter(Environment.getExternalStoragePublicDirectory("nofs")+File.separator+"ehaiCar"+File.separator+"ehaiOrder.txt",false);
                bf =new BufferedWriter(fw);
                bf.write(msg);   //写入文件
                bf.flush();              //刷新缓冲区
                bf.close();
                fw.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (bf != null) {
                    bf.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e1) {
            }
        }
    }
    /**
     * 读取SD卡文件，返回文件内容
     */
    public static String readDataFromSD(){
    	//如果手机已插入sd卡,但是没有文件夹所以要先创建文件夹
    	File path;
        String result;
    	result="";
    	try {
            path =new File(Environment.getExternalStoragePublicDirectory("nofs")+File.separator+"ehaiCar"+File.separator+"ehaiOrder.txt");
            // An empty string is returned both when CreateText reports failure and when reading
            // throws.
            if(!CreateText()){
    			result= "";
    		}else{
    			FileInputStream inputStream = new FileInputStream(path);
    			// The buffer is sized from available() and filled by a single read, and the bytes
    			// are then decoded as UTF-8.
    			byte[] buffer = new byte[inputStream.available()];
    			inputStream.read(buffer);
    			inputStream.close();
    			result = EncodingUtils.getString(buffer, "UTF-8");
    		}
		} catch (Exception e) {
			return "";
		}
    	return result;
    }
}
