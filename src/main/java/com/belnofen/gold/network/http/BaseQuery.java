/*
 * Runs one blocking JSON POST to the server and wraps the reply in a GbResponse. A subclass sets
 * urlconfig, which supplies the endpoint path, the login requirement and the mock flag. It also
 * adds request parameters through insertParams and turns the raw reply into a typed result through
 * parseResponse. makeRequest drives the whole path: checks, parameter map, headers, the call on
 * the shared client, reading data, code and msg, then the hand-off to the subclass. The parameter
 * map is an instance field that each call clears, so concurrent makeRequest calls on one instance
 * would share and clear the same map.
 */
package com.belnofen.gold.network.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxiaoke.packer.helper.PackerNg;
import com.belnofen.gold.app.AppManager;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.util.DeviceUtils;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.NetworkHelper;
import com.belnofen.gold.util.ShareHelper;
import com.belnofen.gold.util.StringHelper;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ParsedResult is the type that the subclass's parseResponse stores in the returned GbResponse.
 */
public abstract class BaseQuery<ParsedResult> {
    /**
     * Rebuilt on every makeRequest: it is cleared, then filled with defaults, then by the
     * subclass, then serialized as the JSON body.
     */
    private HashMap<String, String> mParamsMap = new HashMap<>();
    /**
     * Set by the subclass. When it is null the method name is empty, so makeRequest returns the
     * exception response, and login is treated as required.
     */
    protected UrlManager.URLCONFIG urlconfig;
    /**
     * One client shared by every query instance and subclass, created once when the class loads.
     */
    private static OkHttpClient sHttpClient;

    static {
        // Both operands are the same literal, so this branch runs. The client gets only the
        // 30-second connect, read and write timeouts, and the branch with the inspection
        // interceptor is not taken.
        if ("release".equals("release")){
            sHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }else {
            sHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new ChuckInterceptor(GbankerApplication.getInstance()))
                    .build();
        }

    }

    protected String httpMethodName() {
        return urlconfig != null ? urlconfig.getMethod() : "";
    }

    /**
     * With no config, login counts as required, so makeRequest demands a stored session ID.
     */
    protected boolean isNeedUserLogin() {
        return urlconfig != null ? urlconfig.isNeedLogin() : true;
    }

    /**
     * makeRequest also needs its non-release check to pass before it uses the mock address, and
     * the equal literals there make that check false.
     */
    protected boolean isNeedMock() {
        return urlconfig != null ? urlconfig.isHasMock() : false;
    }

    /**
     * Called after the default telephone and openAccountChannel entries are added, so a subclass
     * that puts the same keys overwrites them.
     */
    protected abstract void insertParams(HashMap<String, String> paramsMap);

    /**
     * Called only when the data string is longer than two characters. It receives the response
     * already holding data, code, msg and server time, and whatever it returns is what makeRequest
     * returns. A JSONException thrown here becomes the generic exception response.
     */
    protected abstract GbResponse<ParsedResult> parseResponse(GbResponse gbResponse) throws JSONException;

    /**
     * Runs last in addRequestHeader, after every standard header, so a subclass can append its
     * own; by default it adds nothing.
     */
    protected void addHeaders(Context mContext, Request.Builder builder){

    }

    /**
     * Every header goes through addRequestHeaderCheckedNotNull, so a missing session, phone or
     * device value is still sent as an empty header rather than being left out.
     */
    private void addRequestHeader(Context mContext, Request.Builder builder) {
        String sessionId = ShareHelper.getSessionID();
        String telephone = ShareHelper.getPhoneNum();
        addRequestHeaderCheckedNotNull(builder, "sessionId", sessionId);
        addRequestHeaderCheckedNotNull(builder, "telephone", telephone);
        addRequestHeaderCheckedNotNull(builder, "version", "1.11.2");
        addRequestHeaderCheckedNotNull(builder, "deviceId", AppManager.getDeviceInfo(mContext));
        addRequestHeaderCheckedNotNull(builder, "channel", PackerNg.getMarket(mContext, "ys_gbanker_web"));
        addRequestHeaderCheckedNotNull(builder, "ymPushId", AppManager.getDeviceToken(mContext));
        addRequestHeaderCheckedNotNull(builder, "jgPushId", AppManager.getJgPushId(mContext));
        addRequestHeaderCheckedNotNull(builder, "merchantCode", "100000000");
        addRequestHeaderCheckedNotNull(builder, "blackBox", AppManager.getBlackBox(mContext));
        addRequestHeaderCheckedNotNull(builder, "manufacture", android.os.Build.MANUFACTURER);
        addRequestHeaderCheckedNotNull(builder, "mobileModel", android.os.Build.MODEL);
        addRequestHeaderCheckedNotNull(builder, "isEmulator", AppManager.getEmulatorMode(mContext));
        addRequestHeaderCheckedNotNull(builder, "osVersion", android.os.Build.VERSION.RELEASE);
        addRequestHeaderCheckedNotNull(builder, "userAgent", AppManager.getUserAgent(mContext));
        addRequestHeaderCheckedNotNull(builder, "platform", "Phone");
        addRequestHeaderCheckedNotNull(builder, "scene", "Android");
        addRequestHeaderCheckedNotNull(builder, "macAddress", DeviceUtils.getMacAddress());
        addHeaders(mContext,builder);
    }

    /**
     * Skips only an empty key or a null builder. An empty value is sent as an empty string, and if
     * addHeader throws on the value, for example on characters OkHttp rejects in headers, the
     * header is added again with an empty value.
     */
    private void addRequestHeaderCheckedNotNull(Request.Builder builder, String key, String value) {
        if (TextUtils.isEmpty(key) || builder == null)
            return;
        try {
            if (!TextUtils.isEmpty(value)) {
                builder.addHeader(key, value);
            } else {
                builder.addHeader(key, "");
            }
        } catch (Exception e) {
            builder.addHeader(key, "");
            e.printStackTrace();
        }
    }

    /**
     * telephone is added only when a phone number is stored. openAccountChannel is added only in
     * that case and only when the stored channel is non-zero, so 0 means the parameter is absent.
     */
    private void insertDefaultParams(Context context) {
        int openAccountChannel = 0;
        String phoneNum = ShareHelper.getPhoneNum();
        if(!TextUtils.isEmpty(phoneNum)) {
            mParamsMap.put("telephone", phoneNum);
            openAccountChannel = ShareHelper.getOpenAccountChannel();
            if(openAccountChannel != 0) {
                mParamsMap.put("openAccountChannel",String.valueOf(openAccountChannel));
            }
        }
    }

    /**
     * Logs the trimmed text in pieces of at most 4000 characters. For example, 9000 characters
     * give the ranges 0–4000, 4000–8000 and 8000–9000, and the last piece uses substring(index) so
     * the end never passes the length.
     */
    private void showLog(String jsonParams) {
        String msg = jsonParams.trim();
        if (!TextUtils.isEmpty(msg)) {
            int index = 0;
            int maxLength = 4000;
            String sub;
            while (index < msg.length()) {
                // java的字符不允许指定超过总的长度end
                if (msg.length() <= index + maxLength) {
                    sub = msg.substring(index);
                } else {
                    sub = msg.substring(index, index + maxLength);
                }
                index += maxLength;
                LogUtil.i(sub.trim());
            }
        }
    }
    /**
     * Blocks on network I/O, so on Android it has to run off the main thread. The result is a
     * factory response for no network or no session, the parsed server reply, or the exception
     * response for any thrown error. Factory responses are null when the context is null.
     */
    public GbResponse<ParsedResult> makeRequest(Context mContext) {
        GbResponse gbResponse;
        String jsonParams = "";
        String method = httpMethodName();
        try {
            if (TextUtils.isEmpty(method)) {
                // Thrown inside the try, so the caller receives the exception response and never
                // sees this exception.
                throw new IllegalArgumentException("httpMethodName() should return the method name of the http request to Gbanker server");
            }else if (!NetworkHelper.networkAvailable(mContext)) {
                gbResponse = GbResponseFactory.getNetworkNotAvailableResponse(mContext);
            }else{
                // Removes values left by an earlier call on this instance before anything new is
                // added.
                mParamsMap.clear();
                if(isNeedUserLogin()) {
                    String sessionID = ShareHelper.getSessionID();
                    if (TextUtils.isEmpty(sessionID)) {
                        // Returns before any parameters are built or any network call is made when
                        // the endpoint needs login but no session ID is stored.
                        gbResponse = GbResponseFactory.getNotLoginResponse(mContext);
                        return gbResponse;
                    }
                }
                //添加默认参数 手机号和开户渠道
                insertDefaultParams(mContext);
                //添加参数,子类重写进行添加请求参数
                insertParams(mParamsMap);
                //转换为json格式
                jsonParams = new Gson().toJson(mParamsMap, new TypeToken<HashMap<String, String>>() {
                }.getType());
                try {
                    // The equal literals make this condition false, so request logging is skipped.
                    if (!"release".equals("release")) {
                        LogUtil.i("Request method=" + method);
                        LogUtil.i("Request params=" + StringHelper.jsonFormat(jsonParams));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The whole parameter map is sent as the POST body. OkHttp encodes the string with
                // the UTF-8 charset named in the media type.
                RequestBody body = RequestBody.create(MediaType.parse("application/POST; charset=utf-8"), jsonParams);
                String url ;
                if(isNeedMock() && !"release".equals("release") ) {
                    url = UrlManager.getRequestUrlMock(method);
                }else{
                    url = UrlManager.getRequestUrl(method);
                }
                // The fixed accept, keep-alive and user-agent headers come first, and
                // addRequestHeader appends the rest. Request.Builder.addHeader appends rather than
                // replaces, so a subclass adding one of these names sends it twice.
                Request.Builder builder = new Request.Builder()
                        .addHeader("accept","*/*")
                        .addHeader("connection","Keep-Alive")
                        .addHeader("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)")
                        .url(url)

                        .post(body);
                addRequestHeader(mContext,builder);
                Request request = builder.build();
                // Synchronous call on the shared client; an I/O error or timeout goes to the outer
                // catch.
                Response response = sHttpClient.newCall(request).execute();
                // The body is read whatever the HTTP status is. A body that is not JSON throws in
                // the parsing below and yields the exception response.
                String respStr = response.body().string();
                try {
                    if (!"release".equals("release")) {
                        LogUtil.i("Request response:" +StringHelper.jsonFormat(respStr));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
                // getString throws when data, code or msg is missing, which also ends in the
                // exception response. serverTime is optional and reads as 0 when absent.
                JSONObject respJson = new JSONObject(respStr);
                String data = respJson.getString("data");
                String code = respJson.getString("code");
                String respMsg = respJson.getString("msg");
                long serverTime = respJson.optLong("serverTime");
                gbResponse = new GbResponse(data, code, respMsg);
                // A missing or non-positive server time leaves the field at 0.
                if (serverTime > 0) {
                    gbResponse.setServerTime(serverTime);
                }
                // The length check skips empty strings and two-character bodies such as {} or [].
                // In those cases the response is returned without a parsed result.
                if (!TextUtils.isEmpty(data) && data.length() > 2) {
                    gbResponse = parseResponse(gbResponse);
                }
            }
        } catch (Exception e) {
            // The method and body are logged to the crash log before the report is sent, so the
            // report shows which request failed.
            BuglyLog.v("MethodName",method);
            BuglyLog.v("JsonParams",jsonParams);
            CrashReport.postCatchedException(e);
            gbResponse = GbResponseFactory.getExceptionResponse(mContext);
        }
        return gbResponse;
    }

}
