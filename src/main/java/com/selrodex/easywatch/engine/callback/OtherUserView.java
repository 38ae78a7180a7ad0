/*
 * Base view callbacks plus displaying another user's profile from an OtherUserInfoBean.
 */
package com.selrodex.easywatch.engine.callback;

import com.selrodex.easywatch.engine.bean.OtherUserInfoBean;

public interface OtherUserView extends BaseView {
    public void showOtherUserInfo(OtherUserInfoBean otherUserInfoBean);
}
