/*
 * Parses version-update and splash-ad documents through ApiRequest.parse, then sets the flag
 * itself rather than reading it from the text.
 */
package com.solmelio.gansu.dao.parse;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.core.ApiRequest;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/**
 * Static JSON files carry no success flag: parsed text counts as success.
 */
public class ResponseParser {

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    private static <T extends CommonResponse> T parse(String json, Class<T> cls) {
        T result = ApiRequest.parse(json, cls);
        // Null means no text or unparsable text; the new object from "{}" keeps _success false, so
        // callers need no null check.
        if (null == result) return ApiRequest.parse("{}", cls);
        // Set after parsing, so even a false _success in the text reads as true.
        result.set_success(true);
        return result;
    }
}
