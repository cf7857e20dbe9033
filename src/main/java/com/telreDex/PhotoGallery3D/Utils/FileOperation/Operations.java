package com.telreDex.PhotoGallery3D.Utils.FileOperation;

import android.content.Context;
import android.support.v4.provider.DocumentFile;

import com.telreDex.PhotoGallery3D.Utils.FileUtil;

import java.io.File;

public class Operations {

    public interface ErrorCallBack {
        void exists(File file);

        void launchSAF(File file);

        void launchSAF(File file, File file1);

        void done(File file, boolean b);
    }

    /**
     * Makes the folder on a worker thread, where the callbacks run too; on the SD card through the
     * granted tree, or launchSAF without one. rootMode is not supported.
     */
    public static void mkdir(final File file, final Context context, boolean rootMode, final ErrorCallBack errorCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (file.exists()) {
                    errorCallBack.exists(file);
                } else if (FileUtil.isOnExtSdCard(file, context)
                        && !FileUtil.isWritableNormalOrSaf(file.getParentFile(), context)) {
                    errorCallBack.launchSAF(file);
                } else {
                    DocumentFile parent;
                    errorCallBack.done(file, file.mkdirs()
                            || ((parent = FileUtil.getDocumentFile(file.getParentFile(), context)) != null
                            && parent.createDirectory(file.getName()) != null));
                }
            }
        }).start();
    }
}
