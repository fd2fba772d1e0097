/*
 * Parsed list of strings read from the "list" key.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.ListResponse;

public class IntegralRuleResponse extends ListResponse<String> {
}
