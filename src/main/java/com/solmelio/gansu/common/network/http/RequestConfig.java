/*
 * Pairs the base URL that HttpRequest resolves relative paths against with the OkHttp client that
 * executes every call.
 */
package com.solmelio.gansu.common.network.http;

import okhttp3.OkHttpClient;

public class RequestConfig {
    public final String baseUrl;
    /** Its interceptors may send the portal's fixed host elsewhere. */
    public final OkHttpClient client;

    public RequestConfig(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }
}
