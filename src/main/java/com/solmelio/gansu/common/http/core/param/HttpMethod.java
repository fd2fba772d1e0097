/*
 * ApiRequest sends DOWNLOAD, like GET, as a GET with query parameters.
 */
package com.solmelio.gansu.common.http.core.param;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
