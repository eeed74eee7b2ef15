/*
 * Turns a server reply wrapped in a JSON envelope into the requested type. The whole body is read
 * as text and parsed as an object. A false or missing IsSuccess flag raises ApiIOException with
 * the server's Message. Otherwise the Data field is extracted, returned as raw text when the
 * target type is String, and parsed with the Gson adapter for any other type.
 */
package com.torvidex.phoenixashes.data.source.remote.client;

import android.text.TextUtils;

import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.data.source.exception.ApiIOException;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class EhiGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private MyLogger myLogger = MyLogger.getLogger(EhiGsonResponseBodyConverter.class.getSimpleName());

    private final Gson gson;
    private Type type;
    private final TypeAdapter<T> adapter;

    /**
     * The type is kept beside the adapter only so convert can spot a String target.
     */
    EhiGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.type = type;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // Reads the entire body into memory; the stream cannot be read a second time afterwards.
        String originalResponse = value.string();
        String realData;
        try {
            JSONObject jb = new JSONObject(originalResponse);
            // optBoolean gives false when the key is absent, so a reply without IsSuccess is
            // treated as a failure.
            boolean isSuccess = jb.optBoolean("IsSuccess");
            if(!isSuccess) {
                String message = jb.optString("Message");
                // optString turns a JSON null Message into the text "null", so that case is
                // handled like an empty message and replaced by the fixed fallback text.
                if(!TextUtils.isEmpty(message) && !message.equalsIgnoreCase("null")) {
                    value.close();
                    throw new ApiIOException(message);
                } else {
                    value.close();
                    throw new ApiIOException("发生未知服务器异常");
                }
            } else {
                // A null Data becomes an empty string. Object or array data comes back from
                // getString as its JSON text, e.g. {"a":1}.
                if (jb.isNull("Data")) {
                    realData = "";
                } else {
                    realData = jb.getString("Data").trim();
                }
            }
        }catch (JSONException e) {
            myLogger.e(e);
            value.close();
            throw new IOException(e.getMessage());
        }


        // String targets receive Data as is, including the empty string when Data was null.
        if(type == String.class){
            return (T)realData;
        } else{
            // Any non-String target needs a payload, so empty Data raises
            // NullResponseDataIOException instead of parsing.
            if(TextUtils.isEmpty(realData)) {
                value.close();
                throw new NullResponseDataIOException();
            }
            InputStream inputStream = new ByteArrayInputStream(realData.getBytes("UTF-8"));
            Reader reader = new InputStreamReader(inputStream,"UTF-8");
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                // Adapter errors are wrapped in IOException, and the finally block closes the body
                // in both outcomes.
                return adapter.read(jsonReader);
            } catch (Exception e) {
                myLogger.e(e);
                throw new IOException(e.getMessage(), e);
            } finally {
                value.close();
            }
        }
    }
}
