// Stand-in for vivo's ad SDK: a unified ad request.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String posId;

    private AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public AdParams build() {
            return new AdParams(posId);
        }
    }
}
