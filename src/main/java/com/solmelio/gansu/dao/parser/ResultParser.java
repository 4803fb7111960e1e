/*
 * Turns raw JSON into version or splash results through HttpRequest.parse, so null, empty or
 * malformed input yields an empty result with _success false instead of throwing.
 */
package com.solmelio.gansu.dao.parser;

import com.solmelio.gansu.common.network.http.HttpRequest;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResultParser {
    public static VersionUpdateResult parseVersionUpdate(String json) {
        return HttpRequest.parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return HttpRequest.parse(json, SplashADResult.class);
    }
}
