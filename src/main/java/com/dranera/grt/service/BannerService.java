/*
 * Fetches the banner list from the app API as an RxJava Single. get() wraps one blocking POST in a
 * Callable, so the request runs only when the Single is subscribed. The JSON reply is parsed with
 * Gson into the private Result and Banner shapes, and only entries flagged as banners become
 * BannerItems. A non-2xx status or an empty body reaches the subscriber as an IOException through
 * the Single's error path.
 */
package com.dranera.grt.service;

import com.dranera.grt.banner.BannerItem;
import com.dranera.grt.service.security.RequestHandler;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class BannerService {
    public static class QueryResponse {
        // 获取的该页结果
        public BannerItem[] results;
    }

    /**
     * Nothing is sent until a subscriber subscribes, and each subscription makes a fresh request
     * on whatever scheduler the caller chooses.
     */
    public Single<QueryResponse> get() {
        return Single.fromCallable(new Callable<QueryResponse>() {

            @Override
            public QueryResponse call() throws Exception {
                URL url = new URL(ServerSettings.api() + "/app/selectBanner");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                RequestHandler.addSecurityHeaders(urlConnection);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                // The POST carries no body, so the declared length is zero even though
                // setDoOutput(true) marks this as an output request.
                urlConnection.setRequestProperty("Content-Length", "0");

                int httpResponseCode = urlConnection.getResponseCode();
                // Accepts any status from 200 through 299; every other status falls through to the
                // NoData throw at the end.
                if (httpResponseCode >= HttpURLConnection.HTTP_OK && httpResponseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                    try (InputStream inStream = urlConnection.getInputStream()) {
                        InputStreamReader inputStreamReader = new InputStreamReader(inStream);
                        Gson gson = new Gson();
                        Result result = gson.fromJson(inputStreamReader, Result.class);
                        // Gson returns null for an empty stream, and that is reported the same way
                        // as a failed status.
                        if (result == null) {
                            throw new IOException("NoData");
                        }
                        List<BannerItem> items = new LinkedList<>();
                        // A reply with a non-200 code or no list is not treated as an error: it
                        // yields an empty results array, so code 500 gives results of length 0.
                        if (result.code == 200 && result.courseList != null) {
                            for (Banner banner : result.courseList) {
                                // Only entries whose banner field is 1 are kept, and the two
                                // middle BannerItem arguments are passed as empty strings.
                                if(banner.banner == 1)
                                    items.add(new BannerItem(banner.bannerUrl, "", "", banner.cliUrl));
                            }
                        }
                        QueryResponse response = new QueryResponse();
                        response.results = items.toArray(new BannerItem[0]);
                        return response;
                    }
                }
                throw new IOException("NoData");
            }
        });
    }

    /**
     * Mirrors the reply JSON, which Gson fills by field name, so renaming a field stops that key
     * from being read.
     */
    private static class Result {
        public int code;
        public String msg;
        public Banner[] courseList;
    }

    private static class Banner {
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
