/*
 * Adjusts the share title per platform just before sharing. WechatMoments gets a sentence quoting
 * the stored title, Wechat gets the bare title, and other platforms keep whatever title was
 * already set.
 */
package com.selrodex.easywatch.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

final class ShareTitleCustomizer implements ShareContentCustomizeCallback {

	final String shareTitle;

	ShareTitleCustomizer(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams sp) {
		if ("WechatMoments".equalsIgnoreCase(platform.getName())) {
			sp.setTitle("我刚在[影聚]看了 \"" + shareTitle + "\" ,想看就戳进来！");
		} else if ("Wechat".equalsIgnoreCase(platform.getName())) {
			sp.setTitle(shareTitle);
		}
	}
}
