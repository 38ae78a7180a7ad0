/*
 * Holds the tag strings that list click events carry, so subscribers can tell posted actions
 * apart.
 */
package com.selrodex.easywatch.engine.constants;

public interface EventTags {
    String followItemClickTag = "follow_item_click";
    String tagJumpToOtherHomePageActivityTag = "tag_jump_to_other_home_page_activity";
    String tagFocusUserTag = "tag_focus_user";
}
