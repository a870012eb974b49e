/*
 * Plain data holder that Gson fills from the list server's items by field name; the tests also
 * save it to, and look it up in, the local station table by itemId.
 */
package com.velbelia.russia.model;

/**
 * One station, or an ad row when isAd is set. The list server sends these fields by name.
 */
public class Channel {
    public long id;
    public String itemId;
    public String title;
    public String description;
    public String thumbnailUrl;
    public String url;
    public int likeCount;
    public int favourite;
    public boolean isAd;
    public boolean hidden;
}
