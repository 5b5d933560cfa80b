/*
 * Provides three password calls. Each starts a new Thread that builds a PasswordParams, POSTs it
 * as JSON through post, and reports through its listener on that same background thread, so
 * listeners must switch to the UI thread themselves before touching views. Success needs an HTTP
 * 2xx with a parsed body whose code is 200. Any other outcome, including an IOException, calls the
 * listener once with a failure result.
 */
package com.dranera.grt.service;

import com.dranera.grt.log.LogService;
import com.dranera.grt.service.model.Response;
import com.dranera.grt.service.security.RequestHandler;
import com.dranera.grt.store.UserInfo;
import com.dranera.grt.store.UserInfoStore;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * The account's password calls to the app server; each runs on its own thread and answers on it.
 */
public class UserAccountService {

    private static final String TAG = "UserAccountService";

    /**
     * One JSON body shape serves all three calls; Gson omits null fields by default, so
     * checkAccountPasswordSet sends only userName.
     */
    private static class PasswordParams {
        public String userName;
        public String password;
        public String userToken;
    }

    private static class CheckPasswordSetResponse extends Response {
        /**
         * Boxed, so a reply without this field stays null and counts as failure.
         */
        public Boolean passwordSet;
    }

    public interface CheckWhetherAccountPasswordSetResultListener {
        void onResult(boolean success, boolean isSet);
    }

    public interface SetAccountPasswordResultListener {
        void onResult(boolean success);
    }

    public interface ChangeAccountPasswordResultListener {
        void onResult(boolean success, String errmsg);
    }

    /**
     * Reports (true, isSet) only when the reply has code 200 and a passwordSet value; e.g. code
     * 200 without passwordSet gives (false, false).
     */
    public static void checkAccountPasswordSet(String account, CheckWhetherAccountPasswordSetResultListener listener) {
        new Thread() {
            public void run() {
                PasswordParams params = new PasswordParams();
                params.userName = account;
                try {
                    CheckPasswordSetResponse response = post("/app/checkPasswordSet", params, CheckPasswordSetResponse.class);
                    if (response != null && response.code == 200 && response.passwordSet != null) {
                        listener.onResult(true, response.passwordSet);
                        return;
                    }
                } catch (IOException e) {
                    LogService.e(TAG, "e:", e);
                }
                // Reached on an HTTP error, a non-200 code, a missing field or an IOException.
                listener.onResult(false, false);
            }
        }.start();
    }

    public static void setAccountPassword(String account, String newPassword, SetAccountPasswordResultListener listener) {
        new Thread() {
            public void run() {
                PasswordParams params = new PasswordParams();
                params.userName = account;
                params.password = newPassword;
                try {
                    Response response = post("/app/setPassword", params, Response.class);
                    if (response != null && response.code == 200) {
                        // After the server reports success, the locally stored user found by name
                        // is marked as having a password; this database write runs on the request
                        // thread.
                        UserInfo userInfo = UserInfoStore.getSharedInstance().db.userInfoDao().getUserByName(account);
                        if (userInfo != null) {
                            userInfo.hasPasswordSet = true;
                            UserInfoStore.getSharedInstance().db.userInfoDao().updateUserInfo(userInfo);
                        }
                        // Success is reported even when no local user matched the name.
                        listener.onResult(true);
                        return;
                    }
                } catch (IOException e) {
                    LogService.e(TAG, "e:", e);
                }
                listener.onResult(false);
            }
        }.start();
    }

    public static void changeAccountPassword(String account, String newPassword, String tokenContent, ChangeAccountPasswordResultListener listener) {
        new Thread() {
            public void run() {
                // Stays empty when a failure carries no message, e.g. a non-2xx HTTP status or an
                // IOException other than the two network ones.
                String errmsg = "";
                PasswordParams params = new PasswordParams();
                params.userName = account;
                params.password = newPassword;
                params.userToken = tokenContent;
                try {
                    Response response = post("/app/changePassword", params, Response.class);
                    if (response != null) {
                        if (response.code == 200) {
                            listener.onResult(true, "");
                            return;
                        } else if (response.msg != null) {
                            errmsg = response.msg;
                        }
                    }
                } catch (SocketTimeoutException | UnknownHostException e) {
                    errmsg = "网络异常";
                } catch (IOException e) {
                    LogService.e(TAG, "e:", e);
                }
                listener.onResult(false, errmsg);
            }
        }.start();
    }

    /** POSTs params as JSON to the app server; the parsed answer, or null on an HTTP error. */
    private static <T> T post(String path, Object params, Class<T> responseClass) throws IOException {
        // ServerSettings.api() is read on every call, so a changed system property takes effect on
        // the next request.
        URL url = new URL(ServerSettings.api() + path);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        // Security headers are added before any body is written, while request properties can
        // still be set.
        RequestHandler.addSecurityHeaders(urlConnection);

        Gson gson = new Gson();
        byte[] bytes = gson.toJson(params).getBytes(StandardCharsets.UTF_8);
        urlConnection.setRequestProperty("Content-Type", "application/json");
        // Content-Length is the UTF-8 byte count, not the string length; e.g. two Chinese
        // characters take six bytes.
        urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
        try (OutputStream outputStream = urlConnection.getOutputStream()) {
            outputStream.write(bytes);
        }
        int httpResponse = urlConnection.getResponseCode();
        LogService.d(TAG, path + " httpResponse: " + httpResponse + " " + urlConnection.getResponseMessage());
        // Only statuses 200–299 are parsed; for any other status no body is read and null is
        // returned, which every caller treats as failure.
        if (httpResponse >= HttpURLConnection.HTTP_OK && httpResponse < HttpURLConnection.HTTP_MULT_CHOICE) {
            try (InputStream inStream = urlConnection.getInputStream()) {
                return gson.fromJson(new InputStreamReader(inStream, StandardCharsets.UTF_8), responseClass);
            }
        }
        return null;
    }
}
