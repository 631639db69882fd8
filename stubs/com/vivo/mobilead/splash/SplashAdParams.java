// Stand-in for vivo's ad SDK: a splash ad request.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    public final String posId;
    public String appTitle;
    public String appDesc;
    public int fetchTimeout;
    public int orientation;

    private SplashAdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final SplashAdParams params;

        public Builder(String posId) {
            params = new SplashAdParams(posId);
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            params.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            params.appDesc = appDesc;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.orientation = orientation;
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
