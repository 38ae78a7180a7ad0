/*
 * An OrmLite helper for easywatch.db, created once through getHelper on AppEngine's application
 * context. onCreate creates the VideoTagBean table on first open. onUpgrade only logs, so raising
 * DB_VERSION changes no tables. getDao caches each DAO by simple class name under the instance
 * lock.
 */
package com.selrodex.easywatch.engine.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.VideoTagBean;
import com.selrodex.easywatch.utils.LogUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DBhelper extends OrmLiteSqliteOpenHelper {

    public static final  String        DB_NAME     = "easywatch.db";
    private static final int           DB_VERSION  = 1;
    private static       DBhelper      instance;
    //缓存daomap
    private              Map<String, Dao> daoCache = new HashMap<String, Dao>();


    private DBhelper() {

        super(AppEngine.getInstance().getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Static synchronized already locks DBhelper.class, so concurrent first calls create only one
     * instance.
     */
    public static synchronized DBhelper getHelper() {
        if (instance == null) {
            synchronized (DBhelper.class) {
                if (instance == null) {
                    instance = new DBhelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // This runs only when the file is first created. A SQLException is printed and
            // swallowed, and the table is left uncreated.
            TableUtils.createTable(connectionSource, VideoTagBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogUtils.i("更新数据库....");
    }

    /**
     * if column exist,return true else false.
     *
     * @param db
     * @param tableName
     * @param columnName
     * @return
     */
    private boolean hasColumn(SQLiteDatabase db, String tableName,
                              String columnName) {
        Cursor cursor = null;
        try {
            //query no rows, only the column layout
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
                    null);
            return cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception ex) {
            // Any failure, such as a missing table, gives false.
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws android.database.SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            try {
                // If this throws, null is cached. The next call finds the key with a null value,
                // passes the dao == null check and tries again.
                dao = super.getDao(clazz);
            } catch (SQLException e) {
                e.printStackTrace();

            }
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
    }
}
