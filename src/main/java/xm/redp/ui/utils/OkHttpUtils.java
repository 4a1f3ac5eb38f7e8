/*
 * Both request builders end in execute. It blocks on one shared OkHttpClient and calls exactly one
 * of onSuccess or onFailure, on the caller's thread. When the caller is a worker thread the
 * callbacks run there too, so code that touches views has to post back to the main thread itself.
 */
package xm.redp.ui.utils;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one HTTP request at once on the calling thread (callers use their own threads) and hands
 * the body text to onSuccess, or a transport or non-2xx failure to onFailure. The login token goes
 * out as the "token" header; a null token sends no header. POST params go as a form body.
 */
public class OkHttpUtils {

    /**
     * One client serves every request, so they all share its connection pool. OkHttp's default
     * timeouts apply.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * One form field.
     */
    public static class Param {
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * T is String for every method here, and onSuccess receives the whole body as text.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }

    public static void get(String url, ResultCallback<String> callback, String token) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (token != null) {
            builder.header("token", token);
        }
        execute(builder.build(), callback);
    }

    public static void post(String url, ResultCallback<String> callback, List<Param> params) {
        // Sends no token header.
        post(url, callback, params, null, null);
    }

    /**
     * contentType is the form type (BlockUtil.http_head_content_Type); the form body carries it.
     */
    public static void post(String url, ResultCallback<String> callback, List<Param> params, String token, String contentType) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Param p : params) {
                // FormBody refuses a null value; a missing value goes as an empty field.
                form.add(p.key, p.value == null ? "" : p.value);
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (token != null) {
            builder.header("token", token);
        }
        execute(builder.build(), callback);
    }

    /**
     * Only the request itself is guarded: an exception thrown by onSuccess is not turned into
     * onFailure.
     */
    private static void execute(Request request, ResultCallback<String> callback) {
        String body;
        // try-with-resources closes the response on every path, so its connection is released even
        // when the status check throws.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Turning a non-2xx status into an IOException sends it to onFailure through the
                // same catch as network errors. For example, a 500 gives the message HTTP 500
                // followed by the reason text.
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody responseBody = response.body();
            // The body is read in full inside the try, before the response closes. A missing body
            // becomes an empty string.
            body = responseBody == null ? "" : responseBody.string();
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(body);
    }
}
