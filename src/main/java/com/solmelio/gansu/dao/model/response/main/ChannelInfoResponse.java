/*
 * One channel's id and name, each null when absent from the JSON.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class ChannelInfoResponse extends CommonResponse {

    public String id;
    public String name;
}
