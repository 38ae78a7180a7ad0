/*
 * Extends UserInfo with is_concern, so it keeps getMoney and both introduction fallbacks.
 */
package com.selrodex.easywatch.engine.bean;

public class OtherUserInfoBean extends UserInfo {
   public boolean is_concern;
}
