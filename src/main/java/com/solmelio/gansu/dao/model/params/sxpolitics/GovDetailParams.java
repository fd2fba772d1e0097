/*
 * Reads the post id back from the field map; it is null until put("id", ...) is called.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {

    /**
     * The post's id, sent as the field "id".
     */
    public String getId() {
        return mMap.get("id");
    }
}
