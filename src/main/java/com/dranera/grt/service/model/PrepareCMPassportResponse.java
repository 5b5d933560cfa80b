package com.dranera.grt.service.model;

import com.dranera.grt.service.CMPassportService;

/**
 * One set of signed request fields for the passport's getMobile call, the fields CMPassportService.ExchangeTokenParams carries.
 */
public class PrepareCMPassportResponse extends CMPassportService.ExchangeTokenParams {
}
