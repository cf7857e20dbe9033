/*
 * Scans storage for media files on the IntentService worker thread and returns them through the
 * ResultReceiver passed in the "receiver" extra. It sends LOADING_FILES first, then
 * LOADING_FILES_SUCCESSFULLY with the list under "FilesList". The "action" extra chooses the roots
 * and the filter for the scan. loadMediaFiles starts the recursive getAllFile walk, which uses
 * isValidFile to match files by extension and FileDetails or FolderDetails to build each entry.
 * Everything is gathered in the FilesList field, which each action branch replaces before
 * scanning.
 */
package com.telreDex.PhotoGallery3D.Services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.ResultReceiver;

import com.telreDex.PhotoGallery3D.Fragments.Model.AlbumListModel;
import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;
import com.telreDex.PhotoGallery3D.Fragments.Tabs.LockUnlockFiles;
import com.telreDex.PhotoGallery3D.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class GetFilesService extends IntentService {

    /**
     * Result codes sent to the receiver: the first before scanning starts, the second with the
     * finished list.
     */
    public static final int LOADING_FILES = 10;
    public static final int LOADING_FILES_SUCCESSFULLY = 11;

    private String action = "";

    private String InternalStoragePath = "";
    private String ExternalStoragePath = "";

    private ArrayList<AlbumListModel> AlbumsList;
    private ArrayList<MediaFileListModel> FilesList;
    private Utils utils;
    private CountDownTimer CountDown;
    /**
     * Read by getAllFile. Only the "Album" action sets it to true.
     */
    private boolean emptyAlbum;

    public GetFilesService() {
        super("GetFilesService");
    }

    public GetFilesService(String name) {
        super(name);
    }

    //Once service starts it goes to this method
    @Override
    protected void onHandleIntent(Intent intent) {

        //Getting receiver from the caller
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        //Tell the caller that loading has started
        receiver.send(LOADING_FILES, Bundle.EMPTY);
        //Initialize objects utils
        utils = new Utils(this);

        try {
            // A null action throws at the first equalsIgnoreCase. The outer catch takes it, and
            // FilesList is sent as it stands.
            action = intent.getStringExtra("action");

            // If a root lookup throws, scanning goes on with whatever value that path field
            // already holds.
            try {
                InternalStoragePath = utils.StoragePath("InternalStorage");
                ExternalStoragePath = utils.StoragePath("ExternalStorage");
            } catch (Exception e) {

            }

            if (action.equalsIgnoreCase("AllImages")) {
                emptyAlbum = false;
                FilesList = new ArrayList<>();
                FilesList.clear();
                String type = intent.getStringExtra("type");
                // "photos" and "videos" scan both roots with the type as the filter. Any other
                // type scans SDCARD_PATH with "both", which isValidFile treats as photos plus
                // videos.
                if (type.equals("photos")) {
                    loadMediaFiles(InternalStoragePath, type);
                    loadMediaFiles(ExternalStoragePath, type);
                } else if (type.equals("videos")) {
                    loadMediaFiles(InternalStoragePath, type);
                    loadMediaFiles(ExternalStoragePath, type);
                } else {
                    loadMediaFiles(LockUnlockFiles.SDCARD_PATH, "both");
                }
            }

            if (action.equalsIgnoreCase("Camera")) {
                FilesList = new ArrayList<>();
                FilesList.clear();
                String albumDirPath = intent.getStringExtra("albumDirPath");
                // albumDirPath also serves as the filter. Both "" and a path fall into
                // isValidFile's final branch, so all photo and video types match in either case.
                if (albumDirPath.equals("")) {
                    loadMediaFiles(InternalStoragePath + "/DCIM", albumDirPath);
                    loadMediaFiles(ExternalStoragePath + "/DCIM", albumDirPath);
                } else {
                    loadMediaFiles(albumDirPath, albumDirPath);
                }
            }
            // "Album" and "AllAlbum" scan both roots the same way; with emptyAlbum, "Album" also
            // lists each empty folder, so an album just created shows.
            if (action.equalsIgnoreCase("Album")) {
                emptyAlbum = true;
                FilesList = new ArrayList<>();
                FilesList.clear();
                AlbumsList = new ArrayList<>();
                AlbumsList.clear();

                // An empty filter accepts every photo and video extension.
                loadMediaFiles(InternalStoragePath, "");
                loadMediaFiles(ExternalStoragePath, "");
            }

            //Get all albums
            if (action.equalsIgnoreCase("AllAlbum")) {
                emptyAlbum = false;
                FilesList = new ArrayList<>();
                FilesList.clear();
                AlbumsList = new ArrayList<>();
                AlbumsList.clear();

                loadMediaFiles(InternalStoragePath, "");
                loadMediaFiles(ExternalStoragePath, "");
            }
        } catch (Exception ex) {

        }
        // Runs after the try even when a scan threw, so the receiver still gets the finish code,
        // possibly with a partial list.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("FilesList", FilesList);
        receiver.send(LOADING_FILES_SUCCESSFULLY, bundle);
    }

    private void loadMediaFiles(String path, String filter) {
        getAllFile(new File(path), filter);
    }

    /**
     * Depth-first walk. listFiles returns null for unreadable paths and non-directories, and those
     * are skipped. Hidden folders (leading '.') and folders named Android or intermediates, in any
     * case, are not entered. Matches are appended to FilesList, which must already exist. With
     * emptyAlbum set, a folder that holds nothing is appended too, through FolderDetails.
     */
    public void getAllFile(File folderPath, String filter) {

        File[] allfile = folderPath.listFiles();
        if (allfile != null && allfile.length > 0) {
            for (int i = 0; i < allfile.length; i++) {

                if (allfile[i].isDirectory()) {
                    //skip hidden folders and Android/build folders
                    if (allfile[i].getName().charAt(0) != '.') {
                        if (!allfile[i].getName().equalsIgnoreCase("Android") && !allfile[i].getName().equalsIgnoreCase("intermediates")) {
                            getAllFile(allfile[i], filter);
                        }
                    }
                } else {
                    //add files to filelist
                    if (isValidFile(allfile[i], filter)) {
                        MediaFileListModel file = FileDetails(allfile[i]);
                        FilesList.add(file);
                    }
                }
            }
        } else if (allfile != null && emptyAlbum) {
            FilesList.add(FolderDetails(folderPath));
        }
    }

    private boolean isValidFile(File file, String filter) {
        boolean isFileCheck = false;

        String name = file.getName();
        // Takes the text after the last dot. "IMG.JPG" gives "JPG", which matches because case is
        // ignored. A name with no dot gives lastIndexOf -1, so the whole name is used.
        String ext = name.substring(name.lastIndexOf(".") + 1);

        // Case is ignored, so the "videos" sent by the caller matches "Videos". Any other filter,
        // such as "", "both" or a path, accepts the union of both lists.
        if (filter.equalsIgnoreCase("photos")) {
            if (ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("gif") || ext.equalsIgnoreCase("tiff")) {
                //photos
                isFileCheck = true;
            }
        } else if (filter.equalsIgnoreCase("Videos")) {
            if (ext.equalsIgnoreCase("m4v") || ext.equalsIgnoreCase("wmv") || ext.equalsIgnoreCase("3gp") ||
                    ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("mkv") || ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("avi")) {
                //videos
                isFileCheck = true;
            }
        } else {
            if (ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg")
                    || ext.equalsIgnoreCase("gif") || ext.equalsIgnoreCase("tiff") ||
                    ext.equalsIgnoreCase("m4v") || ext.equalsIgnoreCase("wmv") || ext.equalsIgnoreCase("3gp") ||
                    ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("mkv") || ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("avi")) {
                //photos,videos
                isFileCheck = true;
            }
        }
        return isFileCheck;
    }

    private MediaFileListModel FolderDetails(File file) {

        MediaFileListModel files = new MediaFileListModel();
        files.setFileName(file.getName());
        files.setFilePath(file.getAbsolutePath());

        // A folder entry names itself as its own parent directory, so an empty album groups under
        // its own name.
        files.setParentDirectory(file.getName());
        files.setParentDirectoryPath(file.getPath());

        try {
            // Uses integer division, so values truncate: 2047 KB shows as "1 MB".
            long FileSize = file.length() / 1024;
            if ((FileSize) >= 1024) {
                files.setFileSize(FileSize / 1024 + " MB");
            } else {
                files.setFileSize(FileSize + " KB");
            }
            Date date = new Date(file.lastModified());
            files.setFileCreatedTime(date.toString());
            files.setFileCreatedTimeDate(date);

        } catch (Exception ex) {
            files.setFileSize("unknown");
        }
        String path = file.toString();
        // A folder name without a dot takes the text after the last dot anywhere in its path, or
        // the whole path if there is none.
        String ext = path.substring(path.lastIndexOf(".") + 1);
        files.setFileType(ext);
        return files;
    }

    private MediaFileListModel FileDetails(File file) {

        MediaFileListModel files = new MediaFileListModel();
        files.setFileName(file.getName());
        files.setFilePath(file.getAbsolutePath());

        // The file came from listing a folder, so getParent has a value.
        File parentFolder = new File(file.getParent());

        files.setParentDirectory(parentFolder.getName());
        files.setParentDirectoryPath(parentFolder.getPath());

        try {
            // The exact byte count is kept before rounding. For example, 3,500,000 bytes gives
            // 3417 KB, then 3 MB; 500,000 bytes gives "488 KB".
            long FileSize = file.length();
            files.setFileSizeLong(FileSize);
            FileSize = FileSize / 1024;
            if ((FileSize) >= 1024) {
                files.setFileSize(FileSize / 1024 + " MB");
            } else {
                files.setFileSize(FileSize + " KB");
            }
            // The created-time fields actually hold the last-modified time.
            Date date = new Date(file.lastModified());
            files.setFileCreatedTime(date.toString());
            files.setFileCreatedTimeDate(date);

        } catch (Exception ex) {
            files.setFileSize("unknown");
        }
        String path = file.toString();
        // Same rule as in isValidFile, applied to the full path: "/x/clip.mp4" gives "mp4".
        String ext = path.substring(path.lastIndexOf(".") + 1);
        files.setFileType(ext);
        return files;
    }

}
