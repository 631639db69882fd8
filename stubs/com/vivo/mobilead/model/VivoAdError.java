// Stand-in for vivo's ad SDK: the banner and interstitial error.
package com.vivo.mobilead.model;

public class VivoAdError {
    private final String msg;

    public VivoAdError(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{" + msg + "}";
    }
}
