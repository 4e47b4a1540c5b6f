/*
 * Receives an APK download as one byte array, drives the shared progress bar while bytes arrive,
 * and on success writes the bytes to a cache file and opens the system package installer. Apart
 * from the file name and client it keeps no state of its own. It reads and writes the static
 * fields of GameUpdateDialog, above all state, which gates every callback. State 0 lets progress
 * update the bar, 1 makes progress cancel the client's requests and makes success skip the file,
 * and 2 is set once all bytes are reported. A GameUpdateDialog must have been created and shown
 * first, so the context, activity and progress bar it uses are set.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

final class ApkDownloadHandler extends BinaryHttpResponseHandler {
    private String apkName;
    /**
     * Kept so onProgress can cancel every request on this client once state is 1.
     */
    private AsyncHttpClient client;

    /**
     * allowedTypes goes to BinaryHttpResponseHandler, which checks the response content type
     * against it before passing the bytes on.
     */
    ApkDownloadHandler(String[] allowedTypes, String apkName, AsyncHttpClient client) {
        super(allowedTypes);
        this.apkName = apkName;
        this.client = client;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] binaryData,
                                Throwable error) {
        Log.e("下载失败原因", "" + error.getMessage());
    }

    @Override
    public final void onProgress(long bytesWritten, long totalSize) {
        if (GameUpdateDialog.state == 0) {
            super.onProgress(bytesWritten, totalSize);
            // The fraction is scaled to a percentage and truncated, so 512 of 2048 bytes gives 25.
            // A totalSize of 0 yields NaN or infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            int pro = (int) (((double) bytesWritten / (double) totalSize) * 100);
            GameUpdateDialog.progressBar.setProgress(pro);
            Log.e("Progress>>>>>", bytesWritten + " / " + totalSize);
            // State moves to 2 only when written and total bytes match exactly; after that this
            // method leaves the bar untouched.
            if (bytesWritten == totalSize) {
                GameUpdateDialog.state = 2;
            }
        } else if (GameUpdateDialog.state == 1) {
            client.cancelAllRequests(true);
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        try {
            // Null data or state 1 skips both the write and the install.
            if (null != binaryData && GameUpdateDialog.state != 1) {
                File storeDirectory = new File(GameUpdateDialog.dialogContext.getExternalCacheDir(), "cacheEx");
                if (!storeDirectory.exists()) {
                    // mkdir creates only the last directory level, so the external cache directory
                    // itself must already exist.
                    storeDirectory.mkdir();
                }
                GameUpdateDialog.apkFile = new File(storeDirectory, apkName);
                if (!GameUpdateDialog.apkFile.exists()) {
                    GameUpdateDialog.apkFile.createNewFile();
                }
                // try-with-resources closes the buffered stream and then the file stream even if
                // the write throws; an existing file is overwritten from the start.
                try (FileOutputStream fos = new FileOutputStream(GameUpdateDialog.apkFile);
                     BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                    bos.write(binaryData);
                    bos.flush();
                    fos.flush();
                }
                Log.e("openApk", GameUpdateDialog.apkFile.getAbsolutePath());
                Intent intent = new Intent();
                // From Android 7.0 a file URI can't be handed to another app, so a FileProvider
                // content URI with a read grant is used; its authority must match a provider
                // declared in the manifest, or getUriForFile throws.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//Android7.0需增加临时读取权限
                    Uri uri = FileProvider.getUriForFile(GameUpdateDialog.dialogContext, "com.bradaria.fileProvider", GameUpdateDialog.apkFile);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(GameUpdateDialog.apkFile), "application/vnd.android.package-archive");
                }
                // With no activity the file is written but no installer is started; otherwise the
                // host activity finishes right after the launch.
                if (GameUpdateDialog.activity != null) {
                    GameUpdateDialog.activity.startActivity(intent);
                    GameUpdateDialog.activity.finish();
                }
            }
        } catch (Exception e) {
            // Any failure while writing or launching ends here and is only logged, so the user
            // sees no error.
            Log.e("下载失败原因", "" + e.getMessage());
        }
    }
}
