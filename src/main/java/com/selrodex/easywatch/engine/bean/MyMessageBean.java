/*
 * Holds one message whose int type field can be compared with the TYPE_ constants, plus an
 * optional nested Status carrying its own new_status and msg.
 */
package com.selrodex.easywatch.engine.bean;

public class MyMessageBean {

    public static final int TYPE_NEW_QUESTION     = 0;//可抢单提醒
    public static final int TYPE_MVP_QUESTION     = 1;//抢单成功提醒
    public static final int TYPE_NO_MVP_QUESTION  = 2;//未抢单成功提醒
    public static final int TYPE_OVERDUE_QUESTION = 3;//无人抢单过期
    public static final int TYPE_GET_COIN         = 4;//金币到账
    /**
     * No constant uses the value 5, so a type of 5 matches none of these.
     */
    public static final int TYPE_GET_INCOME       = 6;
    public static final int TYPE_NEW_COMMENT      = 7;

    public String title;
    public int views;
    public long pid;
    public int reply_num;
    public int type;
    public String message;
    public String money;
    public int comment_num;
    public String add_time;
    public Status status;

    public static class Status {
        public int new_status;
        public String msg;
    }
}
