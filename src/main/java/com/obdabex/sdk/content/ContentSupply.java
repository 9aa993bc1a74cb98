/*
 * Wraps a view class named AdView that ClassResolver loads at run time, and drives it only through
 * reflection. The constructor builds a JSON request and an AdView instance that holds a
 * MessageHandler. The loaded view reports events through that handler, which parses the JSON into
 * ContentInfo and AdInfo lists. The caller then reads those lists and registers item views for
 * them. The loaded Class sits in a static field shared by every instance and by onPreLoad.
 * Reflective failures are caught and ignored or printed, so a failed load leaves adView null and
 * later calls quietly do nothing.
 */
package com.obdabex.sdk.content;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.obdabex.sdk.loader.ClassResolver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentSupply {

    /**
     * Shared by all instances and by onPreLoad, and null until a load succeeds. setListener and
     * getChlCodeList read it without loading, so they rely on an earlier constructor or onPreLoad
     * call.
     */
    private static Class<?> adViewClass;

    /**
     * Created by reflection in createAdView and null if that failed; instance calls on it then
     * throw inside their try blocks and are ignored.
     */
    private ViewGroup adView;
    /**
     * Replaced by setListener; the same handler writes this object's contentList and adList.
     */
    private MessageHandler callback;

    /**
     * Overwritten with the raw array each time parseContents runs and not read anywhere else.
     */
    private JSONArray contentsArray = new JSONArray();
    private JSONArray nativeAdsArray = new JSONArray();

    /**
     * Empty until an onContentReady event arrives, then replaced, not appended to, by the newly
     * parsed list.
     */
    private List<ContentInfo> contentList = new ArrayList<>();
    private List<AdInfo> adList = new ArrayList<>();

    /**
     * Last list returned by getChlIds; keeps its previous value, at first empty, when that call
     * fails.
     */
    private List<String> chlCodeList = new ArrayList<>();
    private static ClassLoader classLoader = null;
    /**
     * Prefix from which the full AdView class name is built.
     */
    private static String basePackage = "com.obdabex.sdk";


    /**
     * Never throws: any failure is swallowed in createAdView and leaves the object without an
     * adView.
     */
    public ContentSupply(Context context, String appid, String channel_code, int start, int counts, ContentListener listener) {
        createAdView(context, appid, channel_code, start, counts, listener);
    }

    /**
     * The distinct codes 100, 101 and 102 let the activity's permission-result callback tell the
     * three requests apart.
     */
    private static int readPhoneStateRequestCode = 100;
    private static int storageRequestCode = 101;
    private static int locationRequestCode = 102;


    /**
     * Only runs on API 23 and above, where runtime permissions exist. Each missing permission is
     * requested in a separate call with its own request code.
     */
    private static void requestPhonePermissions(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                if (packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, readPhoneStateRequestCode);

                if (packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);

                if (packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, packageName) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, locationRequestCode);


            }
        } catch (Exception ignore) {
        }
    }


    /******************************初始化内容API******************************************/
    public static void onPreLoad(Context context, int loadTimes) {
        try {

            try {
                // The cast throws when context is not an Activity, and this inner catch keeps that
                // from stopping the preload.
                requestPhonePermissions((Activity) context);
            } catch (Throwable T) {
            }

            // The preload sends shell version 2.2, an empty appSid and the caller's loadTimes.
            JSONObject json = new JSONObject();
            json.put("shellV", 2.2);
            json.put("appSid", "");
            json.put("loadTimes", loadTimes);
            adViewClass = ClassResolver.loadClass(context, adViewClass, basePackage + ".core.AdView");
            // The receiver is null because onPreLoadContent is invoked as a static method.
            Method m = adViewClass.getDeclaredMethod("onPreLoadContent", Context.class, JSONObject.class);
            m.invoke(null, context, json);
        } catch (Exception ignore) {
        }
    }

    /**
     * MessageHandler calls these methods. onContentFailed and onContentEvent receive the raw data
     * string. onContentReady fires only after contentList and adList have been replaced.
     */
    public interface ContentListener {
        void onContentReady(ContentSupply contentSupply);

        void onContentClick();

        void onContentFailed(String error);

        void onContentEvent(String content);
    }

    /**
     * This is an inner class so it can assign the outer object's lists. Each message carries a
     * Bundle with the event name under "event" and a JSON string under "data".
     */
    class MessageHandler implements Handler.Callback {
        private final ContentListener listener;
        private final ContentSupply contentSupply;

        public MessageHandler(ContentListener listener, ContentSupply contentSupply) {
            this.listener = listener;
            this.contentSupply = contentSupply;
        }

        @Override
        //onContentReady,onContentClick,onContentFailed
        public boolean handleMessage(Message msg) {
            try {
                Bundle bundle = msg.getData();
                String event = bundle.getString("event");
                String content = bundle.getString("data");
                // The data is parsed before the event is checked, so any event whose data is
                // missing or not valid JSON is dropped without reaching the listener.
                JSONObject json = new JSONObject(content);

                if ("onContentReady".equals(event)) {
                    contentList = parseContents(json);
                    adList = parseNativeAds(json);
                    // The lists are replaced before the listener runs, so getContentList and
                    // getAdList inside onContentReady return the new data.
                    listener.onContentReady(contentSupply);
                } else if ("onContentClick".equals(event)) {
                    listener.onContentClick();
                } else if ("onContentFailed".equals(event)) {
                    listener.onContentFailed(content);
                } else if ("onContentEvent".equals(event)) {
                    listener.onContentEvent(content);
                }
            } catch (Exception ignore) {
            }
            // Returning false tells the Handler the message was not fully handled, so the
            // Handler's own handleMessage still runs.
            return false;
        }
    }

    /**
     * Maps each "contents" entry to a ContentInfo, using 0 or "" for missing keys. A missing
     * "contents" key prints the exception and returns an empty list. A non-object entry makes
     * optJSONObject return null, and the resulting NullPointerException escapes this catch, so
     * handleMessage drops the whole event.
     */
    private List<ContentInfo> parseContents(JSONObject json) {
        List<ContentInfo> list = new ArrayList<>();
        try {
            contentsArray = json.getJSONArray("contents");
            for (int i = 0; i < contentsArray.length(); i++) {
                ContentInfo info = new ContentInfo();
                JSONObject object = contentsArray.optJSONObject(i);
                info.type = object.optInt("type", 0);
                info.channelCode = object.optString("channel_code", "");
                info.url = object.optString("url", "");
                info.id = object.optString("id", "");
                info.title = object.optString("title", "");
                info.articleType = object.optString("article_type", "");
                info.abstractText = object.optString("abstractX", "");
                info.commentCount = object.optInt("comment_count", 0);
                info.src = object.optString("src", "");
                info.timeStamp = object.optString("time_stamp", "");
                info.newsThuBig = object.optString("news_thu_big", "");
                info.newsThu = object.optString("news_thu", "");
                info.newsThuDh = object.optString("news_thu_dh", "");
                info.newsThuSmall = object.optString("news_thu_small", "");
                info.newsThu0 = object.optString("news_thu_0", "");
                info.newsThu1 = object.optString("news_thu_1", "");
                info.newsThu2 = object.optString("news_thu_2", "");
                info.count = object.optInt("count", 0);
                info.channelId = object.optString("channel_id", "");
                JSONArray tags = object.optJSONArray("tags");
                List<String> tagList = new ArrayList<>();
                if (tags != null) {
                    for (int k = 0; k < tags.length(); k++) {
                        String tag = tags.optString(k, "");
                        // Missing entries, which optString turns into "", and blank ones are
                        // skipped, so tags holds only non-empty strings.
                        if (tag != null && !tag.equals("")) {
                            tagList.add(tag);
                        }
                    }
                }
                info.tags = tagList;
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Follows the same pattern for "nativeAds"; only desc1 has an explicit default, and the other
     * keys fall back to optString's "" and optInt's 0. A missing key throws before any AdInfo is
     * built, which gives an empty list.
     */
    private List<AdInfo> parseNativeAds(JSONObject json) {
        List<AdInfo> list = new ArrayList<>();
        try {
            nativeAdsArray = json.getJSONArray("nativeAds");
            if (nativeAdsArray != null && nativeAdsArray.length() > 0) {
                for (int i = 0; i < nativeAdsArray.length(); i++) {
                    AdInfo info = new AdInfo();
                    JSONObject object = nativeAdsArray.optJSONObject(i);
                    info.desc1 = object.optString("desc1", "");
                    info.desc2 = object.optString("desc2");
                    info.imgUrl = object.optString("imgurl");
                    info.title = object.optString("title");
                    info.logoUrl = object.optString("logour");
                    info.account = object.optString("account");
                    info.width = object.optInt("w");
                    info.height = object.optInt("h");
                    info.interactionType = object.optInt("Interaction_type");
                    // Kept as raw JSON, or null when absent, rather than being mapped to fields.
                    info.nativeAdInfo = object.optJSONObject("nativeAdInfo");
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Builds a new MessageHandler and installs it on the existing AdView. If adViewClass is still
     * null, getMethod throws first and the callback field keeps its old value.
     */
    public void setListener(ContentListener listener) {
        try {
            Method m = adViewClass.getMethod("setListener", Handler.Callback.class);
            this.callback = new MessageHandler(listener, this);
            m.invoke(this.adView, this.callback);
        } catch (Exception ignore) {
        }
    }

    private void createAdView(Context context, String appid, String channel_code, int start, int counts, ContentListener listener) {
        try {
            // The request carries a fixed adSize of 10 and shell version 2.2, plus channel_code,
            // the start offset and counts as content_size.
            JSONObject json = new JSONObject();
            json.put("adSize", 10);
            json.put("shellV", 2.2);
            json.put("channel_code", channel_code);
            json.put("start", start);
            json.put("content_size", counts);

            // adid is added only when appid is neither null nor empty.
            if (appid != null && !appid.equals("")) {
                json.put("adid", appid);
            }

            adViewClass = ClassResolver.loadClass(context, adViewClass, basePackage + ".core.AdView");
            // Needs a public (Context, JSONObject, Handler.Callback) constructor. The handler goes
            // in at construction, so events can arrive before setListener is ever called.
            Constructor<?> constructor = adViewClass.getConstructor(Context.class, JSONObject.class, Handler.Callback.class);
            this.callback = new MessageHandler(listener, this);
            // A class that is not a ViewGroup makes this cast throw, and the catch leaves adView
            // null.
            this.adView = (ViewGroup) constructor.newInstance(context, json, this.callback);
        } catch (Exception ignore) {
        }
    }

    /**
     * Asks AdView for getChlIds and caches the result. If the class is not loaded or the call
     * fails, the previously cached list is returned instead.
     */
    public List<String> getChlCodeList() {
        if (adViewClass != null) {
            try {
                Method m = adViewClass.getMethod("getChlIds");
                try {
                    chlCodeList = (List<String>) m.invoke(this.adView);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return chlCodeList;
    }


    /**
     * Returns the list object itself, not a copy.
     */
    public List<ContentInfo> getContentList() {
        return contentList;
    }

    public List<AdInfo> getAdList() {
        return adList;
    }

    //用于注册contentInfo或adInfo对应的列表view
    public void registerContent(Context context, View containerView, Object adOrItem) {
        // ContentInfo items are registered by id and channelId, AdInfo items by their native ad
        // JSON, and any other object is ignored. loadClass is called with the current adViewClass
        // before each registration, but a null adView still makes the invoke fail silently.
        try {
            if (adOrItem instanceof ContentInfo) {
                ContentInfo info = (ContentInfo) adOrItem;
                adViewClass = ClassResolver.loadClass(context, adViewClass, basePackage + ".core.AdView");
                Method m = adViewClass.getMethod("registerContent", Context.class, View.class, String.class, String.class);
                m.invoke(this.adView, context, containerView, info.id, info.channelId);
            } else if (adOrItem instanceof AdInfo) {
                AdInfo info = (AdInfo) adOrItem;
                adViewClass = ClassResolver.loadClass(context, adViewClass, basePackage + ".core.AdView");
                Method mm = adViewClass.getMethod("registerContentAd", Context.class, View.class, JSONObject.class);
                mm.invoke(this.adView, context, containerView, info.getNativeAdInfo());
            }
        } catch (Exception ignore) {
        }
    }

}
