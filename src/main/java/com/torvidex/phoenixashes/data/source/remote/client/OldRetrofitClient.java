package com.torvidex.phoenixashes.data.source.remote.client;

import android.text.TextUtils;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.util.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 旧接口的 Retrofit 客户端：明文 JSON（Gson）+ RxJava2。
 * getRetrofit() 的 base url 与旧接口 BlockOrder 请求相同，取自 res/raw/url（UrlUtil，按 TorviDexApp 的 devModel）；
 * getRetrofit(baseUrl) 用于其他主机。
 */
public class OldRetrofitClient {

    /**
     * The msgType of the old BlockOrder/UploadMonthPhoto request (OldURLFactory 156). The
     * OldDriverApi BlockOrder calls live on the same base url as it.
     */
    private static final int OLD_BLOCK_ORDER_MSG_TYPE = MessageType.POST_LONG_CHRTER_PHOTO;
    private static final int TIME_OUT = 30;

    private final Gson gson = new Gson();
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private final Map<String, Retrofit> retrofitByBaseUrl = new HashMap<>();

    private OldRetrofitClient() {
    }

    public static OldRetrofitClient getInstance() {
        return OldRetrofitClientHolder.oldRetrofitClient;
    }

    private static class OldRetrofitClientHolder {
        static OldRetrofitClient oldRetrofitClient = new OldRetrofitClient();
    }

    /**
     * 旧接口默认 base url 的 Retrofit
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            TorviDexApp app = TorviDexApp.getTorviDexApp();
            String baseUrl = new UrlUtil(app).getBaseUrl(app.getDevModel(), OLD_BLOCK_ORDER_MSG_TYPE);
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalStateException("res/raw/url has no old api base url for devModel " + app.getDevModel());
            }
            retrofit = build(baseUrl);
        }
        return retrofit;
    }

    /**
     * 指定 base url 的 Retrofit（需以 / 结尾）
     */
    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit target = retrofitByBaseUrl.get(baseUrl);
        if (target == null) {
            target = build(baseUrl);
            retrofitByBaseUrl.put(baseUrl, target);
        }
        return target;
    }

    private Retrofit build(String baseUrl) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
        }
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(new PlainGsonConverterFactory(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Plain JSON both ways. A String result is the body text itself (a quoted JSON string is
     * unquoted), so replies such as true or True reach the caller as text.
     */
    private static final class PlainGsonConverterFactory extends Converter.Factory {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;

        PlainGsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        try {
                            String text = value.string().trim();
                            if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
                                return gson.fromJson(text, String.class);
                            }
                            return text;
                        } finally {
                            value.close();
                        }
                    }
                };
            }
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    JsonReader jsonReader = gson.newJsonReader(value.charStream());
                    try {
                        return adapter.read(jsonReader);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) throws IOException {
                    Buffer buffer = new Buffer();
                    Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
                    JsonWriter jsonWriter = gson.newJsonWriter(writer);
                    adapter.write(jsonWriter, value);
                    jsonWriter.close();
                    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
                }
            };
        }
    }
}
