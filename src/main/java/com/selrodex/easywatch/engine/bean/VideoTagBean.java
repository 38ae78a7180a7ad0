/*
 * OrmLite entity for table VideoTagList with pcid as the id column and name as the other column.
 * isChecked has no DatabaseField, so it is never stored.
 */
package com.selrodex.easywatch.engine.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "VideoTagList")
public class VideoTagBean implements Serializable {
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "pcid", id = true)
    public long pcid;
    public boolean isChecked;

    /**
     * OrmLite needs this no-argument constructor to build objects from rows.
     */
    public VideoTagBean() {

    }
    public VideoTagBean(long pcid, String name) {
        this.pcid = pcid;
        this.name = name;
    }
}
