package com.telreDex.PhotoGallery3D.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Utils {

    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * "InternalStorage" gives the primary shared storage. "ExternalStorage" gives the root of the
     * removable SD card, taken from its app folder (root/Android/data/...), or "" when there is none.
     */
    public String StoragePath(String storage) {
        if (storage.equals("InternalStorage")) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // The first entry is always the primary storage
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && Environment.isExternalStorageRemovable(dirs[i])) {
                String path = dirs[i].getAbsolutePath();
                return path.substring(0, path.indexOf("/Android/data/"));
            }
        }
        return "";
    }

    public String getString(int id) {
        return context.getString(id);
    }
}
