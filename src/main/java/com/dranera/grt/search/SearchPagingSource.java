/*
 * Loads search results for one fixed query page by page for the Paging library through RxJava.
 * Each load asks the search service for a single page and wraps the response as a page result.
 * Keys are page numbers starting at 1, and only a next key is ever supplied. A failed request
 * comes back as an error result, not as a failed Single.
 */
package com.dranera.grt.search;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.RxPagingSource;

import com.dranera.grt.service.SearchService;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;

public class SearchPagingSource extends RxPagingSource<Integer, SearchResultItem> {

    private SearchService mSearchService;
    private String mQuery;


    public SearchPagingSource(SearchService searchService, String query) {
        super();

        this.mSearchService = searchService;
        this.mQuery = query;
    }

    @Override
    public Integer getRefreshKey(PagingState<Integer, SearchResultItem> pagingState) {

        // Recovers the key of the page holding the anchor position. For example, a page loaded
        // with key 3 whose nextKey is 4 gives 4 - 1 = 3. Because toLoadResult never sets a
        // prevKey, the nextKey branch is the one that applies to pages from this source. Returning
        // null restarts from the first page.
        Integer anchorPosition = pagingState.getAnchorPosition();

        if (anchorPosition == null) {
            return null;
        }

        PagingSource.LoadResult.Page<Integer, SearchResultItem> anchorPage = pagingState.closestPageToPosition(anchorPosition);

        if (anchorPage == null) {
            return null;
        }

        Integer prevKey = anchorPage.getPrevKey();

        if (prevKey != null) {
            return prevKey + 1;
        }

        Integer nextKey = anchorPage.getNextKey();

        if (nextKey != null) {
            return nextKey - 1;
        }

        return null;
    }

    /**
     * The previous key is null, so the list never loads backwards. A null nextPageNumber from the
     * response ends paging, and the counts before and after the page are left undefined.
     */
    private LoadResult<Integer, SearchResultItem> toLoadResult(SearchService.SearchResponse response) {
        return new LoadResult.Page<Integer, SearchResultItem>(
            Arrays.asList(response.results),
            null,
            response.nextPageNumber,
                LoadResult.Page.COUNT_UNDEFINED,
                LoadResult.Page.COUNT_UNDEFINED
        );
    }


    @NonNull
    @Override
    public Single<LoadResult<Integer, SearchResultItem>> loadSingle(@NonNull LoadParams<Integer> loadParams) {

        Integer key = loadParams.getKey();
        // The first load has no key, so it starts at page 1.
        Integer nextPageNumber = key == null ? 1 : key;

        // The request is subscribed on the IO scheduler, and onErrorReturn turns any error into a
        // LoadResult.Error so the stream still completes with a result.
        return mSearchService.search(mQuery, nextPageNumber)
                .subscribeOn(Schedulers.io())
                .map(this::toLoadResult)
                .onErrorReturn(LoadResult.Error::new);

    }
}
