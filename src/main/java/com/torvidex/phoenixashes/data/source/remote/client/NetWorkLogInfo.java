/*
 * Records one HTTP exchange as plain fields for logging. It holds the method, URL, headers as
 * "Name: value" strings, and the bodies as UTF-8 text. request fills the request side from an
 * OkHttp Request. response fills the response side, copies the body, and returns a rebuilt
 * Response that the caller must use in place of the one passed in.
 */
package com.torvidex.phoenixashes.data.source.remote.client;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class NetWorkLogInfo {
    private static final String CHARSET = "UTF-8";

    private String req_method;
    private String req_url;
    private List<String> req_headers = new ArrayList<String>();
    private String req_body;
    private int res_code;
    private String res_message;
    private List<String> res_headers = new ArrayList<String>();
    private String res_body;

    public void request(Request request) {
        req_method = request.method();
        req_url = request.url().toString();

        Headers headers = request.headers();
        // Clearing lets one instance be reused without piling up headers from earlier requests.
        req_headers.clear();
        if (headers != null) {
            Set<String> names = headers.names();
            if (names != null) {
                for (String name : names) {
                    // headers.get returns the last value for a name, so a header sent twice is
                    // recorded once, with its final value.
                    String headerValue = headers.get(name);
                    req_headers.add(name + ": " + headerValue);
                }
            }
        }

        try {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                // Writing into a separate Buffer copies the body text without altering the
                // Request. Any failure is swallowed and leaves req_body unchanged.
                Buffer bufferedSink = new Buffer();
                requestBody.writeTo(bufferedSink);
                req_body = bufferedSink.readString(Charset.forName(CHARSET));
            }
        } catch (Exception e) {
        }
    }

    public Response response(Response response) {
        Response resultResponse = response;
        res_code = resultResponse.code();
        res_message = resultResponse.message();

        Headers headers = resultResponse.headers();
        res_headers.clear();
        if (headers != null) {
            Set<String> names = headers.names();
            if (names != null) {
                for (String name : names) {
                    String headerValue = headers.get(name);
                    res_headers.add(name + ": " + headerValue);
                }
            }
        }

        ResponseBody resultResponseBody = null;
        try {
            // peekBody with Long.MAX_VALUE copies the whole body without consuming the original
            // stream.
            ResponseBody responseBody = resultResponse.peekBody(Long.MAX_VALUE);
            res_body = responseBody.string();

            // Builds a fresh body from the copied text with the original content type, so the
            // response stays readable downstream.
            resultResponseBody = ResponseBody.create(resultResponse.body().contentType(), res_body);
        } catch (IOException e) {
            // If copying fails, the original body is passed through untouched and res_body keeps
            // its previous value.
            resultResponseBody = resultResponse.body();
        }
        // Rebuilds from the incoming response so that only the body is replaced.
        resultResponse = response.newBuilder().body(resultResponseBody).build();

        return resultResponse;
    }
}
