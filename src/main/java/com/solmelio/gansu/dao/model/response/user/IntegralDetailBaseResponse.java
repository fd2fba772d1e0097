/*
 * Records from the "list" key, each a title and a points count; points are 0 when absent.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.ListResponse;

public class IntegralDetailBaseResponse extends ListResponse<IntegralDetailBaseResponse.Record> {

    public static class Record {

        public String title;
        public int points;
    }
}
