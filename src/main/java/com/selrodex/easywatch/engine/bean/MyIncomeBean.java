/*
 * Plain record of one income entry: its source, integer money and add_time text.
 */
package com.selrodex.easywatch.engine.bean;

public class MyIncomeBean {
    public String source;
    public int money;
    public String add_time;
}
