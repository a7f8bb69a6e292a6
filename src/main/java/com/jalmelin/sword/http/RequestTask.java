/*
 * Performs one HTTP request on its own thread: run checks connectivity and attaches the shared
 * cookie, then doGet or doPost builds the request with Apache HttpClient and executes it, and for
 * status 200 handleResponse reads the body, stores a new auth cookie when needed, parses the bytes
 * through the request and routes the result to the listener. Outcomes other than 304 reach the
 * listener as onSuccess, onCacheSuccess, onCacheFailure or onFailure with a RequestException code,
 * each guarded by a listener null check and a cancel check. The cookie is static, shared by all
 * tasks, and loaded and saved under the RequestTask class lock.
 */
package com.jalmelin.sword.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

import com.jalmelin.sword.logging.NetworkUtils;

class RequestTask implements Runnable {

    private Request<?> request;
    private Context context;
    /**
     * Set at the start of run and passed to every callback made by this task.
     */
    private long threadId;

    /**
     * 用户认证的cookie
     */
    static volatile String cookie = null;

    /**
     * 授权Cookie中的判断名称
     */
    static String authCookieName = "elvonia_user_auth";

    /**
     * The same "cookie" preferences file that clearCookies wipes; the value lives under the key
     * "cookie".
     */
    private SharedPreferences prefs;

    public RequestTask(Context context, Request<?> request) {
        this.context = context;
        this.request = request;
        prefs = context.getSharedPreferences("cookie",
                Context.MODE_PRIVATE);
        // The persisted cookie is loaded only when the in-memory one is null or empty, so a value
        // set by an earlier task is reused; the class lock keeps concurrent constructors from
        // racing on it.
        synchronized (RequestTask.class) {
            if (TextUtils.isEmpty(cookie)) {
                cookie = prefs.getString("cookie", null);
            }
        }
    }

    /**
     * Called only for status 200. It first updates the shared cookie, then reads the whole body
     * into memory in 1 KB chunks, parses it with the request and makes one callback. A cancel
     * during reading throws IllegalStateException, which is caught below and, because the request
     * is canceled, produces no callback.
     */
    private void handleResponse(String url, HttpResponse response,
                                HttpEntity entity) {
        synchronized (RequestTask.class) {
            // A cookie is saved when none is held yet or the held one lacks the auth name; once an
            // auth cookie is held, later responses do not replace it.
            if (TextUtils.isEmpty(cookie)) {
                saveCookie(response);
            } else {
                // 网络连接无授权cookie时
                if (!cookie.contains(authCookieName)) {
                    saveCookie(response);
                }
            }
        }
        BufferedInputStream instream = null;
        BufferedWriter writer = null;
        try {
            // A request canceled before reading starts never has its body read and gets no
            // callback.
            if (!request.isCanceled()) {
                instream = new BufferedInputStream(entity.getContent());
                byte buf[] = new byte[1024];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int count;
                while ((count = instream.read(buf)) != -1) {
                    bos.write(buf, 0, count);
                    // Checked after each chunk so a cancel stops a large download early;
                    // checkCancelled throws and leaves through the IllegalStateException handler.
                    if (request.isCanceled()) {
                        checkCancelled();
                    }
                }
                final byte[] content = bos.toByteArray();

                if (request.isCanceled()) {
                    checkCancelled();
                }
                // Headers are flattened into a map, so for a repeated header name only the last
                // value is kept.
                if (request.getListener() != null && !request.isCanceled()) {
                    Header[] headers = response.getAllHeaders();
                    Map<String, String> headerMap = new HashMap<String, String>();
                    for (Header header : headers) {
                        headerMap.put(header.getName(), header.getValue());
                    }
                    HttpResponseData httpResponseData = new HttpResponseData(
                            response.getStatusLine().getStatusCode(),
                            headerMap);
                    // parseResponse may throw RequestException, which reaches onFailure unchanged.
                    httpResponseData.setData(request.parseResponse(content));
                    // 按返回 JSON 中的 status 分发回调
                    if (httpResponseData.getData() instanceof JSONObject) {
                        JSONObject jso = (JSONObject) httpResponseData.getData();
                        // optInt gives 0 when status is missing or not a number, so such a
                        // response falls through to onSuccess. Status -10, -11 or -14 goes to
                        // onCacheFailure with that value as the code and the msg field as the
                        // message, while -13 goes to onCacheSuccess with the full response.
                        if (jso.optInt("status") == -10) {
                            request.getListener().onCacheFailure(url,
                                    threadId,
                                    new RequestException(-10, jso.optString("msg")));
                        } else if (jso.optInt("status") == -11) {
                            request.getListener().onCacheFailure(url,
                                    threadId,
                                    new RequestException(-11, jso.optString("msg")));
                        } else if (jso.optInt("status") == -13) {
                            request.getListener().onCacheSuccess(url,
                                    threadId, httpResponseData);
                        } else if (jso.optInt("status") == -14) {
                            request.getListener().onCacheFailure(url,
                                    threadId,
                                    new RequestException(-14, jso.optString("msg")));
                        } else {
                            request.getListener().onSuccess(url, threadId,
                                    httpResponseData);
                        }
                    } else {
                        request.getListener().onSuccess(url, threadId,
                                httpResponseData);
                    }

                }
            }
        } catch (IOException e) {
            // Failure while reading the body is reported as code 2.
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                RequestException ce = new RequestException(2, "读取数据失败!请重试!");
                request.getListener().onFailure(url, threadId, ce);
            }
        } catch (RequestException e) {
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                request.getListener().onFailure(url, threadId, e);
            }
        } catch (IllegalStateException e) {
            // Reached from checkCancelled and also from entity.getContent; for a canceled request
            // the guard below suppresses the callback, so cancellation ends silently.
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                request.getListener().onFailure(url, threadId,
                        new RequestException(3, "IllegalStateException :"
                                + e.getMessage()));
            }
        } catch (OutOfMemoryError e) {
            // Buffering a very large body can run out of memory; the error is caught and reported
            // as code 2 instead of ending the thread.
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                request.getListener().onFailure(url, threadId,
                        new RequestException(2, "OutOfMemoryError :"
                                + e.getMessage()));
            }
        } finally {
            // Each close has its own try so a failure closing one stream does not skip the other.
            try {
                if (instream != null) {
                    instream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only the last Set-Cookie header is examined, and it is kept only if it contains the auth
     * cookie name; the whole header value, attributes included, then replaces the shared cookie,
     * is written to preferences and is later sent back as the Cookie header. Callers hold the
     * class lock.
     */
    private void saveCookie(HttpResponse response) {
        if (response.containsHeader("Set-Cookie")) {
            final Header header = response.getLastHeader("Set-Cookie");
            final String value = header.getValue();
            if (value.contains(authCookieName)) {
                cookie = value;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("cookie", cookie);
                editor.commit();
            }
        }
    }

    private void checkCancelled() {
        // Always throws; used to abort body reading once the request is canceled.
        throw new IllegalStateException();
    }

    /**
     * Params are URL-encoded into the query string; headers, including an added Cookie, are
     * attached as HTTP headers; the timeouts are set on the client.
     */
    protected void doGet() {
        String url = request.getUrl();
        // A new client per call, shut down in finally, so no connection is reused between
        // requests.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            // The long timeouts are cast to int milliseconds; the default 60000 fits easily.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
                    (int) request.getConnectTimeout());
            HttpConnectionParams.setSoTimeout(httpClient.getParams(),
                    (int) request.getSocketTimeout());
            HttpGet get = null;
            List<NameValue> params = request.getParams();
            if (params.size() > 0) {
                List<NameValuePair> queryPairs = new ArrayList<NameValuePair>();
                for (final NameValue nameValue : params) {
                    queryPairs
                            .add(new BasicNameValuePair(nameValue.getName(),
                                    nameValue.getValue()));
                }
                // For example params a=1 and b=x y turn the URL into url?a=1&b=x+y.
                url += "?" + URLEncodedUtils.format(queryPairs, "utf-8");
            }
            get = new HttpGet(url);
            List<NameValue> headers = request.getHeaders();
            for (final NameValue nameValue : headers) {
                get.addHeader(nameValue.getName(), nameValue.getValue());
            }

            // Cancellation is checked before sending and again after the response arrives; a
            // canceled request gets no callback from either point.
            if (!request.isCanceled()) {
                HttpResponse response = httpClient.execute(get);
                HttpEntity entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (!request.isCanceled()) {
                    switch (statusCode) {
                        case HttpStatus.SC_OK:
                            handleResponse(url, response, entity);
                            break;
                        // No callback at all is made for 304.
                        case HttpStatus.SC_NOT_MODIFIED:
                            // 304 不处理
                            break;
                        // Any other status, e.g. 404, is reported as code 4 with the status in the
                        // message, and the body is not read.
                        default:
                            // 服务器响应错误
                            if (request.getListener() != null
                                    && !request.isCanceled()) {
                                RequestException ce = new RequestException(4,
                                        "服务器响应错误!错误码:" + statusCode);
                                request.getListener().onFailure(url, threadId, ce);
                            }
                            break;
                    }
                }
            }
        } catch (ClientProtocolException e) {
            // Error codes: 1 for protocol errors and IllegalStateException, 2 for I/O, -1 for
            // anything else. ClientProtocolException is a subclass of IOException, so it must be
            // caught first to get code 1.
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                RequestException ce = new RequestException(1, "请求URL错误,请检查重试!");
                request.getListener().onFailure(url, threadId, ce);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                RequestException ce = new RequestException(2, "读取数据失败!请重试!");
                request.getListener().onFailure(url, threadId, ce);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                RequestException ce = new RequestException(1, "请求URL错误,请检查重试!");
                request.getListener().onFailure(url, threadId, ce);
            }
        } catch (Exception e) {
            // Catches the remaining exceptions, such as a malformed URL rejected by the HttpGet
            // constructor, as code -1.
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                RequestException ce = new RequestException(-1, "读取数据失败!请重试!");
                request.getListener().onFailure(url, threadId, ce);
            }
        } finally {
            // 关闭本次请求的连接
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Sends all params as one multipart form: a param named file becomes a file part read from the
     * local path in its value, and every other value is URL-encoded into a text part. Timeouts,
     * status handling and error codes match doGet.
     */
    protected void doPost() {
        String url = request.getUrl();
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
                    (int) request.getConnectTimeout());
            HttpConnectionParams.setSoTimeout(httpClient.getParams(),
                    (int) request.getSocketTimeout());
            HttpPost post = new HttpPost(url);
            List<NameValue> headers = request.getHeaders();
            for (NameValue nameValue : headers) {
                // setHeader replaces an earlier header of the same name, unlike addHeader in
                // doGet, so an added Cookie header overrides an earlier Cookie entry.
                post.setHeader(nameValue.getName(), nameValue.getValue());
            }

            MultipartEntity multipartEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            List<NameValue> params = request.getParams();
            for (NameValue nameValue : params) {
                // Only the exact name file is sent as a file part; its value is treated as a path
                // on the device.
                if (nameValue.getName().equals("file")) {
                    multipartEntity.addPart("file", new FileBody(
                            new File(nameValue.getValue()),
                            "binary/octet-stream"));
                } else {
                    // Values are URL-encoded before going into the part, e.g. a b is sent as a+b.
                    multipartEntity
                            .addPart(
                                    nameValue.getName(),
                                    new StringBody(URLEncoder
                                            .encode(nameValue.getValue(), "UTF-8")));
                }
            }
            post.setEntity(multipartEntity);

            // As in doGet: 200 is read, 304 is silent, and any other status becomes code 4.
            if (!request.isCanceled()) {
                HttpResponse response = httpClient.execute(post);
                HttpEntity entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (!request.isCanceled()) {
                    switch (statusCode) {
                        case HttpStatus.SC_OK:
                            handleResponse(url, response, entity);
                            break;
                        case HttpStatus.SC_NOT_MODIFIED:
                            // 304 不处理
                            break;
                        default:
                            // 服务器响应错误
                            if (request.getListener() != null
                                    && !request.isCanceled()) {
                                RequestException ce = new RequestException(4,
                                        "服务器响应错误！错误码:" + statusCode);
                                request.getListener().onFailure(url, threadId, ce);
                            }
                            break;
                    }
                }
            }
        } catch (ClientProtocolException e) {
            // Same error code mapping as doGet.
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                RequestException ce = new RequestException(1, "请求URL错误,请检查重试!");
                request.getListener().onFailure(url, threadId, ce);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                RequestException ce = new RequestException(2, "读取数据失败!请重试!");
                request.getListener().onFailure(url, threadId, ce);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                RequestException ce = new RequestException(1, "请求URL错误,请检查重试!");
                request.getListener().onFailure(url, threadId, ce);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (request.getListener() != null && !request.isCanceled()) {
                RequestException ce = new RequestException(-1, "读取数据失败!请重试!");
                request.getListener().onFailure(url, threadId, ce);
            }
        } finally {
            // 关闭本次请求的连接
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    public void run() {
        // Runs on the thread that RequestDispatcher starts for this task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Recorded before anything else so every callback, including the offline failure, carries
        // this thread's id.
        threadId = Thread.currentThread().getId();
        if (NetworkUtils.isConnected(context)) {
            // The shared cookie is read at run time, so a cookie saved by one task is sent by
            // tasks that run later.
            if (!TextUtils.isEmpty(cookie)) {
                request.addHeader("Cookie", cookie);
            }
            // Only the exact lowercase string get selects GET; any other method string is sent as
            // a multipart POST.
            if (request.getHttpMethod().equals("get")) {
                doGet();
            } else {
                doPost();
            }
        } else if (request.getListener() != null && !request.isCanceled()) {
            RequestException ce = new RequestException(0,
                    "网络连接失败,请检查一下网络设置!");
            request.getListener().onFailure(request.getUrl(), threadId, ce);
        }
    }

}
