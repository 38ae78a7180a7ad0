/*
 * Holds shared key strings naming a pid, a uid, an avatar, a nickname and a focus-or-fans type
 * value.
 */
package com.selrodex.easywatch.engine.constants;

public interface ParamKeys {
    String pidKey = "pid";
    String uidKey = "uid";

    String avatarKey = "avatar";
    String nicknameKey = "nickname";

    String typeFocusFansKey = "type_focus_fans";
}
