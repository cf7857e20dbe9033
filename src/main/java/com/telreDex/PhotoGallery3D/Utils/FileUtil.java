package com.telreDex.PhotoGallery3D.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Write checks. On the SD card a folder may be writable only through the granted document tree.
 */
public class FileUtil {

    private static final String TREE_URI = "TreeUri";

    public static boolean isOnExtSdCard(File file, Context context) {
        String sdCard = new Utils(context).StoragePath("ExternalStorage");
        return !sdCard.isEmpty() && (file.getAbsolutePath() + "/").startsWith(sdCard + "/");
    }

    // Writes at the path; a file that did not exist is removed again
    public static boolean isWritable(File file) {
        boolean existed = file.exists();
        try {
            new FileOutputStream(file, true).close();
        } catch (IOException e) {
            return false;
        }
        if (!existed) {
            file.delete();
        }
        return true;
    }

    public static boolean isWritableNormalOrSaf(File folder, Context context) {
        if (isWritable(new File(folder, "DummyFile"))) {
            return true;
        }
        DocumentFile document = getDocumentFile(folder, context);
        return document != null && document.canWrite();
    }

    // The document of a file on the SD card under the granted tree (the card's root), or null
    public static DocumentFile getDocumentFile(File file, Context context) {
        String treeUri = context.getSharedPreferences("FileUtil", Context.MODE_PRIVATE).getString(TREE_URI, null);
        if (treeUri == null || !isOnExtSdCard(file, context)) {
            return null;
        }
        String sdCard = new Utils(context).StoragePath("ExternalStorage");
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
        for (String name : file.getAbsolutePath().substring(sdCard.length()).split("/")) {
            if (document != null && !name.isEmpty()) {
                document = document.findFile(name);
            }
        }
        return document;
    }

    // Keeps the tree picked for MainActivityHelper.triggerStorageAccessFramework's request 3
    public static void keepGrantedTree(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            activity.getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.getSharedPreferences("FileUtil", Context.MODE_PRIVATE).edit()
                    .putString(TREE_URI, data.getData().toString()).apply();
        }
    }
}
