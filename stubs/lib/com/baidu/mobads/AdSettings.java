/*
 * Stand-in for the Baidu mobile ads SDK's AdSettings (com.baidu.mobads), which no registry here
 * serves. The app shows no ads here, so its one setting does nothing.
 */
package com.baidu.mobads;

public class AdSettings {

    private AdSettings() {
    }

    /**
     * Does nothing: no ad SDK is present.
     */
    public static void setSupportHttps(boolean supportHttps) {
    }
}
