/*
 * Carries one content item of a channel as plain public fields with no behaviour. ContentSupply
 * fills them, and its test checks id, title, channelId and an empty tags list.
 */
package com.obdabex.sdk.content;

import java.util.List;

/**
 * One content item of a channel, as ContentSupply parses it.
 */
public class ContentInfo {
    public int type;
    public String channelCode;
    public String url;
    public String id;
    public String title;
    public String articleType;
    public String abstractText;
    public int commentCount;
    public String src;
    public String timeStamp;
    public String newsThuBig;
    public String newsThu;
    public String newsThuDh;
    public String newsThuSmall;
    public String newsThu0;
    public String newsThu1;
    public String newsThu2;
    public int count;
    public String channelId;
    public List<String> tags;
}
