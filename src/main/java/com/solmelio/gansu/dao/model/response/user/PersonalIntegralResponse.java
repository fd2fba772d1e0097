/*
 * integral is 0 when the JSON lacks that key.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

public class PersonalIntegralResponse extends CommonResponse {

    public int integral;
}
