/*
 * Searches courses by name through the app API as an RxJava Single. search() puts one blocking
 * POST inside a Callable, so the request runs only on subscription. The reply is parsed into the
 * private Result and Course shapes. Each course that has a picture and a price that parses as a
 * float becomes a SearchResultItem. Non-2xx statuses and empty replies reach the subscriber as an
 * IOException.
 */
package com.dranera.grt.service;

import android.text.TextUtils;

import com.dranera.grt.search.SearchResultItem;
import com.dranera.grt.service.security.RequestHandler;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchService {

    public static class SearchResponse {
        // 如果不为null，传入下一次的页码可以继续获取更多的结果
        public Integer nextPageNumber;
        // 获取的该页结果
        public SearchResultItem[] results;
    }

    private static class PostParams {
        public String courseName;
    }

    public Single<SearchResponse> search(String searchText, Integer pageNumber) {
        return Single.fromCallable(new Callable<SearchResponse>() {

            @Override
            public SearchResponse call() throws Exception {
                URL url = new URL(ServerSettings.api() + "/app/selectCourse");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                RequestHandler.addSecurityHeaders(urlConnection);

                PostParams param = new PostParams();
                // The search text is sent as courseName; if searchText is null, Gson omits the
                // key.
                param.courseName = searchText;
                Gson gson = new Gson();
                byte[] bytes = gson.toJson(param).getBytes(StandardCharsets.UTF_8);

                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));

                try (OutputStream outputStream = urlConnection.getOutputStream()) {
                    outputStream.write(bytes);
                }

                int httpResponseCode = urlConnection.getResponseCode();
                // Accepts any status from 200 through 299; otherwise the connection is dropped and
                // NoData is thrown.
                if (httpResponseCode >= HttpURLConnection.HTTP_OK && httpResponseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                    try (InputStream inStream = urlConnection.getInputStream()) {
                        InputStreamReader inputStreamReader = new InputStreamReader(inStream);

                        Result result = gson.fromJson(inputStreamReader, Result.class);
                        if (result == null) {
                            throw new IOException("NoData");
                        }
                        List<SearchResultItem> items = new LinkedList<>();
                        // A non-200 code or a missing list gives an empty result array rather than
                        // an error.
                        if (result.code == 200 && result.courseList != null) {
                            for (Course course : result.courseList) {
                                // Courses with a null or empty imageUrl are skipped.
                                if(!TextUtils.isEmpty(course.imageUrl)) {
                                    try {
                                        // The id becomes a string and coursePrice is parsed here.
                                        // "19.9" gives 19.9f, while null throws
                                        // NullPointerException and "abc" throws
                                        // NumberFormatException, both of which are caught below.
                                        items.add(new SearchResultItem(String.valueOf(course.id), course.imageUrl, course.courseName, Float.parseFloat(course.coursePrice), course.cliUrl));
                                    } catch (NullPointerException | NumberFormatException e) {
                                        // A course without a readable price is left out, as one without a picture is.
                                    }
                                }
                            }
                        }
                        SearchResponse response = new SearchResponse();
                        response.results = items.toArray(new SearchResultItem[0]);
                        // Always null, so a caller that pages by this field stops after the first
                        // page.
                        response.nextPageNumber = null;
                        return response;
                    }
                }
                urlConnection.disconnect();
                throw new IOException("NoData");
            }
        });
    }

    /**
     * Parsed by field name in the same layout as the banner endpoint's reply.
     */
    private static class Result {
        public int code;
        public String msg;
        public Course[] courseList;
    }

    private static class Course {
        public int id;
        public String bannerUrl;
        public int banner;
        public String courseName;
        public String imageUrl;
        public int status;
        public String coursePrice;
        public String cliUrl;
        public String remarks;
        public String courseDesc;
    }
}
