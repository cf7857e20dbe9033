package com.telreDex.PhotoGallery3D.Fragments.Tabs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.provider.DocumentFile;
import android.widget.Toast;

import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;
import com.telreDex.PhotoGallery3D.Utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lock moves files into the hidden folder SDCARD_PATH, which scans skip; Unlock moves them back.
 */
public class LockUnlockFiles {

    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.LockedFiles";

    private final Context context;
    private final SharedPreferences lockedFrom;

    public LockUnlockFiles(Context context) {
        this.context = context;
        lockedFrom = context.getSharedPreferences("LockUnlockFiles", Context.MODE_PRIVATE);
    }

    // type is "Lock" or "Unlock". A file whose name is taken at the target stays where it is.
    public void LockUnlockFiles(ArrayList<MediaFileListModel> SelectedItems, String type) {
        boolean lock = type.equals("Lock");
        int moved = 0;
        for (MediaFileListModel item : SelectedItems) {
            File file = new File(item.getFilePath());
            String folder = lock ? SDCARD_PATH : lockedFrom.getString(file.getPath(), null);
            if (folder == null) {
                continue;
            }
            File target = new File(folder, file.getName());
            target.getParentFile().mkdirs();
            if (!target.exists() && moveFile(file, target)) {
                if (lock) {
                    lockedFrom.edit().putString(target.getPath(), file.getParent()).apply();
                } else {
                    lockedFrom.edit().remove(file.getPath()).apply();
                }
                moved++;
            }
        }
        Toast.makeText(context, moved + " of " + SelectedItems.size() + (lock ? " files locked." : " files unlocked."),
                Toast.LENGTH_SHORT).show();
    }

    // Across storages a copy and a delete, through the granted tree where the SD card needs it
    private boolean moveFile(File source, File target) {
        if (source.renameTo(target)) {
            return true;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = openOutput(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        DocumentFile document;
        return source.delete() || ((document = FileUtil.getDocumentFile(source, context)) != null && document.delete());
    }

    private OutputStream openOutput(File target) throws IOException {
        DocumentFile folder = FileUtil.isWritable(target) ? null : FileUtil.getDocumentFile(target.getParentFile(), context);
        DocumentFile created = folder == null ? null : folder.createFile("application/octet-stream", target.getName());
        return created == null ? new FileOutputStream(target) : context.getContentResolver().openOutputStream(created.getUri());
    }
}
