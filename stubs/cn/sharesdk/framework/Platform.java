/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: a share target and its
 * parameters, as the app's share callbacks use them.
 */
package cn.sharesdk.framework;

public class Platform {

    /** A platform is named after its class, as Wechat and WechatMoments are. */
    public String getName() {
        return getClass().getSimpleName();
    }

    public static class ShareParams {
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
