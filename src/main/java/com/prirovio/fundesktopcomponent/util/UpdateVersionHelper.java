/*
 * Runs an in-app update flow: a prompt dialog, an APK download with a progress dialog, a
 * completion dialog, then the system package installer. toUpdate stores the URL, strategy and
 * notes and opens the prompt. Confirming starts a background thread that streams the file to disk.
 * That thread reports progress and completion to the UI through mHandler, which shares the
 * progress, dialog and counter fields with it. A download error dismisses the progress dialog and
 * shows the prompt again, so the user can retry.
 */
package com.prirovio.fundesktopcomponent.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.prirovio.fundesktopcomponent.databinding.DialogNewVersionBinding;
import com.prirovio.fundesktopcomponent.widget.NewVersionDialog;
import com.prirovio.fundesktopcomponent.widget.UpdateDialog;
import com.prirovio.fundesktopcomponent.widget.UpdateSuccessDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateVersionHelper {
    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;
    private ProgressBar mProgress;
    /* 下载包保存路径 */
    private String mSavePath = "";
    /* 是否停止下载 */
    private boolean cancelUpdate = false;

    private Context mContext;
    /**
     * Base name of the saved APK. The download thread and getIntent both build the same file from
     * it, so the installer opens the file that was written.
     */
    private String versionName = "qutu";

    private NewVersionDialog newVersionDialog;
    private UpdateDialog updateDialog;
    /**
     * Percentage written by the download thread and read by mHandler when it gets a DOWNLOAD
     * message.
     */
    private int progress;
    private String apkUrl;
    private int upgradeStrategy;
    private String notes;
    /**
     * Counts DOWNLOAD messages sent, and limits how many are sent. It is reset only in
     * onDownloadError.
     */
    private int downloadCount = 0;

    OnUpdateListener listener;


    public UpdateVersionHelper(Context context, OnUpdateListener updateListener) {
        mContext = context;
        listener = updateListener;
    }

    /**
     * note must not be null, because showNewVersionDialog calls isEmpty on it.
     */
    public void toUpdate(String url, int strategy, String note) {
        apkUrl = url;
        upgradeStrategy = strategy;
        notes = note;
        showNewVersionDialog();
    }

    private void showNewVersionDialog() {
        newVersionDialog = new NewVersionDialog(mContext);
        newVersionDialog.show();
        DialogNewVersionBinding bind = newVersionDialog.getBinding();

        // Strategy 1 makes the prompt non-cancelable and hides its cancel button, so the only way
        // out is to download.
        if (upgradeStrategy == 1) {
            newVersionDialog.setCancelable(false);
            bind.cancelTv.setVisibility(View.GONE);
        } else {
            newVersionDialog.setCancelable(true);
            bind.cancelTv.setVisibility(View.VISIBLE);
        }

        if (notes.isEmpty()) {
            bind.content.setVisibility(View.GONE);
        } else {
            bind.content.setVisibility(View.VISIBLE);
            bind.content.setText(notes);
        }

        bind.confirmTv.setOnClickListener(v -> {
            newVersionDialog.dismiss();
            showDownloadDialog();
        });
        bind.cancelTv.setOnClickListener(v -> {
            newVersionDialog.dismiss();
            listener.onUpdateLater();
            // The cancel path sets this flag and notifies the listener; it does not start any
            // download.
            Constant.Companion.setUpdateLater(true);
        });
    }

    private void showDownloadDialog() {
        updateDialog = new UpdateDialog(mContext);
        updateDialog.show();

        // The progress bar is captured before the thread starts, so DOWNLOAD messages have a
        // target.
        mProgress = updateDialog.getBinding().progress;
        downloadApk();
    }

    private void showUpdateSuccessDialog() {
        UpdateSuccessDialog successDialog = new UpdateSuccessDialog(mContext);
        successDialog.show();

        successDialog.getBinding().confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                installApk();
            }
        });
    }

    /**
     * Runs on the thread whose looper was current when this helper was built. UI changes made by
     * the download thread all go through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // 设置进度条
                    if (mProgress != null) {
                        mProgress.setProgress(progress);
                    }
                    break;
                // The success dialog's confirm button is the only path in this helper that calls
                // installApk.
                case DOWNLOAD_FINISH:
                    // 隐藏当前下载对话框
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    // 显示下载完成对话框
                    showUpdateSuccessDialog();
                    if (mProgress != null) {
                        mProgress.setProgress(100);
                    }
                    break;
            }
        }
    };

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // 启动新线程下载软件
        new downloadApkThread().start();
    }

    /**
     * 下载文件线程
     *
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // The save path is resolved once and cached. Retries reuse it, and each new
                // download overwrites the same file.
                if (mSavePath.isEmpty()) {
                    File saveDir = mContext.getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS);
                    if (saveDir == null) {
                        saveDir = mContext.getFilesDir();
                    }

                    // If the directory neither exists nor can be created, the thread returns
                    // silently: no dialog changes and no error callback.
                    if (saveDir.exists() || saveDir.mkdirs()) {
                        mSavePath = saveDir.getAbsolutePath();
                    } else {
                        //目录无法创建
                        return;
                    }
                }
                File apkFile = new File(mSavePath, versionName + ".apk");

                // 下载文件
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Used as the divisor for progress. For example, with a length of 2048, reading
                // 1024 bytes gives a progress of 50.
                int length = conn.getContentLength();
                InputStream ins = conn.getInputStream();

                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    int numRead = ins.read(buf);
                    count += numRead;
                    // 更新进度
                    progress = (int) (((float) count / length) * 100);

                    // The first read always sends a message. After that, one is sent only when
                    // progress passes downloadCount + 1. So if progress jumps from 1 to 50, a
                    // message goes out and downloadCount becomes 2.
                    if (downloadCount == 0 || progress - 1 > downloadCount) {
                        downloadCount++;
                        mHandler.sendEmptyMessage(DOWNLOAD);
                    }

                    // A read of zero or less ends the loop before any write. DOWNLOAD_FINISH is
                    // queued after any DOWNLOAD message sent in this same pass.
                    if (numRead <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        cancelUpdate = true;
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numRead);
                } while (!cancelUpdate);

                fos.close();
                ins.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                onDownloadError();
            } catch (IOException e) {
                e.printStackTrace();
                onDownloadError();
            }
        }
    }

    /**
     * The UI work is posted to mHandler because this method is called from the download thread.
     */
    private void onDownloadError() {
        mHandler.post(() -> {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
            // Resetting the counter makes the first read of the next attempt send a progress
            // message again.
            downloadCount = 0;
            showNewVersionDialog();
        });
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        Intent i = getIntent();
        if (i == null) {
            return;
        }
        // 安装
        mContext.startActivity(i);
    }

    private Intent getIntent() {
        File apkFile = new File(mSavePath, versionName + ".apk");
        Intent i = new Intent(Intent.ACTION_VIEW);

        // getUriForFile throws IllegalArgumentException if no FileProvider with this authority
        // covers the file's directory.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", apkFile);

        // NEW_TASK is needed in case mContext is not an Activity. The read grant lets the
        // installer open the content URI.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setDataAndType(uri, "application/vnd.android.package-archive");

        return i;
    }

    public interface OnUpdateListener {
        void onUpdateLater();
    }
}
