/*
 * Static helpers that persist a driver's trip, location, login and per-order progress as key/value
 * pairs, nearly all in the app's default SharedPreferences; stop-over info alone goes to a
 * separate private preferences file named stopInfo. Most features come as a save/get pair, and
 * newer ones add a remove, so both sides must use the same literal key or a read silently falls
 * back to its default. Per-order values are kept apart by appending the order number to a tag,
 * while plain keys hold only the latest value, and the key conf is written by four different
 * savers. Objects are stored as JSON through GsonUtil or as Base64 text of Java serialization.
 * Older methods write with commit, which blocks until the write is done, and newer ones with
 * apply, which updates memory at once and writes to disk in the background. A server-address
 * parser and a running-service check sit alongside.
 */
package com.torvidex.model.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.mapapi.model.LatLng;
import com.torvidex.model.entity.LocationOrderInfo;
import com.torvidex.model.entity.MyCarInfo;
import com.torvidex.model.entity.StopOverInfoNew;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.model.PasswordValidatingRequest;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.utils.GsonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static methods and key-tag fields, with no instance state; a Context is passed in to
 * reach the preferences or the ActivityManager, and GetServerAddress needs none.
 */
public class YHYYUtils {

    /**
     * The key conf is also written by saveArriveTimeCar, saveGPSMiles and saveTimeDownCar, so
     * whichever of the four ran last decides which conf getTimeLoadCar pairs with this time.
     */
    @Deprecated
    public static void saveTimeLoadCar(Context context, String time, String conf) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("load_car_time", time);
        editor.putString("conf", conf);
        editor.commit();
    }

    /**
     * Overwrites the shared conf key as well, which changes the key that getTimeLoadCar,
     * getGPSMiles and getTimeDownCar report.
     */
    public static void saveArriveTimeCar(Context context, String time, String conf) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("arrive_car_time", time);
        editor.putString("conf", conf);
        editor.commit();
    }


    /**
     * Returns a one-entry map of conf to time, or null when either key was never saved. Example:
     * saveTimeLoadCar(ctx, "08:30", "C1") followed by saveGPSMiles(ctx, "12", "C2") makes this
     * return {"C2"="08:30"}, because conf now holds C2.
     */
    public static HashMap<String, String> getTimeLoadCar(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String time = sp.getString("load_car_time", null);
        String conf = sp.getString("conf", null);

        HashMap<String, String> timeConf = null;

        if (conf != null && time != null) {
            timeConf = new HashMap<String, String>();
            timeConf.put(conf, time);
        }
        return timeConf;
    }

    /**
     * Returns the stored arrive time, or null when none was saved; conf plays no part in the
     * result.
     */
    public static String getArriveTimeCar(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String time = sp.getString("arrive_car_time", null);
        String conf = sp.getString("conf", null);

        return time == null ? null : time;
    }

    /**
     * Miles are kept as text, and conf goes into the same shared key the time savers use.
     */
    public static void saveGPSMiles(Context context, String miles, String conf) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("gps_miles", miles);
        editor.putString("conf", conf);
        editor.commit();
    }

    /**
     * The Integer is unboxed for putInt, so a null id throws NullPointerException here and nothing
     * is committed.
     */
    public static void saveWorkDayId(Context context, Integer id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putInt("workDayId", id);
        editor.commit();
    }

    /**
     * The default is the four-letter text "null", not a null reference, so callers must compare
     * with that string to tell that nothing was saved.
     */
    public static String getScheduleCode(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("scheduleCode", "null");
    }

    public static void saveScheduleCode(Context context, String id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("scheduleCode", id);
        editor.commit();
    }

    public static Integer getWorkDayId(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 marks a work day id that was never saved.
        return sp.getInt("workDayId", -1);
    }

    /**
     * Coordinates are stored with String.valueOf rather than putFloat, so the full double
     * precision survives the round trip.
     */
    public static void saveDriverArriveLocation(Context context, double puLat,
                                                double puLng) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("puLat", String.valueOf(puLat));
        editor.putString("puLng", String.valueOf(puLng));
        editor.commit();
    }

    /**
     * Parses both stored strings and rounds each to six decimals, for example 31.23045678 becomes
     * "31.230457" and then 31.230457. Without a saved location both keys default to "0", giving
     * [0.0, 0.0]. If parsing throws, the trace is printed and the list may hold fewer than two
     * entries, so check its size before reading index 1.
     */
    public static List<Double> getDriverArriveLocation(Context context) {
        List<Double> info = new ArrayList<Double>();
        // US symbols keep '.' as the decimal separator, so Double.parseDouble can read the
        // formatted text even under a locale that would print a comma.
        DecimalFormat decimalFormat = new DecimalFormat("#.000000", new DecimalFormatSymbols(Locale.US));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            double puLat = Double.valueOf(sp.getString("puLat", "0"));
            double puLng = Double.valueOf(sp.getString("puLng", "0"));
            info.add(Double.parseDouble(decimalFormat.format(puLat)));
            info.add(Double.parseDouble(decimalFormat.format(puLng)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Same string storage as the arrive location, under destLat and destLng.
     */
    public static void saveDriverFinishLocation(Context context, double destLat,
                                                double destLng) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("destLat", String.valueOf(destLat));
        editor.putString("destLng", String.valueOf(destLng));
        editor.commit();
    }

    /**
     * Same six-decimal rounding and error handling as getDriverArriveLocation, applied to destLat
     * and destLng.
     */
    public static List<Double> getDriverFinishLocation(Context context) {

        List<Double> info = new ArrayList<Double>();
        DecimalFormat decimalFormat = new DecimalFormat("#.000000", new DecimalFormatSymbols(Locale.US));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            double destLat = Double.valueOf(sp.getString("destLat", "0"));
            double destLng = Double.valueOf(sp.getString("destLng", "0"));
            info.add(Double.parseDouble(decimalFormat.format(destLat)));
            info.add(Double.parseDouble(decimalFormat.format(destLng)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * info must be non-null, since both getters are called on it before anything is written.
     */
    public static void saveDriverArriveTime(Context context,
                                            LocationOrderInfo info) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("order_id", info.getOrderId());
        editor.putString("arrive_time", info.getArriveTime());
        editor.commit();
    }

    /**
     * Returns a new object even when nothing was saved, with both fields left null, so a non-null
     * result does not mean data exists.
     */
    public static LocationOrderInfo getDriverArriveTime(Context context) {
        LocationOrderInfo locationOrderInfo = new LocationOrderInfo();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String orderId = sp.getString("order_id", null);
        String arriveTime = sp.getString("arrive_time", null);

        locationOrderInfo.setOrderId(orderId);
        locationOrderInfo.setArriveTime(arriveTime);

        return locationOrderInfo;
    }


    /**
     * conf goes under conf_jump, a key apart from the shared conf, so the time and mileage savers
     * do not touch it.
     */
    public static void saveIsJump(Context context, String conf, boolean isJump) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putString("conf_jump", conf);
        editor.putBoolean("isJump", isJump);
        editor.commit();
    }

    /**
     * Returns exactly one entry; with nothing saved it is {"default"=false}.
     */
    public static HashMap<String, Boolean> getIsJump(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String conf = sharedPreferences.getString("conf_jump", "default");
        Boolean isJump = sharedPreferences.getBoolean("isJump", false);

        HashMap<String, Boolean> hashmap = new HashMap<String, Boolean>();

        hashmap.put(conf, isJump);
        return hashmap;

    }

    /**
     * 保存服务器的IP
     *
     * @param context
     * @param url
     */
    public static void saveUrl(Context context, String url) {
        // The address is stored under url_F and written synchronously with commit.
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putString("url_F", url);
        editor.commit();
    }

    /**
     * Same pattern as getTimeLoadCar: a one-entry map of the shared conf to the miles text, or
     * null when either key is missing.
     */
    public static HashMap<String, String> getGPSMiles(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String miles = sp.getString("gps_miles", null);
        String conf = sp.getString("conf", null);

        HashMap<String, String> timeConf = null;

        if (conf != null && miles != null) {
            timeConf = new HashMap<String, String>();
            timeConf.put(conf, miles);
        }
        return timeConf;
    }

    /**
     * 下车数据
     *
     * @param context
     * @param time
     * @param conf
     */
    public static void saveTimeDownCar(Context context, String time, String conf) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("down_car_time", time);
        editor.putString("conf", conf);
        editor.commit();
    }

    /**
     * A one-entry map of the shared conf to the stored down time, or null when either key is
     * missing.
     */
    public static HashMap<String, String> getTimeDownCar(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String time = sp.getString("down_car_time", null);
        String conf = sp.getString("conf", null);

        HashMap<String, String> timeConf = null;

        if (conf != null && time != null) {
            timeConf = new HashMap<String, String>();
            timeConf.put(conf, time);
        }
        return timeConf;
    }

    /**
     * Asks the ActivityManager for at most 30 running services and compares each service
     * component's class name with className by exact equals, so a short name or a different case
     * never matches. An empty list returns false at once, the first match ends the loop, and a
     * service not among the 30 returned is not seen.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);

        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Flag under push_msg; getPushMsgNew reads false until it is saved.
     */
    public static void savePushMsgNew(Context context, boolean has) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putBoolean("push_msg", has);
        editor.commit();
    }

    public static boolean getPushMsgNew(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("push_msg", false);
    }

    public static void savePushIP(Context context, String ip) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString("push_ip", ip);
        editor.commit();
    }

    /**
     * Empty string when no push address was saved.
     */
    public static String getPushIP(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("push_ip", "");
    }

    public static void saveUserIP(Context context, String ip) {
        Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        editor.putString("user_ip", ip);
        editor.commit();
    }

    /**
     * Empty string when no user address was saved.
     */
    public static String getUserIP(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("user_ip", "");
    }

    public static void saveCarNo(Context context, String carNo) {
        Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        editor.putString("car_no", carNo);
        editor.commit();
    }

    public static String getCarNo(Context context) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(context);
        // Empty string when no car number was saved.
        return sp.getString("car_no", "");
    }

    /**
     * Stored as a boolean under auto_price with commit.
     */
    public static void saveAutoPrice(Context context, boolean autoPrice) {
        Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        editor.putBoolean("auto_price", autoPrice);
        editor.commit();
    }

    public static List<String[]> GetServerAddress(String str) {
        List<String[]> list = new ArrayList<String[]>();
        try {
            // Double quotes are stripped first, so a value copied straight from JSON text parses
            // the same as a bare one.
            if (str.contains("\"")) {
                str = str.replace("\"", "");
            }
            // Input without any colon yields an empty list.
            if (str != null && str.length() != 0 && str.indexOf(":") != -1) {
                if (str.indexOf(",") != -1) {
                    String[] ss = str.split(",");
                    for (String s : ss) {
                        // Pieces without a colon are skipped, so "a:1,b" gives only ["a","1"].
                        if (s.indexOf(":") != -1) {
                            String[] r = s.split(":");
                            list.add(r);
                        }
                    }
                } else {
                    // split keeps every colon-separated part and drops trailing empty ones:
                    // "host:80:x" gives three elements and "host:" gives one, so callers must
                    // check the array length before reading the port.
                    String[] ss = str.split(":");
                    list.add(ss);
                }
            }
        } catch (Exception e) {
            // Any exception, including a null str reaching contains, ends with an empty list
            // instead of a partly filled one.
            list = new ArrayList<String[]>();
        }
        return list;
    }

    /**
     * Both values are narrowed to float, which keeps roughly seven significant digits: 121.4737021
     * is stored as about 121.47370.
     */
    public static void saveUpAddressLatLng(Context context, double lat, double lng) {
        Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        editor.putFloat("up_address_lat", (float) lat);
        editor.putFloat("up_address_lng", (float) lng);
        editor.commit();

    }

    /**
     * Returns the two floats as [lat, lng], each 0 when never saved.
     */
    public static float[] getUpAddressLatLng(Context context) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(context);
        float[] latLng = new float[]{sp.getFloat("up_address_lat", 0),
                sp.getFloat("up_address_lng", 0)};
        return latLng;

    }

    public static void saveUpAddress(Context context, String key, String address) {
        Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        editor.putString("up_address_key", key);
        editor.putString("up_address_value", address);
        editor.commit();
    }

    /**
     * Always returns one entry; with nothing saved it is {""=""}, so the map is never null or
     * empty.
     */
    public static HashMap<String, String> getUpAddress(Context context) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(sp.getString("up_address_key", ""),
                sp.getString("up_address_value", ""));
        return map;

    }

    public static void saveDownAddress(Context context, String key, String address) {
        Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        editor.putString("down_address_key", key);
        editor.putString("down_address_value", address);
        editor.commit();
    }

    /**
     * Same one-entry rebuild as getUpAddress, {""=""} when nothing was saved.
     */
    public static HashMap<String, String> getDownAddress(Context context) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(sp.getString("down_address_key", ""),
                sp.getString("down_address_value", ""));
        return map;

    }

    public static void saveOrderGps(Context context, String gps) {
        Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        editor.putString("Order_gps", gps);
        editor.commit();
    }

    public static String getOrderGps(Context context) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(context);
        // Empty string when no order GPS text was saved.
        return sp.getString("Order_gps", "");
    }

    public static void saveOrderGo(Context context, String cof_no, boolean value) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString("order_go_key", cof_no);
        editor.putBoolean("order_go_value", value);
        editor.commit();
    }

    /**
     * One entry of the saved order key to its flag; with nothing saved it is {""=false}.
     */
    public static Map<String, Boolean> getOrderGo(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, Boolean> mapdata = new HashMap<String, Boolean>();
        mapdata.put(sp.getString("order_go_key", ""),
                sp.getBoolean("order_go_value", false));
        return mapdata;
    }

    public static void saveFrist(Context context, boolean first) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("frist_or", first);
        editor.commit();
    }

    /**
     * false until saveFrist stores a value.
     */
    public static boolean getFrist(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("frist_or", false);
    }

    public static void saveOutDriver(Context context, boolean outDriver) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("OutDriver", outDriver);
        editor.commit();
    }

    public static boolean getOutDriver(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // false until saveOutDriver stores a value.
        return sp.getBoolean("OutDriver", false);
    }


    /**
     * myCarInfo must be non-null; its four fields are copied into separate keys.
     */
    public static void saveOutCarDriver(Context context,
                                        MyCarInfo myCarInfo) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("OutDriverCarNo", myCarInfo.getCar_no());
        editor.putString("OutDriverCarType", myCarInfo.getCarTypeDesc());
        editor.putString("OutDriverCarColor", myCarInfo.getColor());
        editor.putString("OutDriverCarYear", myCarInfo.getYear());
        editor.commit();
    }


    /**
     * The car number falls back to a fixed non-empty literal while the other three fields fall
     * back to "", so an empty check on the car number cannot tell that nothing was saved.
     */
    public static MyCarInfo getOutCarDriver(Context context) {
        MyCarInfo myCarInfo = new MyCarInfo();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        myCarInfo.setCar_no(sp.getString("OutDriverCarNo", "\ufffd\ufffd\u0461\ufffd\ufffd\ufffd\ufffd"));
        myCarInfo.setCarTypeDesc(sp.getString("OutDriverCarType", ""));
        myCarInfo.setColor(sp.getString("OutDriverCarColor", ""));
        myCarInfo.setYear(sp.getString("OutDriverCarYear", ""));
        return myCarInfo;
    }


    /**
     * Stored as a boolean under SocketVoice with commit.
     */
    public static void saveSocketVoice(Context context, boolean voice) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("SocketVoice", voice);
        editor.commit();
    }

    public static boolean getSocketVoice(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return true;

    }

    /**
     * Uses its own private preferences file, stopInfo, with a key of the same name, so clearing
     * the default preferences leaves this value in place.
     */
    public static void saveStopOverInfo(Context context, StopOverInfoNew infoNews) {
        SharedPreferences preferences = context.getSharedPreferences("stopInfo",
                Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        if (infoNews == null) {
            editor.putString("stopInfo", "");
            editor.commit();
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // Java serialization needs StopOverInfoNew and everything it references to be
            // Serializable; otherwise writeObject throws NotSerializableException, which this
            // catch only prints.
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(infoNews);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Base64 turns the serialized bytes into text a string preference can hold;
        // getStopOverInfo reverses it with the same DEFAULT flags.
        String car = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        editor.putString("stopInfo", car);
        editor.commit();
    }

    public static void saveDateFlag(Context context, int date) {
        Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        editor.putInt("date", date);
        editor.commit();
    }

    public static int getDateFlag(Context context) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(context);
        // -1 marks a date flag that was never saved.
        return sp.getInt("date", -1);
    }

    /**
     * Returns null when the stored text is empty or never saved, and otherwise Base64-decodes it
     * and reads back one StopOverInfoNew object.
     */
    public static StopOverInfoNew getStopOverInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("stopInfo", Context.MODE_PRIVATE);
        ObjectInputStream ois = null;
        String price = preferences.getString("stopInfo", "");
        StopOverInfoNew infoNews = null;
        if (price.equalsIgnoreCase("")) {
            infoNews = null;
        } else {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64.decode(price.getBytes(), Base64.DEFAULT));
            try {
                ois = new ObjectInputStream(inputStream);
                infoNews = (StopOverInfoNew) ois.readObject();
            } catch (StreamCorruptedException e) {
                infoNews = null;
                e.printStackTrace();
            } catch (IOException e) {
                infoNews = null;
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                infoNews = null;
                e.printStackTrace();
            }
        }
        return infoNews;
    }


    public static double getGps(Context context) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(context);
        // The float is widened to double on return; -1 marks a value never saved.
        return sp.getFloat("latitude", -1);
    }

    public static void saveGps(Context context, double latitude) {
        Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        // The double goes through its text form and is parsed as a float, so it keeps only float
        // precision before storing.
        editor.putFloat("latitude", Float.valueOf(String.valueOf(latitude)));
        editor.commit();

    }

    /**
     * Key under which the whole order list is kept as one JSON string.
     */
    private static String ORDER_LIST_TAG = "ORDER_LIST_TAG";

    public static void saveComtechId(Context context, String id) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putString("comtechId", id);
        editor.commit();
    }

    public static String getComtechId(Context context) {
        // Empty string when no id was saved.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("comtechId", "");
    }

    /**
     * Written under loginDriverName, the key getDriverID reads; apply makes the new value visible
     * to later reads in this process at once, before the disk write finishes.
     */
    public static void saveDriverID(Context context, String id) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putString("loginDriverName", id);
        editor.apply();
    }

    public static String getDriverID(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context).getString("loginDriverName", "");
    }

    /**
     * Replaces any earlier list with the JSON of the whole new list.
     */
    public static void saveOrderList(Context context, List<OrderResponse> list) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putString(ORDER_LIST_TAG, GsonUtil.toJson(list));
        editor.apply();
    }

    public static List<OrderResponse> getOrderList(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPreferences.getString(ORDER_LIST_TAG, "");
        // Returns null, not an empty list, when no order list was ever saved.
        return TextUtils.isEmpty(json) ? null : GsonUtil.fromJsonList(json, OrderResponse.class);
    }

    /**
     * Prefix for per-order keys: order "A100" gets the key "ORDER_IS_NO_SHOW_TAGA100".
     */
    private static String ORDER_IS_NO_SHOW_TAG = "ORDER_IS_NO_SHOW_TAG";

    public static void saveOrderIsNoShow(Context context, String orderNo, boolean isNoShow) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        // orderNo must be non-null, because String.concat throws NullPointerException on a null
        // argument.
        editor.putBoolean(ORDER_IS_NO_SHOW_TAG.concat(orderNo), isNoShow);
        editor.apply();
    }

    public static boolean isOrderIsNoShow(Context context, String orderNo) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // false when no flag exists for this order.
        return sharedPreferences.contains(ORDER_IS_NO_SHOW_TAG.concat(orderNo)) ?
                sharedPreferences.getBoolean(ORDER_IS_NO_SHOW_TAG.concat(orderNo), false) : false;
    }

    public static void removeOrderIsNoShow(Context context, String orderNo) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only edits when the per-order key exists, leaving other orders' flags alone.
        if (sharedPreferences.contains(ORDER_IS_NO_SHOW_TAG.concat(orderNo))) {
            Editor editor = sharedPreferences.edit();
            editor.remove(ORDER_IS_NO_SHOW_TAG.concat(orderNo));
            editor.apply();
        }
    }

    /**
     * Prefixes for each order's actual pickup and destination address keys, built the same way as
     * the no-show key.
     */
    private static String ORDER_PUADDRESS_TAG = "ORDER_PUADDRESS_TAG";
    private static String ORDER_DESTADDRESS_TAG = "ORDER_DESTADDRESS_TAG";

    public static void saveActualPuAddress(Context context, String orderNo, String address) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putString(ORDER_PUADDRESS_TAG.concat(orderNo), address);
        editor.apply();
    }

    public static void saveActualDestAddress(Context context, String orderNo, String address) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putString(ORDER_DESTADDRESS_TAG.concat(orderNo), address);
        editor.apply();
    }

    public static String getActualPuAddress(Context context, String orderNo) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Empty string when no pickup address was saved for this order.
        return !sharedPreferences.contains(ORDER_PUADDRESS_TAG.concat(orderNo)) ?
                "" : sharedPreferences.getString(ORDER_PUADDRESS_TAG.concat(orderNo), "");
    }

    public static String getActualDestAddress(Context context, String orderNo) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Empty string when no destination address was saved for this order.
        return !sharedPreferences.contains(ORDER_DESTADDRESS_TAG.concat(orderNo)) ?
                "" : sharedPreferences.getString(ORDER_DESTADDRESS_TAG.concat(orderNo), "");
    }

    /**
     * Deletes only this order's pickup entry, and only if it exists.
     */
    public static void removeActualPuAddress(Context context, String orderNo) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains(ORDER_PUADDRESS_TAG.concat(orderNo))) {
            Editor editor = sharedPreferences.edit();
            editor.remove(ORDER_PUADDRESS_TAG.concat(orderNo));
            editor.apply();
        }
    }

    /**
     * Deletes only this order's destination entry, and only if it exists.
     */
    public static void removeActualDestAddress(Context context, String orderNo) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains(ORDER_DESTADDRESS_TAG.concat(orderNo))) {
            Editor editor = sharedPreferences.edit();
            editor.remove(ORDER_DESTADDRESS_TAG.concat(orderNo));
            editor.apply();
        }
    }


    /**
     * Public so other code can build the same per-order key, e.g. "LoadDateTime" plus "A100".
     */
    public static final String LOAD_DATE_TIME_TAG = "LoadDateTime";

    public static void saveLoadDateTime(Context context, String time, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString(LOAD_DATE_TIME_TAG.concat(orderNo), time);
        editor.apply();
    }

    public static String getLoadDateTime(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Empty string when no load time was saved for this order.
        return sp.getString(LOAD_DATE_TIME_TAG.concat(orderNo), "");
    }

    public static void removeLoadDateTime(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        // Removing an absent key is harmless, so no contains check is done here.
        editor.remove(LOAD_DATE_TIME_TAG.concat(orderNo));
        editor.apply();
    }

    public static final String UN_LOAD_DATE_TIME_TAG = "UnLoadDateTime";

    public static void saveUnLoadDateTime(Context context, String time, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString(UN_LOAD_DATE_TIME_TAG.concat(orderNo), time);
        editor.apply();
    }

    public static String getUnLoadDateTime(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Empty string when no unload time was saved for this order.
        return sp.getString(UN_LOAD_DATE_TIME_TAG.concat(orderNo), "");
    }

    public static void removeUnLoadDateTime(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.remove(UN_LOAD_DATE_TIME_TAG.concat(orderNo));
        editor.apply();
    }


    /**
     * Per-order coordinate prefixes, e.g. "unLoadLat" plus "A100".
     */
    public static final String UN_LOAD_LNG_TAG = "unLoadLng";
    public static final String UN_LOAD_LAT_TAG = "unLoadLat";

    public static void saveUnLoadLocation(Context context, double lat, double lng, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        // Stored as strings so the full double precision survives the round trip.
        editor.putString(UN_LOAD_LNG_TAG.concat(orderNo), String.valueOf(lng));
        editor.putString(UN_LOAD_LAT_TAG.concat(orderNo), String.valueOf(lat));
        editor.apply();
    }

    /**
     * Missing keys default to "0", giving LatLng(0, 0); non-numeric stored text makes
     * Double.valueOf throw NumberFormatException, which is not caught here.
     */
    public static LatLng getUnLoadLocation(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        double lng = Double.valueOf(sp.getString(UN_LOAD_LNG_TAG.concat(orderNo), "0"));
        double lat = Double.valueOf(sp.getString(UN_LOAD_LAT_TAG.concat(orderNo), "0"));
        return new LatLng(lat, lng);
    }

    public static void removeUnLoadLocation(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.remove(UN_LOAD_LNG_TAG.concat(orderNo));
        // Both coordinates go in one apply, so they disappear together.
        editor.remove(UN_LOAD_LAT_TAG.concat(orderNo));
        editor.apply();
    }


    /**
     * Same per-order coordinate scheme as the unload tags, for the load point.
     */
    public static final String LOAD_LNG_TAG = "loadLng";
    public static final String LOAD_LAT_TAG = "loadLat";

    public static void saveLoadLocation(Context context, double lat, double lng, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putString(LOAD_LNG_TAG.concat(orderNo), String.valueOf(lng));
        editor.putString(LOAD_LAT_TAG.concat(orderNo), String.valueOf(lat));
        editor.apply();
    }

    /**
     * Defaults to LatLng(0, 0) when no load point was saved for this order.
     */
    public static LatLng getLoadLocation(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        double lng = Double.valueOf(sp.getString(LOAD_LNG_TAG.concat(orderNo), "0"));
        double lat = Double.valueOf(sp.getString(LOAD_LAT_TAG.concat(orderNo), "0"));
        return new LatLng(lat, lng);
    }

    public static void removeLoadLocation(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.remove(LOAD_LNG_TAG.concat(orderNo));
        editor.remove(LOAD_LAT_TAG.concat(orderNo));
        editor.apply();
    }


    /**
     * Per-order mileage key; the value is an int.
     */
    public static final String UN_LOAD_MILE_TAG = "unLoadMile";

    public static void saveUnLoadMile(Context context, int mileage, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putInt(UN_LOAD_MILE_TAG.concat(orderNo), mileage);
        editor.apply();
    }

    public static int getUnLoadMile(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 when no unload mileage was saved for this order.
        return sp.getInt(UN_LOAD_MILE_TAG.concat(orderNo), 0);
    }

    public static void removeUnLoadMile(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.remove(UN_LOAD_MILE_TAG.concat(orderNo));
        editor.apply();
    }


    public static final String LOAD_MILE_TAG = "loadMile";

    public static void saveLoadMile(Context context, int mileage, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.putInt(LOAD_MILE_TAG.concat(orderNo), mileage);
        editor.apply();
    }

    public static int getLoadMile(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 when no load mileage was saved for this order.
        return sp.getInt(LOAD_MILE_TAG.concat(orderNo), 0);
    }

    public static void removeLoadMile(Context context, String orderNo) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sp.edit();
        editor.remove(LOAD_MILE_TAG.concat(orderNo));
        editor.apply();
    }

    /**
     * Keys for the JSON of the last login response and of the last login request.
     */
    private static String PASSWORD_VALIDATING_TAG = "PASSWORD_VALIDATING_TAG";
    private static String PASSWORD_VALIDATING_REQUEST_TAG = "PASSWORD_VALIDATING_REQUEST_TAG";

    /**
     * Stores the whole response as JSON, replacing the previous one; note that the Context comes
     * second in this signature.
     */
    public static void savePasswordValidatingResponse(PasswordValidatingResponse response, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putString(PASSWORD_VALIDATING_TAG, GsonUtil.toJson(response));
        editor.apply();
    }

    /**
     * Reads the stored response, sets the on-duty flag and saves it again through
     * savePasswordValidatingResponse. Nothing changes when no response is stored or its driver
     * number is empty.
     */
    public static void changeUserOnDutyStatus(Context context, boolean isOnDuty) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPreferences.getString(PASSWORD_VALIDATING_TAG, "");
        if (!TextUtils.isEmpty(json)) {
            PasswordValidatingResponse response = GsonUtil.fromJson(json, PasswordValidatingResponse.class);
            if (response != null && !TextUtils.isEmpty(response.getDriverNo())) {
                response.setOnDuty(isOnDuty);
                savePasswordValidatingResponse(response, context);
            }
        }
    }

    /**
     * Returns null unless stored JSON exists, parses to an object and carries a non-empty driver
     * number.
     */
    public static PasswordValidatingResponse getPasswordValidatingResponse(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPreferences.getString(PASSWORD_VALIDATING_TAG, "");
        PasswordValidatingResponse response = null;
        if (!TextUtils.isEmpty(json)) {
            response = GsonUtil.fromJson(json, PasswordValidatingResponse.class);
            if (response == null || TextUtils.isEmpty(response.getDriverNo())) {
                response = null;
            }
        }
        return response;
    }

    /**
     * Stores the request as JSON; getPasswordValidatingRequest accepts it only if username and
     * password are both non-empty.
     */
    public static void savePasswordValidatingRequest(PasswordValidatingRequest request, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putString(PASSWORD_VALIDATING_REQUEST_TAG, GsonUtil.toJson(request));
        editor.apply();
    }

    public static void clearPasswordValidatingRequest(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        // Writes an empty string instead of removing the key; getPasswordValidatingRequest treats
        // empty text as nothing stored.
        editor.putString(PASSWORD_VALIDATING_REQUEST_TAG, "");
        editor.apply();
    }

    /**
     * Returns null unless stored JSON parses to a request with both a non-empty username and a
     * non-empty password.
     */
    public static PasswordValidatingRequest getPasswordValidatingRequest(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPreferences.getString(PASSWORD_VALIDATING_REQUEST_TAG, "");
        PasswordValidatingRequest request = null;
        if (!TextUtils.isEmpty(json)) {
            request = GsonUtil.fromJson(json, PasswordValidatingRequest.class);
            if (request == null || TextUtils.isEmpty(request.getUsername()) || TextUtils.isEmpty(request.getPassword())) {
                request = null;
            }
        }
        return request;
    }

}
