/*
 * Holds request tags that HttpHelper copies into each result event.
 */
package com.selrodex.easywatch.engine.network;

/**
 * 请求网络时所用的tag
 */
public class CommonTag {
    public final static String FETCH_TAG_LIST = "fetch_tag_list";

}
