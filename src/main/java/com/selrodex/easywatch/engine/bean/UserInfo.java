/*
 * A Serializable user profile. getMoney scales money down by 100. Both introduction getters
 * replace a missing introduction with a string resource read through AppEngine's application
 * context.
 */
package com.selrodex.easywatch.engine.bean;

import android.text.TextUtils;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public int flower_accept;
    public long uid;
    public String nickname;
    public String avatar;
    public int sex;
    public String introduction;
    public int collect_num;
    public int ask_num;
    public long concerned;
    public long concern;
    public int reply_num;
    public int look_num;
    public String mobile;
    public int msg_num;
    public float money;

    public float getMoney() {
        // For example, money 1250 returns 12.5.
        return money / 100f;
    }

    public String getIntroduction() {
        // Null, empty and the text null in any letter case all count as missing. Calling
        // equalsIgnoreCase on the constant avoids a NullPointerException.
        if ("null".equalsIgnoreCase(introduction)
                || TextUtils.isEmpty(introduction))
            return AppEngine.getInstance().getApplicationContext().getString(R.string.default_introduction);
        return introduction;
    }

    /**
     * Same check as getIntroduction, but it falls back to default_introduction_self.
     */
    public String getSelfIntroduction() {
        if ("null".equalsIgnoreCase(introduction)
                || TextUtils.isEmpty(introduction))
            return AppEngine.getInstance().getApplicationContext().getString(R.string.default_introduction_self);
        return introduction;
    }
}
