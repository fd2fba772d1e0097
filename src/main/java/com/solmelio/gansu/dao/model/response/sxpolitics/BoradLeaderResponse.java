/*
 * Parsed list of strings read from the "list" key.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.ListResponse;

public class BoradLeaderResponse extends ListResponse<String> {
}
