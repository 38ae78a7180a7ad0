/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams params);
}
