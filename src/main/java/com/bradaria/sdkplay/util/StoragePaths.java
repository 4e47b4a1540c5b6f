package com.bradaria.sdkplay.util;

import android.os.Environment;

/**
 * SDK 在外部存储上使用的目录
 */
public final class StoragePaths {

    /**
     * 用户文件目录，以 "/" 结尾
     */
    public static String userDir = Environment.getExternalStorageDirectory().getPath() + "/bradaria/";
}
