/*
 * Runs the account network calls on new background threads and reports each outcome through a
 * listener callback. register, password login and third-party login each POST a Gson-built JSON
 * body to the app API. Each maps the reply to success, to the server's message, or to a fallback
 * error text. Both login paths wrap the returned user token in a Token JSON and store it in the
 * local UserInfoStore database as the active user before reporting success. Because each call
 * starts its own Thread, listeners run on that thread and never on the caller's. Every path that
 * finishes or throws an IOException ends in one onResult call.
 */
package com.dranera.grt.service;

import android.text.TextUtils;

import com.dranera.grt.log.LogService;
import com.dranera.grt.service.model.LoginResponse;
import com.dranera.grt.service.model.Response;
import com.dranera.grt.service.model.ThirdPartyLoginResponse;
import com.dranera.grt.service.model.Token;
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

public class LoginService {

    private static final String TAG = "LoginService";

    /**
     * Serialized as the register request body, with Gson using the field names as JSON keys.
     */
    private static class RegisterPostParams {
        public String userName;
        public String password;
    }

    public interface RegisterResultListener {
        void onResult(boolean success, String errmsg);
    }

    /**
     * Returns at once; the result arrives later on the new thread through listener, which is
     * called without a null check and so must not be null.
     */
    public static void register(String username, String password, RegisterResultListener listener) {
        new Thread() {
            public void run() {
                String errmsg = "";
                try {
                    URL url = new URL(ServerSettings.api() + "/app/register");
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    // setDoOutput(true) allows the JSON body to be written below.
                    urlConnection.setDoOutput(true);
                    RequestHandler.addSecurityHeaders(urlConnection);

                    RegisterPostParams params = new RegisterPostParams();
                    params.userName = username;
                    params.password = password;
                    Gson gson = new Gson();
                    byte[] bytes = gson.toJson(params).getBytes(StandardCharsets.UTF_8);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                    try (OutputStream outputStream = urlConnection.getOutputStream()) {
                        outputStream.write(bytes);
                    }
                    // The body must be written and its stream closed before this call, which sends
                    // the request and waits for the status.
                    int httpResponse = urlConnection.getResponseCode();
                    LogService.d(TAG, "/app/register" + " httpResponse: " + httpResponse + " " + urlConnection.getResponseMessage());
                    if (httpResponse >= HttpURLConnection.HTTP_OK && httpResponse < HttpURLConnection.HTTP_MULT_CHOICE) {
                        try (InputStream inStream = urlConnection.getInputStream()) {
                            InputStreamReader inputStreamReader = new InputStreamReader(inStream);
                            Response response = gson.fromJson(inputStreamReader, Response.class);
                            // A 2xx reply with code 200 is success, and any other code that has a
                            // msg passes that msg through. A reply with no msg, a null parse or a
                            // non-2xx status falls to the fallback call at the end with an empty
                            // errmsg.
                            if (response != null) {
                                if (response.code == 200) {
                                    listener.onResult(true, "");
                                    return;
                                } else {
                                    if (response.msg != null) {
                                        listener.onResult(false, response.msg);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (SocketTimeoutException ste) {
                    // Timeouts and unknown hosts give the listener the fixed network-error text,
                    // while other IOExceptions are logged and give an empty message.
                    errmsg = "网络异常";
                } catch (UnknownHostException e) {
                    errmsg = "网络异常";
                } catch (IOException e) {
                    LogService.e(TAG, "e:", e);
                }
                // A single fallback callback covers every path that did not return above.
                listener.onResult(false, errmsg);
            }
        }.start();
    }

    public interface LoginResultListener {
        void onResult(boolean success, String errmsg);
    }

    private static class LoginPostParams {
        public String userName;
        public String password;
    }

    /**
     * Unlike register and thirdPartyLogin this is an instance method, though it uses no instance
     * state. Its flow matches register except for the work done on success.
     */
    public void login(String username, String password, LoginResultListener listener) {
        new Thread() {
            public void run() {
                String errmsg = "";
                try {
                    URL url = new URL(ServerSettings.api() + "/app/login");
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    RequestHandler.addSecurityHeaders(urlConnection);

                    LoginPostParams params = new LoginPostParams();
                    params.userName = username;
                    params.password = password;
                    Gson gson = new Gson();
                    byte[] bytes = gson.toJson(params).getBytes(StandardCharsets.UTF_8);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                    try (OutputStream outputStream = urlConnection.getOutputStream()) {
                        outputStream.write(bytes);
                    }
                    int httpResponse = urlConnection.getResponseCode();
                    LogService.d(TAG, "/app/login" + " httpResponse: " + httpResponse + " " + urlConnection.getResponseMessage());
                    if (httpResponse >= HttpURLConnection.HTTP_OK && httpResponse < HttpURLConnection.HTTP_MULT_CHOICE) {
                        try (InputStream inStream = urlConnection.getInputStream()) {
                            InputStreamReader inputStreamReader = new InputStreamReader(inStream);
                            LoginResponse loginResponse = gson.fromJson(inputStreamReader, LoginResponse.class);
                            if (loginResponse != null) {
                                // The token is saved before the listener is told, so a listener
                                // that reads UserInfoStore already sees the new active user.
                                if (loginResponse.code == 200) {
                                    Token token = new Token();
                                    // tokenType is stored as this literal string, and
                                    // UserInfo.token holds the resulting Token JSON rather than
                                    // the raw userToken.
                                    token.tokenType = "com.dranera.grt.service.model.Token.TOKEN_TYPE_DEFAULT";
                                    token.tokenContent = loginResponse.userToken;

                                    String tokenJson = gson.toJson(token);

                                    UserInfo userInfo = new UserInfo();
                                    // The stored row is named by the username the user typed, not
                                    // by anything in the reply.
                                    userInfo.name = username;
                                    userInfo.token = tokenJson;
                                    userInfo.isActive = true;
                                    userInfo.activeTimestamp = System.currentTimeMillis();
                                    userInfo.hasPasswordSet = true;

                                    // This path always inserts a new row, whereas thirdPartyLogin
                                    // first looks the user up and updates an existing row.
                                    UserInfoStore.getSharedInstance().db.userInfoDao().insertUserInfo(userInfo);

                                    listener.onResult(true, "");
                                    return;
                                } else {
                                    if (loginResponse.msg != null) {
                                        listener.onResult(false, loginResponse.msg);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (SocketTimeoutException ste) {
                    errmsg = "网络异常";
                } catch (UnknownHostException e) {
                    errmsg = "网络异常";
                } catch (IOException e) {
                    LogService.e(TAG, "e:", e);
                }
                listener.onResult(false, errmsg);
            }
        }.start();
    }

    public interface ThirdPartyLoginResultListener {
        void onResult(boolean success, boolean isNewUser, String name, String errmsg);
    }

    private static class ThirdPartyLoginParams {
        public String channel;
        public String platform;
        public String authCode;
        public String token;
    }

    /**
     * channel and token are sent as given. authCode is set only when it is non-empty; otherwise it
     * stays null, and Gson leaves null fields out of the JSON by default.
     */
    public static void thirdPartyLogin(String channel, String authCode, String token, ThirdPartyLoginResultListener listener) {
        new Thread() {
            public void run() {
                String errmsg = "";
                try {
                    URL url = new URL(ServerSettings.api() + "/app/thirdLogin");
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    RequestHandler.addSecurityHeaders(urlConnection);

                    ThirdPartyLoginParams params = new ThirdPartyLoginParams();
                    params.channel = channel;
                    // platform is always "1" from this client.
                    params.platform = "1";

                    if (!TextUtils.isEmpty(authCode)) {
                        params.authCode = authCode;
                    }
                    params.token = token;

                    Gson gson = new Gson();
                    byte[] bytes = gson.toJson(params).getBytes(StandardCharsets.UTF_8);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                    try (OutputStream outputStream = urlConnection.getOutputStream()) {
                        outputStream.write(bytes);
                    }
                    int httpResponse = urlConnection.getResponseCode();
                    LogService.d(TAG, "httpResponse: " + httpResponse + " " + urlConnection.getResponseMessage());
                    if (httpResponse >= HttpURLConnection.HTTP_OK && httpResponse < HttpURLConnection.HTTP_MULT_CHOICE) {
                        try (InputStream inStream = urlConnection.getInputStream()) {
                            InputStreamReader inputStreamReader = new InputStreamReader(inStream);
                            ThirdPartyLoginResponse loginResponse = gson.fromJson(inputStreamReader, ThirdPartyLoginResponse.class);
                            LogService.d(TAG, "ThirdPartyLoginResponse: " + loginResponse);
                            if (loginResponse != null) {
                                if (loginResponse.code == 200) {
                                    Token userToken = new Token();
                                    userToken.tokenType = "com.dranera.grt.service.model.Token.TOKEN_TYPE_DEFAULT";
                                    userToken.tokenContent = loginResponse.userToken;
                                    String tokenJson = gson.toJson(userToken);
                                    // The local user is looked up by the mobile number in the
                                    // reply, so an existing row is updated in place and a new row
                                    // is created only when none exists.
                                    UserInfo userInfo = UserInfoStore.getSharedInstance().db.userInfoDao().getUserByName(loginResponse.mobile);
                                    if (userInfo != null) {
                                        userInfo.token = tokenJson;
                                        userInfo.isActive = true;
                                        userInfo.activeTimestamp = System.currentTimeMillis();
                                        // newUser equal to 1 means no password has been set, while
                                        // null or any other value counts as set. For example,
                                        // newUser 1 gives hasPasswordSet false and isNewUser true
                                        // in the callback.
                                        userInfo.hasPasswordSet = loginResponse.newUser == null || loginResponse.newUser != 1;
                                        UserInfoStore.getSharedInstance().db.userInfoDao().updateUserInfo(userInfo);
                                    } else {
                                        userInfo = new UserInfo();
                                        userInfo.name = loginResponse.mobile;
                                        userInfo.token = tokenJson;
                                        userInfo.isActive = true;
                                        userInfo.activeTimestamp = System.currentTimeMillis();
                                        userInfo.hasPasswordSet = loginResponse.newUser == null || loginResponse.newUser != 1;
                                        UserInfoStore.getSharedInstance().db.userInfoDao().insertUserInfo(userInfo);
                                    }
                                    // isNewUser is the inverse of hasPasswordSet, and name is the
                                    // mobile number stored for this user.
                                    listener.onResult(true, !userInfo.hasPasswordSet, userInfo.name, "");
                                    return;
                                } else {
                                    if (loginResponse.msg != null) {
                                        // Failure callbacks pass false for isNewUser and null for
                                        // name.
                                        listener.onResult(false, false, null, loginResponse.msg);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (SocketTimeoutException ste) {
                    errmsg = "网络异常";
                } catch (UnknownHostException e) {
                    errmsg = "网络异常";
                } catch (IOException e) {
                    LogService.e(TAG, "e:", e);
                }
                listener.onResult(false, false, null, errmsg);
            }
        }.start();
    }
}
