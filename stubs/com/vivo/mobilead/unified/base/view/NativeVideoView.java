// Stand-in for vivo's ad SDK native video view: no player here; start() reports the video started.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends View {
    private MediaListener mediaListener;

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
    }
}
