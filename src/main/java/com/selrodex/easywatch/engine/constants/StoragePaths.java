/*
 * Builds the app's directory paths on external storage as plain strings: each path is the storage
 * root, then a hidden folder named after the package, then one subfolder, and every path ends with
 * a separator. The values are computed once, when the interface is first loaded, from
 * Environment.getExternalStorageDirectory(). Nothing here creates the directories.
 */
package com.selrodex.easywatch.engine.constants;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
    /**
     * These subfolder names are appended to appRootPath below, so renaming one changes where that
     * kind of file is stored, e.g. downloadPath ends in "/.com.selrodex.easywatch/Download/".
     */
    String downloadDirName = "Download";
    String cacheDirName = "Cache";
    String imageDirName = "Image";
    String fileDirName = "File";
    String logDirName = "Log";

    /**
     * 应用包名
     */
    String appPackageName = "com.selrodex.easywatch";

    /**
     * 系统外部存储根路径
     */
    String externalRootPath = Environment.getExternalStorageDirectory().getPath() + File.separator;

    /**
     * 应用根路径 /sdcard/.com.selrodex.easywatch/
     */
    String appRootPath = externalRootPath + "." + appPackageName + File.separator;

    /**
     * 下载存储路径
     */
    String downloadPath = appRootPath + downloadDirName + File.separator;

    /**
     * 缓存存储路径
     */
    String cachePath = appRootPath + cacheDirName + File.separator;

    /**
     * 图片存储路径
     */
    String imagePath = appRootPath + imageDirName + File.separator;

    /**
     * 文件存储路径
     */
    String filePath = appRootPath + fileDirName + File.separator;

    /**
     * 日志存储路径
     */
    String logPath = appRootPath + logDirName + File.separator;
}
