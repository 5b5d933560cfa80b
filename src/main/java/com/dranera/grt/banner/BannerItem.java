package com.dranera.grt.banner;

/**
 * One banner slide: the picture, the texts shown over it and the page a tap opens.
 */
public class BannerItem {
    public final String imageUrl;

    public final String provider;

    public final String type;

    public final String clickUrl;

    /**
     * Fields are set once here and never checked, so any may be null.
     */
    public BannerItem(String imageUrl, String provider, String type, String clickUrl) {
        this.imageUrl = imageUrl;
        this.provider = provider;
        this.type = type;
        this.clickUrl = clickUrl;
    }
}
