/*
 * Adds a list of T, left null when the JSON has no "list" key.
 */
package com.solmelio.gansu.common.base;

import java.util.List;

public class ListResponse<T> extends CommonResponse {

    public List<T> list;
}
