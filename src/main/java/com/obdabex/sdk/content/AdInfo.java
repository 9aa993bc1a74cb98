/*
 * Holds one native ad as plain public fields. nativeAdInfo keeps the raw JSON object, which
 * getNativeAdInfo hands back as it is.
 */
package com.obdabex.sdk.content;

import org.json.JSONObject;

/**
 * One native ad, as ContentSupply parses it.
 */
public class AdInfo {
    public String desc1;
    public String desc2;
    public String imgUrl;
    public String title;
    public String logoUrl;
    public String account;
    public int width;
    public int height;
    public int interactionType;
    public JSONObject nativeAdInfo;

    public JSONObject getNativeAdInfo() {
        return nativeAdInfo;
    }
}
