/*
 * Its one hook has an empty body, so calling it has no effect.
 */
package com.solmelio.gansu.dao.config;

public class SiteInfoConfig {

    /**
     * Runs before the remote site JSON is read; that read needs no settings in this layer.
     */
    public static void prepare() {
    }
}
