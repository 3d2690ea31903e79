/*
 * Sends HTTP requests through one shared AsyncHttpClient and reports each result as events rather
 * than return values. sendPostRequest copies the action's parameters into form params as text,
 * rewrites the URL with localUrl and posts it. A ResultHandler made for each request parses the
 * JSON reply into a ResponseSuccess or a ResponseFailure. It posts that event to the default
 * EventBus, then posts a ResponseComplete for the same action. The timeout is shared by every
 * call, so setTimeOut affects all later requests.
 */
package com.seldevo.mhsb.http.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.seldevo.mhsb.R;
import com.seldevo.mhsb.http.StatusCode;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseResult;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.http.request.interfaces.IRequester;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

/**
 * 网络请求：结果以ResponseSuccess/ResponseFailure及随后的ResponseComplete发到EventBus
 */
public class Requester implements IRequester {

    /** 代码中写死的服务器地址，统一换成配置 server_url */
    private static final String[] FIXED_HOSTS = {"http://203.0.113.10:8080/", "http://203.0.113.1:8080/", "http://apis.baidu.com/"};

    /**
     * 30,000 ms, applied to the shared client in the constructor.
     */
    private static final int DEFAULT_TIME_OUT = 30 * 1000;

    /**
     * Created lazily inside getInstance, which is synchronized on the class.
     */
    private static Requester instance;

    private AsyncHttpClient client = new AsyncHttpClient();

    private Gson gson = new Gson();

    private Requester() {
        client.setTimeout(DEFAULT_TIME_OUT);
    }

    public static synchronized Requester getInstance() {
        if (instance == null) {
            instance = new Requester();
        }
        return instance;
    }

    /**
     * 把写死的服务器地址换成配置的地址
     */
    public static String localUrl(String url) {
        // Before the LitePal application has a context, or for a null URL, the URL is returned
        // unchanged.
        Context context = LitePalApplication.getContext();
        if (url == null || context == null) {
            return url;
        }
        // The first matching prefix wins, and only the start of the URL is compared. The remainder
        // after the host carries no leading slash, so the configured server_url supplies the
        // separator.
        for (String host : FIXED_HOSTS) {
            if (url.startsWith(host)) {
                return context.getString(R.string.server_url) + url.substring(host.length());
            }
        }
        return url;
    }

    @Override
    public void sendPostRequest(RequestAction action) {
        // Sends the action's own parameters with no extra form fields.
        sendPostRequest(new RequestParams(), action);
    }

    @Override
    public void sendPostRequest(RequestParams params, RequestAction action) {
        // Each value goes through String.valueOf, so numbers become their text and a null value is
        // sent as the text "null".
        for (Map.Entry<String, Object> entry : action.parameter.getParameters().entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // A new handler is made for each call, capturing the action and the parameter map in use
        // at this moment.
        client.post(localUrl(action.parameter.getUrl()), params, new ResultHandler(action));
    }

    @Override
    public void setTimeOut(int timeOut) {
        client.setTimeout(timeOut);
    }

    @Override
    public void downloadFile(String url, AsyncHttpResponseHandler handler) {
        client.get(localUrl(url), handler);
    }

    private class ResultHandler extends TextHttpResponseHandler {

        private RequestAction action;
        /** 发出时的参数：之后同一请求可能换了参数 */
        private Map<String, Object> parameters;

        ResultHandler(RequestAction action) {
            this.action = action;
            // The map object is captured now, so a later change of the action's parameters does
            // not change what this reply reports.
            this.parameters = action.parameter.getParameters();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            ResponseResult result;
            try {
                // A body that is not a JSON object, or that has no statusCode, throws a
                // RuntimeException. The catch below turns that into a failure.
                JsonObject json = new JsonParser().parse(responseString).getAsJsonObject();
                int code = json.get("statusCode").getAsInt();
                // A missing or JSON-null message becomes an empty string.
                String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : "";
                // Only StatusCode.REQUEST_SUCCESS gives a success, and content is parsed only in
                // that case.
                if (code == StatusCode.REQUEST_SUCCESS) {
                    result = new ResponseSuccess();
                    result.setResultContent(parseContent(json.get("resultContent")));
                } else {
                    result = new ResponseFailure();
                }
                result.setStatusCode(code);
                result.setMessage(message);
            } catch (RuntimeException e) {
                // When the HTTP status equals REQUEST_SUCCESS, the failure reports SERVER_ERROR
                // instead. Otherwise the HTTP status is passed on.
                result = failure(StatusCode.REQUEST_SUCCESS == statusCode ? StatusCode.SERVER_ERROR : statusCode, "数据解析失败");
            }
            post(result);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Every transport failure reports the HTTP status code with the same fixed message.
            post(failure(statusCode, "网络连接失败，请检查您的网络"));
        }

        private ResponseResult failure(int statusCode, String message) {
            ResponseResult result = new ResponseFailure();
            result.setStatusCode(statusCode);
            result.setMessage(message);
            return result;
        }

        private void post(ResponseResult result) {
            // The result event is posted before the ResponseComplete. Both carry the same action,
            // status and message, but only the result carries content and parameters.
            result.setRequestAction(action);
            result.setParameters(parameters);
            EventBus.getDefault().post(result);
            ResponseComplete complete = new ResponseComplete();
            complete.setRequestAction(action);
            complete.setStatusCode(result.getStatusCode());
            complete.setMessage(result.getMessage());
            EventBus.getDefault().post(complete);
        }

        private Object parseContent(JsonElement content) {
            Class<?> resultClass = action.parameter.getResultClass();
            // Content is null when the field is missing, is JSON null, or when the action has no
            // result class.
            if (content == null || content.isJsonNull() || resultClass == null) {
                return null;
            }
            // For String, arrays become an ArrayList of strings, with objects kept as JSON text.
            // Example: ["a",{"b":1}] gives "a" and {"b":1} as text.
            if (resultClass == String.class) {
                if (content.isJsonArray()) {
                    ArrayList<String> list = new ArrayList<>();
                    for (JsonElement element : (JsonArray) content) {
                        list.add(element.isJsonPrimitive() ? element.getAsString() : element.toString());
                    }
                    return list;
                }
                return content.isJsonPrimitive() ? content.getAsString() : content.toString();
            }
            // Arrays become an ArrayList of the result class, and anything else is parsed as a
            // single object. A Gson mismatch throws inside onSuccess's try and becomes a failure.
            if (content.isJsonArray()) {
                return gson.fromJson(content, TypeToken.getParameterized(ArrayList.class, resultClass).getType());
            }
            return gson.fromJson(content, resultClass);
        }
    }
}
