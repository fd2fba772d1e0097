/*
 * Gson sets _success from a "_success" JSON key; without that key it stays false.
 */
package com.solmelio.gansu.common.base;

/**
 * Base of every response; _success stays false when a call fails.
 */
public class CommonResponse {

    public boolean _success;

    public void set_success(boolean success) {
        _success = success;
    }
}
