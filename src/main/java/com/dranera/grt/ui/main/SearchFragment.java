/*
 * Builds the recommendations tab from three sources. A banner request and a recommendations
 * request each run once per view on an io thread, with their results posted back to the main
 * thread. A paged search is built afresh for each submitted query. Searching hides the banner
 * block and shows the result list, cancelling restores the banner block, and the load-state
 * listener swaps the list for no_content_view when a finished search is empty. A click on a
 * banner, recommendation or search result opens its URL in WebActivity.
 */
package com.dranera.grt.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranera.grt.WebActivity;
import com.dranera.grt.banner.BannerSliderAdapter;
import com.dranera.grt.databinding.FragmentSearchBinding;
import com.dranera.grt.log.LogService;
import com.dranera.grt.recommendations.RecommendationsAdapter;
import com.dranera.grt.search.SearchPagingSource;
import com.dranera.grt.search.SearchResultAdapter;
import com.dranera.grt.search.SearchResultItem;
import com.dranera.grt.service.BannerService;
import com.dranera.grt.service.SearchService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;

import java.util.Arrays;
import java.util.Objects;

/**
 * The recommendations tab: the banner slider and the recommended courses, and a search that pages
 * its results in place of them.
 */
public class SearchFragment extends Fragment {
    private static final String TAG = "SearchFragment";

    /**
     * Items are the same when their ids are equal, and unchanged only when title, sellValue,
     * thumbnailUrl and buyUrl all match; otherwise the paging adapter rebinds the row.
     */
    private static final DiffUtil.ItemCallback<SearchResultItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<SearchResultItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull SearchResultItem oldItem, @NonNull SearchResultItem newItem) {
            return Objects.equals(oldItem.id, newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SearchResultItem oldItem, @NonNull SearchResultItem newItem) {
            return Objects.equals(oldItem.title, newItem.title) && Objects.equals(oldItem.sellValue, newItem.sellValue)
                    && Objects.equals(oldItem.thumbnailUrl, newItem.thumbnailUrl) && Objects.equals(oldItem.buyUrl, newItem.buyUrl);
        }
    };

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can arrive later check
     * it first.
     */
    FragmentSearchBinding binding;

    private final SearchService searchService = new SearchService();
    /**
     * Holds the banner and recommendation subscriptions so onDestroyView can drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Network results arrive on an io thread, and views may only be touched after posting here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SearchResultAdapter searchResultAdapter;
    /**
     * Paging stream of the current query, kept so that a new query or a cancel can stop observing
     * it.
     */
    private LiveData<PagingData<SearchResultItem>> searchResults;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSearchBinding.inflate(inflater, container, false);

        BannerSliderAdapter bannerAdapter = new BannerSliderAdapter();
        bannerAdapter.setBannerClickListener(item -> openPage(item.clickUrl));
        binding.imageSlider.setSliderAdapter(bannerAdapter);
        binding.imageSlider.startAutoCycle();
        // The request runs on Schedulers.io and posts its result to the main thread. The binding
        // check covers a post already queued when the view is destroyed, which disposing the
        // subscription cannot take back.
        disposables.add(new BannerService().get()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> mainHandler.post(() -> {
                    if (binding != null) {
                        bannerAdapter.setItems(Arrays.asList(response.results));
                    }
                }), e -> LogService.e(TAG, "banner:", e)));

        RecommendationsAdapter recommendationsAdapter = new RecommendationsAdapter();
        recommendationsAdapter.setBuyActionListener(item -> openPage(item.buyUrl));
        binding.recommendationsContent.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recommendationsContent.setAdapter(recommendationsAdapter);
        // An empty course name matches every course.
        disposables.add(searchService.search("", 1)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> mainHandler.post(() -> {
                    if (binding != null) {
                        recommendationsAdapter.setItems(Arrays.asList(response.results));
                    }
                }), e -> LogService.e(TAG, "recommendations:", e)));

        // DIFF_CALLBACK lets submitData work out which rows changed between paging snapshots.
        searchResultAdapter = new SearchResultAdapter(DIFF_CALLBACK);
        searchResultAdapter.setBuyActionListener(item -> openPage(item.buyUrl));
        // Runs on every load-state change of whatever search is current.
        searchResultAdapter.addLoadStateListener(this::onSearchLoadStates);
        binding.searchRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.searchRecyclerView.setAdapter(searchResultAdapter);

        // Any editor action, not only the search key, submits the trimmed text; returning true
        // consumes the action.
        binding.searchText.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim());
            return true;
        });
        binding.cancelButton.setOnClickListener(v -> cancelSearch());
        return binding.getRoot();
    }

    private void search(String query) {
        binding.bannerAndRecommendations.setVisibility(View.GONE);
        binding.noContentView.setVisibility(View.GONE);
        binding.searchRecyclerView.setVisibility(View.VISIBLE);
        // The old stream's observers are removed first; otherwise a late page from the previous
        // query could still be submitted to the shared adapter.
        if (searchResults != null) {
            searchResults.removeObservers(getViewLifecycleOwner());
        }
        // The factory creates a SearchPagingSource for this query whenever the pager needs one,
        // and pages hold 20 items.
        Pager<Integer, SearchResultItem> pager = new Pager<>(new PagingConfig(20),
                () -> new SearchPagingSource(searchService, query));
        searchResults = PagingLiveData.getLiveData(pager);
        // submitData is tied to the view lifecycle, and each new PagingData replaces the previous
        // one in the adapter.
        searchResults.observe(getViewLifecycleOwner(),
                pagingData -> searchResultAdapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData));
    }

    /**
     * Once a search has loaded all its pages, shows no_content_view in place of an empty list.
     */
    private Unit onSearchLoadStates(CombinedLoadStates states) {
        // Acts only in search mode, after the refresh has finished and appending has reached the
        // end. For example, a query with no matches ends with zero items and shows
        // no_content_view, while a single match keeps the list visible.
        if (binding != null && binding.bannerAndRecommendations.getVisibility() != View.VISIBLE
                && states.getRefresh() instanceof LoadState.NotLoading && states.getAppend().getEndOfPaginationReached()) {
            boolean empty = searchResultAdapter.getItemCount() == 0;
            binding.noContentView.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.searchRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        // The listener is a Kotlin function type returning Unit, so Java code must return
        // Unit.INSTANCE.
        return Unit.INSTANCE;
    }

    /**
     * Drops the current stream and clears the text. The adapter keeps its last items, but the list
     * stays hidden until the next search.
     */
    private void cancelSearch() {
        if (searchResults != null) {
            searchResults.removeObservers(getViewLifecycleOwner());
            searchResults = null;
        }
        binding.searchText.setText("");
        binding.searchRecyclerView.setVisibility(View.GONE);
        binding.noContentView.setVisibility(View.GONE);
        binding.bannerAndRecommendations.setVisibility(View.VISIBLE);
    }

    /**
     * WebActivity reads the link from the URL_EXTRA extra.
     */
    private void openPage(String url) {
        Intent intent = new Intent(requireActivity(), WebActivity.class);
        intent.putExtra("URL_EXTRA", url);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear is used rather than dispose so the container stays usable; the same fragment
        // instance can create a new view and add subscriptions again.
        disposables.clear();
        binding = null;
    }
}
