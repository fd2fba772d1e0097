/*
 * id has no setter; Gson fills it by field reflection, and getId reads it.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class RequestSiteInfoResult extends CommonResponse {

    private String id;
    public String name;

    public String getId() {
        return id;
    }
}
