/*
 * Reads files on external storage. getDirPath resolves a directory below the storage root and can
 * create it. readFile loads a whole file from that directory and decodes it as UTF-8 text.
 */
package com.bradaria.sdkplay.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 外部存储上的文件读写
 */
public final class FileUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @param dir    外部存储下的目录，如 "/bradaria"
     * @param create 目录不存在时是否创建
     * @return 目录的完整路径
     */
    public static String getDirPath(String dir, boolean create) {
        File file = new File(Environment.getExternalStorageDirectory(), dir);
        if (create && !file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * @return 文件内容，文件不存在或读取失败时为 null
     */
    public static String readFile(String dir, String name) {
        File file = new File(getDirPath(dir, false), name);
        // Returns null when storage is not mounted or when the path is missing or is a directory.
        if (!isExternalStorageMounted() || !file.isFile()) {
            return null;
        }
        // The buffer is sized from file.length() up front. The loop keeps reading until the buffer
        // is full or the stream ends, and only the bytes actually read are decoded.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "utf-8");
        } catch (IOException e) {
            return null;
        }
    }
}
