package com.dranera.grt.service.model;

/**
 * One set of signed request fields for the passport's getMobile call, as CMPassportService.ExchangeTokenParams carries them.
 */
public class PrepareCMPassportResponse {
    public String version;
    public String businessType;
    public String msgId;
    public String sign;
    public String traceid;
    public String timestamp;
    public String appId;
}
