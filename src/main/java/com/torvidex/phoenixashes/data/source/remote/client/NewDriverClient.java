/*
 * Builds the single Retrofit and OkHttp client used to reach the driver API. Each outgoing request
 * passes through handleRequest. There the body, or for GET the query string, is run through the
 * operator's encrypt and NetworkEncryptionHelper.toBase64Encrypt, a sign value is computed, and
 * driver and device headers are added. Each response passes through handleResponse, which decodes
 * and decrypts the body into JSON text before Retrofit's converter sees it. Only
 * ReleaseInterceptor is installed. DebugInterceptor performs the same steps and also records
 * plaintext and encrypted snapshots for LogServer.
 */
package com.torvidex.phoenixashes.data.source.remote.client;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.util.MyLogger;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.source.remote.helper.UTCTimeHelper;
import com.torvidex.phoenixashes.data.source.remote.helper.encryption.AESOperator;
import com.torvidex.phoenixashes.data.source.remote.helper.encryption.NetworkEncryptionHelper;
import com.torvidex.phoenixashes.utils.SystemUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;

public class NewDriverClient {
    private static final String TIMESTAMP = "timestamp";
    private static final String RANDOM = "random";
    private static final String DRIVERNO = "driverno";
    private static final String PLATENO = "plateno";
    private static final String PADVERSION = "padversion";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String IMEI = "IMEI";
    private static final String GET = "GET";
    private static final String ICCID = "ICCID";
    private static final String PHONETYPE = "phonetype";
    private static final String OSVERSION = "osversion";
    private static final String SIGN = "sign";
    /**
     * KEY and IV are given to AESOperator.getInstance in the constructor, and the same operator
     * both encrypts requests and decrypts responses.
     */
    private static final String KEY = "YOUR_AES_KEY";
    private static final String IV = "YOUR_AES_IV";
    /**
     * Appended to every signature input by toSign.
     */
    private static final String APPID = "YOUR_APP_ID";

    private MyLogger myLogger = MyLogger.getLogger(getClass().getSimpleName());
    private Retrofit retrofit = null;
    private OkHttpClient okHttpClient = null;
    private AESOperator operator;
    /**
     * Applied in seconds to the connect, read and write timeouts.
     */
    private static final int TIME_OUT = 30;

    /**
     * If the operator cannot be built, the IllegalStateException escapes during the holder's
     * static initialisation. getInstance then fails with ExceptionInInitializerError, and later
     * calls fail with NoClassDefFoundError.
     */
    private NewDriverClient(){
        try {
            operator = AESOperator.getInstance(KEY, IV);
        } catch (Exception e) {
            myLogger.e(e.getMessage());
            throw new IllegalStateException("encryptor initialization failed", e);
        }
    }

    public static NewDriverClient getInstance(){
        return RetrofitClientHolder.retrofitClient;
    }

    /**
     * The JVM loads this holder, and so creates the client, only on the first getInstance call,
     * and it does so thread-safely.
     */
    private static class RetrofitClientHolder{
        static NewDriverClient retrofitClient = new NewDriverClient();
    }

    public Retrofit getRetrofit(){
        // Builds the OkHttp client and Retrofit once on first use, then returns the cached
        // instance.
        if(retrofit == null) {
            if(okHttpClient == null) {
                initOkHttp();
            }
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(new UrlUtil(TorviDexApp.getTorviDexApp()).getUrl("NEW_API_URL"))
                    .addConverterFactory(EhiGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private void initOkHttp() {
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        if (httpClientBuilder.interceptors() != null) {
            httpClientBuilder.interceptors().clear();
        }

        // Installs the interceptor without logging; DebugInterceptor is defined but not added
        // here.
        httpClientBuilder.addInterceptor(new ReleaseInterceptor());

        httpClientBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpClient = httpClientBuilder.build();
    }

    /**
     * Order matters here. The plaintext request is recorded before encryption and the encrypted
     * request after it. On the way back, the raw response is recorded before decryption and the
     * decoded one after it, so each snapshot sees the matching form.
     */
    private class DebugInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            NetWorkLogInfo clearNetWorkLogInfo = new NetWorkLogInfo();
            NetWorkLogInfo encryptNetWorkLogInfo = new NetWorkLogInfo();

            Request request = chain.request();
            clearNetWorkLogInfo.request(request);
            Request buildRequest = handleRequest(request);
            encryptNetWorkLogInfo.request(buildRequest);

            Response realResponse = chain.proceed(buildRequest);
            // Carries on with the Response returned by the snapshot because its body is a readable
            // copy, which handleResponse can still consume.
            Response encryResponse = encryptNetWorkLogInfo.response(realResponse);
            Response decodeResponse = handleResponse(encryResponse);
            Response clearResponse = clearNetWorkLogInfo.response(decodeResponse);

            LogServer.getInstance().sendEncryptNetWork(encryptNetWorkLogInfo);
            LogServer.getInstance().sendClearNetWork(clearNetWorkLogInfo);

            return clearResponse;
        }
    }

    private class ReleaseInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request request = chain.request();
            Request buildRequest = handleRequest(request);
            Response realResponse = chain.proceed(buildRequest);
            return handleResponse(realResponse);
        }
    }

    /**
     * A null body stays null. Otherwise the body text is passed through toBase64Decrypt,
     * decrypted, and rewrapped as application/json UTF-8. Any failure aborts the call with
     * IllegalStateException.
     */
    private Response handleResponse(Response response) {
        ResponseBody oldResponseBody = response.body();
        ResponseBody responseBody = null;
        if(oldResponseBody!=null) {
            try {
                String responseText = operator.decrypt(NetworkEncryptionHelper.toBase64Decrypt(oldResponseBody.string()));
                myLogger.i(responseText);
                myLogger.json(responseText);
                responseBody = ResponseBody.create(MediaType.parse("application/json; charset=UTF-8"),responseText);
                // The original body is closed only after its text has been fully read.
                oldResponseBody.close();
            } catch (Exception e) {
                myLogger.e(e);
                throw new IllegalStateException("response body decryption failed", e);
            }
        }
        return response.newBuilder().body(responseBody).build();
    }


    /**
     * bodyParams keeps the plaintext body so the signature is computed over unencrypted content.
     */
    private Request handleRequest(Request request) {

        RequestBody oldBody = request.body();
        RequestBody requestBody = null;
        String urlStr = request.url().toString();
        String bodyParams = null;
        if(oldBody!=null) {
            try {
                Buffer bufferedSink = new Buffer();
                oldBody.writeTo(bufferedSink);
                bodyParams = bufferedSink.readUtf8();
                myLogger.json(bodyParams);
                String strNewBody = operator.encrypt(bodyParams);
                strNewBody = NetworkEncryptionHelper.toBase64Encrypt(strNewBody);
                requestBody = RequestBody.create(oldBody.contentType(), strNewBody);
            } catch (Exception e) {
                myLogger.e(e);
                //加密失败，不发送未加密的请求
                throw new IllegalStateException("request body encryption failed", e);
            }
        }

        double lat = TorviDexApp.getTorviDexApp().lat;
        double lon = TorviDexApp.getTorviDexApp().lng;
        String version = TorviDexApp.getTorviDexApp().getString(R.string.versionName);
        Random r = new Random();
        // A fresh value from 0 to 9999 goes into both the signature input and the random header.
        String random = String.valueOf(r.nextInt(10000));
        String timestamp = UTCTimeHelper.getPadTimeStamp();
        String newUrl;
        String sign;
        // For a non-GET request with no body, bodyParams is null, so string concatenation in
        // toSign places the text "null" in front of the timestamp.
        if (!GET.equals(request.method())) {
            newUrl = urlStr;
            // 生成签名时，使用的参数就是请求体中的参数（param）
            sign = toSign(bodyParams,random,APPID, timestamp);
        } else {
            // 网络加密：get请求时，对url参数进行加密
            newUrl = toEncryptUrlParam(urlStr);
            // An unchanged URL means there was no query string, so the signature covers an empty
            // parameter string.
            if(newUrl.equalsIgnoreCase(urlStr)) {
                sign = toSign("",random,APPID, timestamp);
            } else {
                // Signs the plaintext query, e.g. .../order?orderNo=A1&driverNo=D7 gives the input
                // orderNo=A1&driverNo=D7 followed by timestamp, random and APPID.
                String[] temp = urlStr.split("\\?");
                sign = toSign(temp[temp.length-1],random,APPID, timestamp);
            }
        }

        myLogger.i("url: "+urlStr+"\n sign: "+sign+"\n Enpcrypt url: "+newUrl);
        // addHeader appends rather than replaces, and the method is rebuilt with the encrypted
        // body, or null when there was none.
        return request.newBuilder()
                .addHeader(DRIVERNO, getDriverNo())
                .addHeader(PLATENO, getPlateno())
                .addHeader(PADVERSION, version)
                .addHeader(LONGITUDE, String.valueOf(lon))
                .addHeader(LATITUDE, String.valueOf(lat))
                .addHeader(IMEI, TorviDexApp.getIMEI())
                .addHeader(ICCID, TorviDexApp.getICCID())
                .addHeader(PHONETYPE, "android")
                .addHeader(OSVERSION, SystemUtil.getSystemVersion())
                .addHeader(RANDOM, random)
                .addHeader(TIMESTAMP, timestamp)
                .method(request.method(), requestBody)
                .url(newUrl)
                .build();
    }

    /**
     * 对url参数部分进行加密处理
     */
    private String toEncryptUrlParam(String urlStr) {
        // Only the first piece and the last piece after splitting on "?" are kept, so a URL
        // without "?" is returned unchanged.
        if(urlStr.contains("?")) {
            String[] temp = urlStr.split("\\?");
            String param = null;
            try {
                param = operator.encrypt(temp[temp.length - 1]);
                param = NetworkEncryptionHelper.toBase64Encrypt(param);
            } catch (Exception e) {
                myLogger.e(e);
                throw new IllegalStateException("url param encryption failed", e);
            }
            urlStr = temp[0]+"?"+param;
        }
        return urlStr;
    }

    private String toSign(String param, String random, String appId,String timeStamp) {
        // The concatenation order is param, timestamp, random, appId, and an empty string is
        // passed as the helper's second argument.
        return NetworkEncryptionHelper.toEncryptSign(param+timeStamp+random+appId,"");
    }

    /**
     * Returns an empty string when no user is logged in or the plate number is missing. The plate
     * is URL-encoded as UTF-8 before it is placed in a header.
     */
    private static String getPlateno() {
        PasswordValidatingResponse userInfo = TorviDexApp.getTorviDexApp().getValidatingResponse();
        if(userInfo == null || userInfo.getPlateNo() == null) {
            return "";
        }
        String plateno = "";
        try {
            plateno = URLEncoder.encode(userInfo.getPlateNo(), "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return plateno;
    }
    /**
     * Returns an empty string when no login response is stored. Otherwise it returns the driver
     * number as stored.
     */
    private static String getDriverNo() {
        PasswordValidatingResponse userInfo = TorviDexApp.getTorviDexApp().getValidatingResponse();
        if(userInfo == null) {
            return "";
        }
        return userInfo.getDriverNo();
    }
}
