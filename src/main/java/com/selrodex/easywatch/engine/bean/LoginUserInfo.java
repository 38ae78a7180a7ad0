/*
 * A Serializable pair of a token and a UserInfo; Gson fills userInfo from the JSON key userinfo.
 */
package com.selrodex.easywatch.engine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {
    public String token;
    @SerializedName(value = "userinfo")
    public UserInfo userInfo;
}
