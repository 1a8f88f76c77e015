/*
 * Routes an app-local broadcast to screens: it acts only on the OpenAssignActivity action, reads
 * an OPEN_URL scheme and an OPEN_HTML link, and starts two activities. MainActivity gets an
 * intent_key chosen from the scheme, and a VIEW intent for the scheme, carrying any link as the
 * url extra, is stacked above it. Any exception falls back to starting MainActivity alone.
 */
package com.belnofen.gold.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.belnofen.gold.app.ctrl.LocalBroadcasts;
import com.belnofen.gold.ui.main.MainActivity;

/**
 *打开Activity 路由的广播接收器
 *
 * 1.首先判断是否为本App的action， 然后判断是否具备schema: OPEN_URL 或者 OPEN_HTML
 */
public class OpenActivityRouteBroadcastReceiver extends BroadcastReceiver {

    /**
     * 默认的schema
     */
    private static String defaultSchema = "onegold://page_index";

    /**
     * 只处理本App的 LocalBroadcasts.OpenAssignActivity.ACTION_NAME
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (LocalBroadcasts.OpenAssignActivity.ACTION_NAME.equals(intent.getAction())) { //判断Action是否符合要求
                String schema = intent.getStringExtra("OPEN_URL"); //获取Schema
                String url = intent.getStringExtra("OPEN_HTML"); //是否为http或者https链接
                // An empty OPEN_URL falls back to the index scheme; an OPEN_URL that starts with
                // http is moved into url and replaced by the index scheme, so a link-only
                // broadcast opens the index route with the link attached.
                if(TextUtils.isEmpty(schema)){
                    schema = defaultSchema;
                }else if(schema.startsWith("http") || schema.startsWith("https")){
                    url = schema;
                    schema = defaultSchema;
                }

                Uri uri = Uri.parse(schema);
                Intent uriIntent = new Intent(Intent.ACTION_VIEW, uri);

                if(!TextUtils.isEmpty(url)){ //存在url
                    uriIntent.putExtra("url",url);
                }

                uriIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uriIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                uriIntent.addCategory(Intent.CATEGORY_DEFAULT);

                PackageManager packageManager = context.getPackageManager();
                packageManager.queryIntentActivities(uriIntent, 0);
                Intent mainIntent = new Intent(context, MainActivity.class);
                // Matched in this order by substring: the default scheme contains page_index and
                // gives 0; hangqing gives 1, trade 2, live 3, info 4; a scheme matching none adds
                // no intent_key.
                if (schema.contains("page_index")) {
                    mainIntent.putExtra("intent_key", 0);
                } else if (schema.contains("page_hangqing")) {
                    mainIntent.putExtra("intent_key", 1);
                } else if (schema.contains("page_info")) {
                    mainIntent.putExtra("intent_key", 4);
                } else if (schema.contains("page_live")) {
                    mainIntent.putExtra("intent_key", 3);
                } else if (schema.contains("page_trade")) {
                    mainIntent.putExtra("intent_key", 2);
                }
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // MainActivity is first in the array, so the VIEW intent's activity opens on top
                // of it and back returns to MainActivity.
                Intent[] intents = new Intent[2];
                intents[0] = mainIntent;
                intents[1] = uriIntent;
                context.startActivities(intents);
            }
        } catch (Exception e) {
            // Reached on any exception, including a VIEW intent no activity can handle; the user
            // still lands on MainActivity.
            Intent intent2 = new Intent(context, MainActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }
}
