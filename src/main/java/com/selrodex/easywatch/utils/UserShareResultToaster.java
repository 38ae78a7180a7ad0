/*
 * Listener for profile shares that shows a toast on success, on failure and on cancel, ignoring
 * the platform, action, result map and error passed in.
 */
package com.selrodex.easywatch.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class UserShareResultToaster implements PlatformActionListener {

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
		LoadingToastUtils.showToast("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		LoadingToastUtils.showToast("分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		LoadingToastUtils.showToast("取消分享");
	}
}
