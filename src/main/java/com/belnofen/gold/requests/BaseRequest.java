/*
 * Base for requests sent through WebsocketHelper with an optional timeout. Callers chain setArgs,
 * setTimeOut and setCallBack, then call sendMessage, which makes a fresh uuid, reports
 * onStartRequest, arms the timer and sends. A timeout or cancelReuest unregisters the callback
 * stored under that uuid; subclasses supply the URL and request type.
 */
package com.belnofen.gold.requests;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.belnofen.gold.network.WebsocketCallBack;
import com.belnofen.gold.network.WebsocketHelper;
import com.belnofen.gold.util.LogUtil;
import com.belnofen.gold.util.ShareHelper;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
    public long timeOut;

    public WebsocketCallBack mWebsocketCallBack;

    public Map<String, String> args;

    public String uuid;

    //设置地址
    public abstract String setRequestUrl();

    //设置请求类型 eg:hangqing_type
    public abstract String setRequestType();

    /**
     * Created with the constructing thread's Looper, so the request must be built on a thread that
     * has one; the timeout runnable runs there.
     */
    Handler handler = new Handler();

    //一定要做处理这两个回调事件避免内存泄漏 Handler.removeCallbacks(Runnable)

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            LogUtil.i("请求超时"+" $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$\nurl:"+setRequestUrl());
            // Unregisters the callback stored under this uuid before reporting onTimeOut.
            removeCallback();
            if(mWebsocketCallBack!=null){
                mWebsocketCallBack.onTimeOut();
            }
        }
    };


    public void removeHandler(){
        handler.removeCallbacks(runnable);
    }

    private void removeCallback(){
        if(!TextUtils.isEmpty(uuid)){
            WebsocketHelper.getInstance().removeCallBack(uuid);
        }
    }

    public void cancelReuest(){
        removeCallback();
        removeHandler();
        if(mWebsocketCallBack!=null){
            mWebsocketCallBack.onCancelRequest();
        }
    }

    public BaseRequest setArgs(Map<String, String> args) {
        this.args = args;
        return this;
    }

    public BaseRequest setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public BaseRequest setCallBack(WebsocketCallBack websocketCallBack) {
        this.mWebsocketCallBack = websocketCallBack;
        return this;
    }

    public WebsocketCallBack getWebsocketCallBack() {
        return mWebsocketCallBack;
    }

    public BaseRequest sendMessage() {
        getArgs();
        // A new uuid on every send; it must come before sendRequest, whose getArgs call embeds it
        // as serial_no.
        generateUUID();

        if(mWebsocketCallBack!=null){
            mWebsocketCallBack.onStartRequest();
        }

        startTimer();

        sendRequest();
        return this;
    }

    private void sendRequest() {

        String requestType = setRequestType();

        // Only hangqing_type reaches WebsocketHelper; for other types nothing is sent, though
        // onStartRequest and the timer have already run.
        if("hangqing_type".equals(requestType)) {
            WebsocketHelper.getInstance().sendHangQingMessage(uuid,setRequestUrl(), getArgs(),this);
        }
    }

    private void startTimer() {
        // A timeout of zero or less, the default for an unset long, arms no timer, so onTimeOut is
        // never called.
        if(timeOut>0){
            handler.postDelayed(runnable, timeOut);
        }
    }

    public String getArgs() {
        String argsStr = "";
        try {
            JSONObject jsonObject = new JSONObject();

            if (args != null && args.size() > 0) {
                for (Map.Entry<String, String> entry : args.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    jsonObject.put(key, value);
                }
            }
            // The fixed fields are put after the caller's args, so a caller entry with the same
            // key, such as serial_no or telephone, is overwritten; args {"code":"AU"} yields code
            // plus these six keys.
            jsonObject.put("serial_no", uuid);
            jsonObject.put("token", "token");
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("scene", "Android");
            jsonObject.put("version", "1.11.2");
            jsonObject.put("telephone", ShareHelper.getPhoneNum());
            argsStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return argsStr;
    }


    public String getUuid() {
        return uuid;
    }

    private void generateUUID() {
        uuid = UUID.randomUUID().toString();
    }
}
