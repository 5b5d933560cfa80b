/*
 * Reply shape from the passport service: a nested body carrying resultCode and token strings.
 */
package com.dranera.grt.service.model;

public class CMPassportResponse {
    public Body body;

    public static class Body {
        public String resultCode;
        public String token;
    }
}
