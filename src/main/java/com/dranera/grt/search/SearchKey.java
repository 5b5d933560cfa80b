/*
 * Plain mutable holder for a search keyword plus a page number and a count.
 */
package com.dranera.grt.search;

public class SearchKey {
    public String keyWord;

    public int page;

    public int count;
}
