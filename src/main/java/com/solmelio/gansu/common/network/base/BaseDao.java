/*
 * Base DAO that keeps the request config; the Context is ignored, so null works off a device.
 */
package com.solmelio.gansu.common.network.base;

import android.content.Context;

import com.solmelio.gansu.common.network.http.RequestConfig;

public class BaseDao {
    protected final RequestConfig config;

    public BaseDao(Context context, RequestConfig config) {
        this.config = config;
    }
}
