// Stands in for the Baidu OCR SDK's AccessToken: the recognition service's grant.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
