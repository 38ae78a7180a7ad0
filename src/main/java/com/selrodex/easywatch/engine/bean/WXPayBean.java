package com.selrodex.easywatch.engine.bean;

import com.google.gson.annotations.SerializedName;

public class WXPayBean {

    /**
     * Payment kinds held in the type field.
     */
    public static final int TYPE_PUBLISH_QUESTION = 1;
    public static final int TYPE_REWARD           = 2;
    public static final int TYPE_PLAY_VIDEO       = 3;

    public Params params;
    public String out_trade_no;
    public int type;
    public int page;
    /** The prefix of the page that made the order, so that only it hears the payment. */
    public String tagPrefix;

    public static class Params {
        public String appid;
        public String noncestr;
        /**
         * package is a Java keyword, so the field is _package and mapped back to the "package"
         * key.
         */
        @SerializedName(value = "package")
        public String _package;
        public String partnerid;
        public String prepayid;
        public String timestamp;
        public String sign;
    }
}
