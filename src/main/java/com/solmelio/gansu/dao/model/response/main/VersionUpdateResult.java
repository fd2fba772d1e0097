/*
 * versionCode is 0 and downloadUrl null when the JSON lacks them.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class VersionUpdateResult extends CommonResponse {

    public int versionCode;
    public String downloadUrl;
}
