package com.obdabex.sdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the content SDK's core, an ad service that ContentSupply loads at run time and that
 * can't be had here. It answers a request with content_size contents of its channel, numbered from
 * start, and no ads, and reports a click on a registered view; preloading does nothing.
 */
public class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String channel;
    private Handler.Callback callback;

    public AdView(Context context, JSONObject request, Handler.Callback callback) throws JSONException {
        super(context);
        this.callback = callback;
        channel = request.getString("channel_code");
        int start = request.getInt("start");
        JSONArray contents = new JSONArray();
        for (int i = start; i < start + request.getInt("content_size"); i++) {
            contents.put(new JSONObject().put("id", channel + "-" + i).put("title", "Content " + i)
                    .put("channel_code", channel).put("channel_id", channel));
        }
        send("onContentReady", new JSONObject().put("contents", contents).put("nativeAds", new JSONArray()));
    }

    public static void onPreLoadContent(Context context, JSONObject config) {
    }

    public void setListener(Handler.Callback callback) {
        this.callback = callback;
    }

    public List<String> getChlIds() {
        return Collections.singletonList(channel);
    }

    public void registerContent(Context context, View view, String id, String channelId) throws JSONException {
        JSONObject data = new JSONObject().put("id", id).put("channel_id", channelId);
        view.setOnClickListener(v -> send("onContentClick", data));
    }

    public void registerContentAd(Context context, View view, JSONObject nativeAdInfo) {
        view.setOnClickListener(v -> send("onContentClick", nativeAdInfo));
    }

    private void send(String event, JSONObject data) {
        Bundle bundle = new Bundle();
        bundle.putString("event", event);
        bundle.putString("data", data.toString());
        Message message = Message.obtain();
        message.setData(bundle);
        handler.post(() -> callback.handleMessage(message));
    }
}
