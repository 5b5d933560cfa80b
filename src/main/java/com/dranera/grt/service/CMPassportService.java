/*
 * Makes three blocking HTTP calls that obtain and check a token tied to a mobile number, and
 * reports failure as null or false instead of throwing. prepareToken asks the app API for an array
 * of request parameters. exchangeToken posts a caller-built JSON string to the separate server
 * given by ServerSettings.cmpassport() and returns the token only when the result code matches.
 * validateToken sends a mobile number and that token back to the app API and gets a yes or no
 * answer. Each call opens its own connection and shares no state with the others, and the code
 * does not enforce an order between them.
 */
package com.dranera.grt.service;

import com.dranera.grt.log.LogService;
import com.dranera.grt.service.model.CMPassportResponse;
import com.dranera.grt.service.model.PrepareCMPassportResponse;
import com.dranera.grt.service.model.Response;
import com.dranera.grt.service.security.RequestHandler;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public class CMPassportService {

    private static final String TAG = "CMPassportService";

    public static class ExchangeTokenParams {
        public String version;
        public String businessType;
        public String msgId;
        public String sign;
        public String traceid;
        public String timestamp;
        public String appId;
    }

    /**
     * Serialized by Gson as the validateToken request body, with the field names used as the JSON
     * keys.
     */
    public static class ValidateTokenParams {
        public String isNative;
        public String mobile;
        public String imeiToken;
    }

    public static PrepareCMPassportResponse[] prepareToken() {
        // errmsg is set only on a timeout or an unknown host, and it is used only in the final
        // error log line.
        String errmsg = "";
        try {
            URL url = new URL(ServerSettings.api() + "/app/getImeiTokenReq");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            RequestHandler.addSecurityHeaders(urlConnection);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // The POST has an empty body, and the security headers are added before the request
            // goes out.
            urlConnection.setRequestProperty("Content-Length", "0");
            // getResponseCode() sends the request and blocks until the status line arrives.
            int httpResponse = urlConnection.getResponseCode();
            LogService.d(TAG, "/app/getImeiTokenReq" + " httpResponse: " + httpResponse + " " + urlConnection.getResponseMessage());
            if (httpResponse >= HttpURLConnection.HTTP_OK && httpResponse < HttpURLConnection.HTTP_MULT_CHOICE) {
                try (InputStream inStream = urlConnection.getInputStream()) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length;
                    // Reads the whole body into memory in 1 KB chunks. read returns -1 at end of
                    // stream, and the loop also stops on a read of 0.
                    do {
                        length = inStream.read(buffer);
                        if (length > 0) {
                            bos.write(buffer, 0, length);
                        }
                    } while (length > 0);
                    // The body is kept as a string rather than streamed into Gson so it can be
                    // logged in full before parsing.
                    String body = bos.toString("UTF-8");
                    LogService.d(TAG, "/app/getImeiTokenReq" + " httpResponse body:" + body);
                    Gson gson = new Gson();

                    // The reply is expected to be a JSON array. An empty body makes Gson return
                    // null, which is handed to the caller unchanged.
                    return gson.fromJson(body, PrepareCMPassportResponse[].class);
                }
            }
        } catch (SocketTimeoutException ste) {
            errmsg = "网络异常";
        } catch (UnknownHostException e) {
            errmsg = "网络异常";
        } catch (IOException e) {
            LogService.e(TAG, "e:", e);
        }
        // Reached on a non-2xx status or any caught IOException. The logged message is empty
        // unless the cause was a timeout or an unknown host.
        LogService.e(TAG, "prepareToken error " + errmsg);
        return null;
    }

    /**
     * Sends the caller's JSON exactly as given. Unlike the app API calls, no security headers are
     * added to this request.
     */
    public static String exchangeToken(String exchangeTokenParamsJson) {
        LogService.d(TAG, "exchangeToken");
        String errmsg = "";
        try {
            URL url = new URL(ServerSettings.cmpassport() + "/h5/getMobile");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            // Content-Length must be the UTF-8 byte count, not the character count: 10 characters,
            // one of which takes two bytes, give 11.
            byte[] bytes = exchangeTokenParamsJson.getBytes(StandardCharsets.UTF_8);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            // The body is written and the stream closed before getResponseCode(), which then sends
            // the request.
            try (OutputStream outputStream = urlConnection.getOutputStream()) {
                outputStream.write(bytes);
            }
            int httpResponse = urlConnection.getResponseCode();
            LogService.d(TAG, "msg.cmpassport.com/h5/getMobile" + " httpResponse: " + httpResponse + " " + urlConnection.getResponseMessage());
            if (httpResponse >= HttpURLConnection.HTTP_OK && httpResponse < HttpURLConnection.HTTP_MULT_CHOICE) {
                try (InputStream inStream = urlConnection.getInputStream()) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length;
                    do {
                        length = inStream.read(buffer);
                        if (length > 0) {
                            bos.write(buffer, 0, length);
                        }
                    } while (length > 0);
                    String body = bos.toString("UTF-8");
                    // Only the fact that a body arrived is logged here, not its content.
                    LogService.d(TAG, "msg.cmpassport.com/h5/getMobile" + " httpResponse body received");
                    Gson gson = new Gson();
                    CMPassportResponse cmPassportResponse = gson.fromJson(body, CMPassportResponse.class);
                    // 103000 is the success result code
                    if (cmPassportResponse != null
                            && cmPassportResponse.body != null
                            && "103000".equals(cmPassportResponse.body.resultCode)) {
                        // Any other result code, a missing body object or an unparseable empty
                        // reply falls through to the null return below.
                        return cmPassportResponse.body.token;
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
        LogService.e(TAG, "exchangeToken error " + errmsg);
        return null;
    }

    /**
     * Returns true only when the app API answers with a 2xx status and its JSON code is 200; every
     * other outcome, network errors included, gives false.
     */
    public static boolean validateToken(String mobile, String imeiToken) {
        String errmsg = "";
        try {
            URL url = new URL(ServerSettings.api() + "/app/imeiTokenValidate");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            RequestHandler.addSecurityHeaders(urlConnection);

            ValidateTokenParams params = new ValidateTokenParams();
            params.mobile = mobile;
            // isNative is always sent as "1" by this method.
            params.isNative = "1";
            params.imeiToken = imeiToken;
            Gson gson = new Gson();
            byte[] bytes = gson.toJson(params).getBytes(StandardCharsets.UTF_8);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            try (OutputStream outputStream = urlConnection.getOutputStream()) {
                outputStream.write(bytes);
            }
            int httpResponse = urlConnection.getResponseCode();
            LogService.d(TAG, "/app/imeiTokenValidate httpResponse: " + httpResponse + " " + urlConnection.getResponseMessage());
            if (httpResponse >= HttpURLConnection.HTTP_OK && httpResponse < HttpURLConnection.HTTP_MULT_CHOICE) {
                try (InputStream inStream = urlConnection.getInputStream()) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inStream);
                    // The same Gson instance serializes the request and parses the reply, since it
                    // keeps no per-request state.
                    Response response = gson.fromJson(inputStreamReader, Response.class);
                    LogService.d(TAG, "/app/imeiTokenValidate httpResponse body: " + response);
                    if (response != null
                            && response.code == 200) {
                        return true;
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
        LogService.e(TAG, "validateToken error " + errmsg);
        return false;
    }
}
