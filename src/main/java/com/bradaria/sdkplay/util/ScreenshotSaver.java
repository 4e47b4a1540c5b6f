/*
 * Writes bitmaps as PNG files into the directory named by StoragePaths.userDir, creating that
 * directory when it is absent and reporting the result with a toast through UiUtils.showToast. One
 * method first captures the activity window's decor view from its drawing cache. The other writes
 * a bitmap it is given, under a file name chosen by the caller.
 */
package com.bradaria.sdkplay.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenshotSaver {
    private static final String SCREENSHOT_FILE_NAME = "userInfo.png";

    private static void saveScreenshot(Activity activity) {
        View screenView = activity.getWindow().getDecorView();
        screenView.setDrawingCacheEnabled(true);
        // The drawing cache is built before it is read, so getDrawingCache returns the freshly
        // drawn view.
        screenView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        File file = new File(StoragePaths.userDir);
        // mkdir creates only the last path segment, so a missing parent directory also ends in the
        // failure toast.
        if (!file.exists() && !file.mkdir()) {
            UiUtils.showToast("目录创建失败！");
        } else {
            File imageFile = new File(file, SCREENSHOT_FILE_NAME);
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                int quality = 80;
                if (bitmap != null) {
                    // PNG is lossless, so the quality value of 80 does not change the output; with
                    // a null bitmap an empty file is still created.
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                // The toast path joins the directory string straight to the file name, with no
                // separator added.
                UiUtils.showToast("图片保存成功！\n" + StoragePaths.userDir + SCREENSHOT_FILE_NAME);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after the failure toast and after a caught IOException as well, so the cache is
        // released on those paths too.
        screenView.destroyDrawingCache();
    }

    private static void saveBitmap(Bitmap targetBitmap, String fileName) {
        File file = new File(StoragePaths.userDir);
        if (!file.exists()) {
            if (!file.mkdir()) {
                UiUtils.showToast("目录创建失败！");
                return;
            }
        }
        File imageFile = new File(file, fileName);
        try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
            int quality = 80;
            if (targetBitmap != null) {
                targetBitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            }
            outputStream.flush();
            outputStream.close();
            UiUtils.showToast("图片保存成功！\n" + StoragePaths.userDir + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
