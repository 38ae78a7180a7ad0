/*
 * Gives Gson the WXPayBean type, which RewardPresenterImpl uses to parse a reward order reply into
 * AppEngine.wxPayBean.
 */
package com.selrodex.easywatch.engine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.selrodex.easywatch.engine.bean.WXPayBean;

class WXPayBeanTypeToken2 extends TypeToken<WXPayBean> {


    final RewardPresenterImpl presenter;


    WXPayBeanTypeToken2(RewardPresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }
}
