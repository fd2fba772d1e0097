/*
 * Holds the inherited list, plus an id and a children array that Gson fills from JSON keys of
 * those names. setList writes the inherited field, and the tests expect child results to arrive in
 * list with children left null.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.ListResponse;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;

import java.util.List;

public class ChannelListResult extends ListResponse<ChannelInfoResponse> {

    private String id;
    private List<ChannelInfoResponse> children;

    public String getId() {
        return id;
    }

    public void setList(List<ChannelInfoResponse> list) {
        this.list = list;
    }

    public List<ChannelInfoResponse> getChildren() {
        return children;
    }

    public void setChildren(List<ChannelInfoResponse> children) {
        this.children = children;
    }
}
