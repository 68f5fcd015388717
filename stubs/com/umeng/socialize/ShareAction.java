// Stand-in for Umeng share's ShareAction: no share client is installed here, so opening reports an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] platforms = {};
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        // With no callback or no platforms this returns at once and shows nothing, unlike the
        // library, which opens its share board.
        if (listener == null || platforms.length == 0) return;
        SHARE_MEDIA platform = platforms[0];
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException("no " + platform + " client installed to share " + media));
    }
}
