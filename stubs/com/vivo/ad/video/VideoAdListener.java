// Stand-in for vivo's ad SDK: the older video API's callbacks.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String errMsg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int type);

    void onVideoCloseAfterComplete();

    void onVideoError(String s);

    void onFrequency();

    void onNetError(String s);

    void onRequestLimit();

    void onVideoCached();

    void onRewardVerify();
}
