/*
 * Builds and sends HTTP requests through one shared OkHttp client and hands each result to an
 * HttpListener on the Android main thread. A caller chains getInstance(), then method/setAction to
 * choose the action, then params or paramsDefault to store a RequestParam, and finally post,
 * upload or get. The action and params are stored on the singleton, and the request builders clear
 * params after each build, so the calls must come in that order and every chain shares the same
 * state. POST sends a multipart form of text parts and image files, while GET adds URL-encoded
 * pairs to the query string. A response reaches the listener as a Response, as raw bytes and, when
 * it parses as JSON, as a string; for POST the reply's device id is also checked against the
 * stored login.
 */
package com.braralia.admpos.utils.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.ProgressResponseBody;
import com.braralia.admpos.utils.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.JsonUtil;
import app.util.LogUtil;
import app.util.PrefsHelper;
import app.util.SignUtil;
import config.AppConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    /**
     * Tag for every debug log line written from this class, covering URLs, bodies and progress.
     */
    private static final String HTTP = "tag_http";
    /**
     * The singleton that every fluent setter returns, so a chain keeps acting on this shared
     * instance.
     */
    public static HttpUtils mUtils;
    /**
     * Message of the Throwable passed to onException when a reply does not parse into
     * ResponseResult; it reads "JSON format error".
     */
    private String error = "JSON格式错误";
    /**
     * Shared by all instances; each constructor call replaces it, and getInstance rebuilds it when
     * it is null.
     */
    private static OkHttpClient mClient;
    /**
     * Bound to the main looper so listener callbacks posted through it can touch the UI.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    /**
     * Overwritten with the listener of the most recent POST; GET calls leave it untouched.
     */
    public static HttpListener callback;
    /**
     * The action name built into the URL. Unlike params it is not cleared after a request, so it
     * carries over to the next call until it is set again.
     */
    private String method;

    /**
     * Allows 30 s to connect and 60 s for each read and write, and retries when a connection
     * fails.
     */
    private HttpUtils() {
        OkHttpClient.Builder builder = getOkHttpClientBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // The server-address setting (AppConfig.serverUrl) redirects every request made here.
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(AppConfig.toServer(chain.request().url().toString())).build()));
        // Assigning a static field means a new instance changes the client used by every later
        // request.
        mClient = builder.build();
    }

    public HttpUtils setActivity(Activity activity){
        this.activity = activity;
        // Returns the singleton, not this, so the chain continues on the shared instance.
        return mUtils;
    }

    // Uses the platform's default certificate and hostname verification.
    private static OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * Synchronized so that two threads cannot each create an instance; it also rebuilds when only
     * the client is missing.
     */
    public static synchronized HttpUtils getInstance() {
        if (mUtils == null || mClient == null) {
            mUtils = new HttpUtils();
        }
        return mUtils;
    }

    /**
     * Synchronized with the builders, so the action cannot change while a request is being
     * assembled.
     */
    public synchronized HttpUtils method(String method) {
        this.method = method;
        return mUtils;
    }

    /**
     * Alias of method(); setApiName below is another.
     */
    public HttpUtils setAction(String action) {
        return method(action);
    }

    public HttpUtils setApiName(String apiName) {
        return method(apiName);
    }

    /**
     * Read by the builders and reset to null by them through params(null) after each request, so
     * params must be set again before every call.
     */
    private RequestParam params;

    /**
     * The signature is computed before "sign" is added, so it covers the caller's signed keys plus
     * usercode and timeSpan. For example, add("id","5") gives the list id, usercode, timeSpan,
     * sign and a signature over {id, usercode, timeSpan}. Values added with addNotSignString and
     * files are sent but not signed. Passing null only clears the stored params.
     */
    public synchronized HttpUtils params(RequestParam params) {
        if (params != null) {
            // usercode is always this fixed value, and timeSpan is the time of this call.
            params.add("usercode", "100001");
            params.add("timeSpan", TimeUtil.getCurrentTime());
            params.add("sign", params.getSignString());
        }
        this.params = params;
        return mUtils;
    }

    /**
     * Stores the params without adding usercode, timeSpan or sign.
     */
    public synchronized HttpUtils paramsDefault(RequestParam params) {
        this.params = params;
        return mUtils;
    }

    /** Signed: adds usercode, timeSpan and sign as params() does. */
    public HttpUtils setCommonParams(RequestParam params) {
        return params(params);
    }

    /** Sent as given, unsigned (third-party services; setRawParams and setFormParams are the same). */
    public HttpUtils setParams(RequestParam params) {
        return paramsDefault(params);
    }

    public HttpUtils setRawParams(RequestParam params) {
        return paramsDefault(params);
    }

    public HttpUtils setFormParams(RequestParam params) {
        return paramsDefault(params);
    }

    /**
     * Takes the same path as post(); the multipart body already carries any file parts.
     */
    public void upload(HttpListener listener) {
        executePost(listener);
    }

    public void post(HttpListener listener) {
        executePost(listener);
    }

    /**
     * The url is a prefix that the current method gets appended to; see buildPostRequest(String,
     * HttpListener).
     */
    public void post(String url, HttpListener listener) {
        executePost(url, listener);
    }

    public void postUrl(String url, HttpListener listener) {
        executePost(url, listener);
    }

    public void postToUrl(String url, HttpListener listener) {
        executePost(url, listener);
    }

    /**
     * Sends a GET to exactly this url; it ignores method and the stored params and leaves them
     * uncleared.
     */
    public void get(String url, HttpListener listener) {
        executeGet(url, listener);
    }

    /**
     * Targets the fixed member endpoint with action set to the current method. The parameters go
     * in the body, not in the URL.
     */
    private synchronized Request buildPostRequest(HttpListener listener) {
        try {
            Request.Builder builder = new Request.Builder();
            String url = "http://203.0.113.10:18081/api/member.ashx?action=" + method;
            // The query copy is only for the debug log; the request itself uses url without
            // parameters.
            StringBuilder query = new StringBuilder(url + "&");
            if (params != null) {
                ArrayList<ParamKV> par = params.getParams();
                // An empty parameter list still sends a POST, but with an empty form body.
                if (par.size() > 0) {
                    MultipartBody.Builder requestBody = new MultipartBody.Builder();
                    requestBody.setType(MultipartBody.FORM);
                    for (ParamKV mParam : par) {
                        if (mParam.getTag() == ParamKV.STRING) {
                            requestBody.addFormDataPart(mParam.getKey(), mParam.getValue());
                            query.append(mParam.getKey()).append("=").append(mParam.getValue()).append("&");
                        } else if (mParam.getTag() == ParamKV.FILE) {
                            String fileName = mParam.getFile().getName();
                            requestBody.addFormDataPart(mParam.getKey(), fileName,
                                    RequestBody.create(MediaType.parse("image/jpeg"), mParam.getFile()));
                            query.append(mParam.getKey()).append("=").append(mParam.getFile().getName()).append("&");
                        }
                    }
                    builder.post(requestBody.build()).url(url);
                } else {
                    builder.post(new FormBody.Builder().build()).url(url);
                }
            } else {
                builder.post(new FormBody.Builder().build()).url(url);
            }
            // Clears the stored params so the next request does not resend them; method stays as
            // it is.
            params(null);
            LogUtil.logDebugTag(HTTP, query.toString());
            return builder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the method above, except that the base url comes from the caller.
     */
    private synchronized Request buildPostRequest(String url,HttpListener listener) {
        try {
            Request.Builder builder = new Request.Builder();
            if(!TextUtils.isEmpty(method)){
                // Plain concatenation: url ".../api?action=" with method "login" gives
                // ".../api?action=login"; an empty method leaves url as it is.
                url += method;
            }
            StringBuilder query = new StringBuilder(url + "&");
            if (params != null) {
                ArrayList<ParamKV> par = params.getParams();
                if (par.size() > 0) {
                    MultipartBody.Builder requestBody = new MultipartBody.Builder();
                    requestBody.setType(MultipartBody.FORM);
                    for (ParamKV mParam : par) {
                        if (mParam.getTag() == ParamKV.STRING) {
                            requestBody.addFormDataPart(mParam.getKey(), mParam.getValue());
                            query.append(mParam.getKey()).append("=").append(mParam.getValue()).append("&");
                        } else if (mParam.getTag() == ParamKV.FILE) {
                            String fileName = mParam.getFile().getName();
                            requestBody.addFormDataPart(mParam.getKey(), fileName,
                                    RequestBody.create(MediaType.parse("image/jpeg"), mParam.getFile()));
                            query.append(mParam.getKey()).append("=").append(mParam.getFile().getName()).append("&");
                        }
                    }
                    builder.post(requestBody.build()).url(url);
                } else {
                    builder.post(new FormBody.Builder().build()).url(url);
                }
            } else {
                builder.post(new FormBody.Builder().build()).url(url);
            }
            params(null);
            LogUtil.logDebugTag(HTTP, query.toString());
            return builder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the fixed member endpoint URL with the action and every parameter URL-encoded as
     * UTF-8 in the query.
     */
    private synchronized Request buildGetRequest() {
        try {
            Request.Builder builder = new Request.Builder();
            StringBuilder query = new StringBuilder("http://203.0.113.10:18081/api/member.ashx?action=" + method + "&");
            if (params != null) {
                ArrayList<ParamKV> par = params.getParams();
                // File entries have a null value, which String.valueOf turns into the text "null".
                for (ParamKV mParam : par) {
                    query.append(URLEncoder.encode(mParam.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(String.valueOf(mParam.getValue()), "UTF-8")).append("&");
                }
                // Drops the trailing '&': params a=1 and b="x y" give "...action=m&a=1&b=x+y".
                builder.get().url(query.substring(0, query.length() - 1));
            } else {
                // With no params the URL keeps its trailing "&".
                builder.get().url(query.toString());
            }
            params(null);
            LogUtil.logDebugTag(HTTP, query.toString());
            return builder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the url exactly as given, with no action or parameters added.
     */
    private synchronized Request buildGetRequest(String url) {
        try {
            Request.Builder builder = new Request.Builder().get().url(url);
            LogUtil.logDebugTag(HTTP, url);
            return builder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The request runs on an OkHttp background thread; onFailure and onResponse post their
     * listener calls to the main thread.
     */
    public synchronized void executePost(String url,final HttpListener listener) {
        callback = listener;
        Request request = buildPostRequest(url,new HttpListener() {
            @Override
            public void onRequestProgress(long progress, long total, boolean done) {
                super.onRequestProgress(progress, total, done);
                LogUtil.logDebugTag(HTTP, "requestprogress--" + progress + "/" + total + "|isdone=" + done);
                listener.onRequestProgress(progress, total, done);
            }
        });
        // A null request means the builder failed, so nothing is sent.
        if (request != null) {
            mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtil.logException(e);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // Reads the whole body on the background thread, because reading it later on
                    // the main thread would block the UI. new String uses the platform default
                    // charset.
                    final byte[] b = response.body().bytes();
                    final String data = new String(b);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The order is fixed: Response, then bytes, then the string if the
                            // body is JSON. The HTTP status is not checked, so an error reply with
                            // a JSON body still reaches onHttpSuccess(String).
                            listener.onHttpSuccess(response);
                            listener.onHttpSuccess(b);
                            LogUtil.logDebugTag(HTTP, data);
                            // Empty or non-JSON bodies take the else branch after the Response and
                            // bytes callbacks have already fired.
                            if (HttpUtils.isJson(data)) {
                                listener.onHttpSuccess(data);
                                ResponseResult result = JsonUtil.fromJson(data, ResponseResult.class);
                                // Catches failures such as a missing saved login or no current
                                // activity, so the check cannot break the callback.
                                try {
                                    // Shows the logged-out dialog only when the reply's device id
                                    // is non-empty, differs from the one saved at login, and the
                                    // saved quit flag is not "1".
                                    if(result.getDeviceid()!=null
                                            && !TextUtils.isEmpty(result.getDeviceid())
                                            && !result.getDeviceid().equals(PrefsHelper.getLoginResponse().getDeviceid())
                                            && (!"1".equals(PrefsHelper.getQuitConfirm()))){
                                            BaseActivity.currentActivity.showAccountLoggedOutDialog();
                                    }
                                    if ("01".equals(result.getStatus())) {
                                    }
                                } catch (Exception e2) {
                                }
                            } else {
                                // Reports a body that is not JSON as an error carrying the format
                                // message.
                                listener.onException(new Throwable(error));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Same flow as the url variant but aimed at the fixed member endpoint. Here the failure is
     * logged on the main thread.
     */
    public synchronized void executePost(final HttpListener listener) {
        callback = listener;
        Request request = buildPostRequest(new HttpListener() {
            @Override
            public void onRequestProgress(long progress, long total, boolean done) {
                super.onRequestProgress(progress, total, done);
                LogUtil.logDebugTag(HTTP, "requestprogress--" + progress + "/" + total + "|isdone=" + done);
                listener.onRequestProgress(progress, total, done);
            }
        });
        if (request != null) {
            mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logException(e);
                            listener.onException(e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    final byte[] b = response.body().bytes();
                    final String data = new String(b);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHttpSuccess(response);
                            listener.onHttpSuccess(b);
                            LogUtil.logDebugTag(HTTP, data);
                            if (HttpUtils.isJson(data)) {
                                listener.onHttpSuccess(data);
                                ResponseResult result = JsonUtil.fromJson(data, ResponseResult.class);
                                try {
                                    if(result.getDeviceid()!=null
                                            && !TextUtils.isEmpty(result.getDeviceid())
                                            && !result.getDeviceid().equals(PrefsHelper.getLoginResponse().getDeviceid())
                                            && (!"1".equals(PrefsHelper.getQuitConfirm()))){
                                        BaseActivity.currentActivity.showAccountLoggedOutDialog();
                                    }
                                    if ("01".equals(result.getStatus())) {
                                    }
                                } catch (Exception e2) {
                                }
                            } else {
                                listener.onException(new Throwable(error));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * A GET to the fixed member endpoint with the stored action and params, reporting download
     * progress. There is no device-id check.
     */
    public synchronized void executeGet(final HttpListener listener) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // A network interceptor wraps the body in ProgressResponseBody, whose progress is
                // posted to the main thread for this listener.
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), new HttpListener(){
                            @Override
                            public void onResponseProgress(final long progress, final long total, final boolean done) {
                                super.onResponseProgress(progress, total, done);
                                LogUtil.logDebugTag(HTTP, "responseprogress--" + progress + "/" + total + "|isdone=" + done);
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResponseProgress(progress, total, done);
                                    }
                                });
                            }
                        }))
                        .build();
            }
        };
        // The derived client keeps the shared client's settings, including the server-address
        // interceptor, but adds the progress interceptor for this call only.
        OkHttpClient client = mClient.newBuilder().addNetworkInterceptor(interceptor).build();
        Request request = buildGetRequest();
        if (request != null) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    LogUtil.logException(e);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                    // Cancels the failed call after the error has been queued for the listener.
                    call.cancel();
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // Progress callbacks fire while this read consumes the wrapped body.
                    final byte[] b = response.body().bytes();
                    final String s = new String(b);
                    LogUtil.logDebugTag(HTTP, s);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHttpSuccess(response);
                            listener.onHttpSuccess(b);
                            if (HttpUtils.isJson(s)) {
                                listener.onHttpSuccess(s);
                            } else {
                                // Non-JSON replies go to onException after the Response and bytes
                                // callbacks.
                                listener.onException(new Throwable(error));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * A GET to a caller-given url with progress. Unlike the other paths it checks the HTTP status
     * and skips the JSON test, so any body text reaches onHttpSuccess(String).
     */
    public synchronized void executeGet(String url,final HttpListener listener) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressResponseBody(response.body(), new HttpListener(){
                    @Override
                    public void onResponseProgress(final long progress, final long total, final boolean done) {
                        super.onResponseProgress(progress, total, done);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.logDebugTag(HTTP, "responseprogress--" + progress + "/" + total + "|isdone=" + done);
                                listener.onResponseProgress(progress, total, done);
                            }
                        });
                    }
                })).build();
            }
        };
        OkHttpClient client = mClient.newBuilder().addNetworkInterceptor(interceptor).build();
        Request request = buildGetRequest(url);
        if (request != null) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    LogUtil.logException(e);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                    call.cancel();
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    final byte[] b = response.body().bytes();
                    final String s = new String(b);
                    LogUtil.logDebugTag(HTTP, s);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A 404, for example, gives onException("HTTP 404") and none of the
                            // onHttpSuccess calls.
                            if (!response.isSuccessful()) {
                                listener.onException(new Throwable("HTTP " + response.code()));
                                return;
                            }
                            listener.onHttpSuccess(response);
                            listener.onHttpSuccess(b);
                            listener.onHttpSuccess(s);
                        }
                    });
                }
            });
        }
    }

    /**
     * Treats a body as JSON when Gson can map it onto ResponseResult. Gson returns null rather
     * than throwing for an empty string, so "" counts as JSON, while a top-level array or fields
     * of mismatched types fail.
     */
    private static synchronized boolean isJson(String json) {
        try {
            Gson gson = new Gson();
            gson.fromJson(json, new TypeToken<ResponseResult>() {}.getType());
            return true;
        } catch (Exception e) {
            LogUtil.logException(e);
            return false;
        }
    }

    /**
     * Base listener whose hooks all do nothing except onException; callers override only the ones
     * they need. Every hook that fires in response to a request is posted to the main thread.
     */
    public static class HttpListener {

        public void onClickCommonDialog() {
        }

        /**
         * Dismisses dialogs on the current activity, then picks a toast from the message text:
         * check network settings, request timeout, or request failed. A message containing
         * "stream", or an empty one, shows no toast. Overrides that skip super lose this handling.
         */
        public void onException(Throwable e) {
            try {
                BaseActivity.currentActivity.dismissAllDialogs();
                String s = e.getMessage();
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("No address associated with hostname")) {
                        BaseActivity.currentActivity.showToast("请检查网络设置");
                    } else if (s.contains("SocketTimeoutException")) {
                        BaseActivity.currentActivity.showToast("请求超时");
                    } else if (s.contains("stream")) {

                    } else {
                        BaseActivity.currentActivity.showToast("请求失败");
                    }
                }
            }catch (Exception netException){
                netException.printStackTrace();
            }
        }

        public void onRequestProgress(long progress, long total, boolean done) {
        }

        /**
         * Called on the main thread by the GET interceptors as the response body is read.
         */
        public void onResponseProgress(long progress, long total, boolean done) {
        }

        public void onHttpSuccess(String string) {
        }

        public void onHttpSuccess(byte[] b) {
        }

        public void onHttpSuccess(Response response) {
        }
    }

    /**
     * Adds nothing to HttpListener; it offers the same hooks under another name.
     */
    public static class HttpCallback extends HttpListener {
    }

    /**
     * Keeps parameters twice: an ordered list of everything that is sent, and a map of only the
     * values that take part in the signature.
     */
    public static class RequestParam implements Serializable {
        private ArrayList<ParamKV> mParams = new ArrayList<>();
        /**
         * Holds one value per key: adding the same key twice keeps both entries in the list, while
         * the map, and so the signature, keeps only the last value.
         */
        private Map<String, String> map = new HashMap<>();

        /**
         * Null values are dropped from both the list and the map.
         */
        public void add(String key, String value) {
            if (value != null) {
                mParams.add(new ParamKV(key, value));
                map.put(key, value);
            }
        }

        /**
         * Sent like add() but left out of the map, so the value is not signed.
         */
        public void addNotSignString(String key, String value) {
            if (value != null) {
                mParams.add(new ParamKV(key, value));
            }
        }

        /**
         * Files are never signed and are not checked for null.
         */
        public void add(String key, File file) {
            mParams.add(new ParamKV(key, file));
        }

        public void addParam(String key, String value) {
            add(key, value);
        }

        public void put(String key, String value) {
            add(key, value);
        }

        public void addRawParam(String key, String value) {
            addNotSignString(key, value);
        }

        /** An image as text (Base64), sent outside the signature. */
        public void putImage(String key, String value) {
            addNotSignString(key, value);
        }

        public void addFile(String key, File file) {
            add(key, file);
        }

        public void putFile(String key, File file) {
            add(key, file);
        }

        /**
         * The signature is computed over the map only, so unsigned values and files do not affect
         * it.
         */
        public String getSignString() {
            return SignUtil.buildSignature(map, true);
        }

        public ArrayList<ParamKV> getParams() {
            return mParams;
        }
    }

    /**
     * One parameter: tag tells whether value (STRING) or file (FILE) holds the payload, and the
     * other field stays null.
     */
    private static class ParamKV implements Serializable {
        /**
         * STRING is the default tag for a new parameter.
         */
        static final int STRING = 1, FILE = 0;
        private String key;
        private String value;
        private File file;
        private int tag = STRING;

        ParamKV(String key, String value) {
            tag = STRING;
            setKey(key);
            setValue(value);
        }

        ParamKV(String key, File file) {
            tag = FILE;
            setKey(key);
            setFile(file);
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
