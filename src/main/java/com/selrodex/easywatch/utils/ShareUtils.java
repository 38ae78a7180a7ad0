/*
 * Builds and opens ShareSDK one-key share panels for a video topic and for a user profile. Each
 * panel gets a title, logo, text and a link made from a URL prefix plus the id. Result toasts come
 * from the listener objects attached as callbacks.
 */
package com.selrodex.easywatch.utils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.constants.UrlConst;

public class ShareUtils {

	public static void shareVideo(String videoName, int playCount,
			int videoCount, long id) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// title, logo, description and page link of the share
		oks.setTitle(videoName);
		oks.setImageUrl("http://m.clipshare.example/static/images/logo6.png");
		// For 12 videos and 300 plays, the text reads "12个视频 | 300人已看过".
		oks.setText(videoCount + "个视频 | " + playCount + "人已看过");
		oks.setUrl(UrlConst.SHARE_URL_TOPIC + id);

		// The customizer receives the bare video name, so it can rebuild titles per platform.
		oks.setShareContentCustomizeCallback(new ShareTitleCustomizer(videoName));
		oks.setCallback(new ShareResultToaster());
		oks.show(AppEngine.getInstance().getApplicationContext());
	}

	public static void shareUserProfile(long id, String name, int flower,
			float money, String description) {

		// money is a float, so whole amounts print with a decimal: 3 shows as 3.0.
		String title = name + " 的影聚主页-获得" + flower + "朵花儿, 赚的" + money + "元";
		String singleWXText = "个人简介：" + description;
		String url = UrlConst.SHARE_URL_HOME_PAGE + id;

		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// title, logo, description and page link of the share
		oks.setTitle(title);
		oks.setImageUrl("http://m.clipshare.example/static/images/logo6.png");
		oks.setText(singleWXText);
		oks.setUrl(url);

		oks.setCallback(new UserShareResultToaster());

		oks.show(AppEngine.getInstance().getApplicationContext());
	}

}
