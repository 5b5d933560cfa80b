/*
 * Immutable search result: id, thumbnail and buy URLs, title, and a boxed Float price that the
 * adapters display with String.valueOf.
 */
package com.dranera.grt.search;

public class SearchResultItem {
    public final String id;

    public final String thumbnailUrl;

    public final String title;

    public final Float sellValue;

    public final String buyUrl;

    public SearchResultItem(String id, String thumbnailUrl, String title, Float sellValue, String buyUrl) {
        this.id = id;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.sellValue = sellValue;
        this.buyUrl = buyUrl;
    }
}
