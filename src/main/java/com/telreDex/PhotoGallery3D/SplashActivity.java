/*
 * Shows a full-screen splash for a fixed delay and then opens MainActivity. Meanwhile it asks
 * GetFilesService for all photos. GetFilesResultReceiver gets the result on the main thread. On
 * success it sorts the list newest first, then re-sorts it with the user's chosen sort type from
 * SelectEffect. The result goes into the public static photoList for other screens to read.
 * videoList is only created empty here.
 */
package com.telreDex.PhotoGallery3D;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.WindowManager;

import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;
import com.telreDex.PhotoGallery3D.ImageViewer.SelectEffect;
import com.telreDex.PhotoGallery3D.Services.GetFilesService;
import com.telreDex.PhotoGallery3D.Utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SplashActivity extends Activity {

    /**
     * The delay in milliseconds before MainActivity starts, whether or not the photo scan has
     * finished.
     */
    private static int SPLASH_TIME_OUT = 2000;
    private GetFilesResultReceiver resultReceiver;
    private Utils utils;
    public static ArrayList<MediaFileListModel> photoList;
    public static ArrayList<MediaFileListModel> videoList;
    private SelectEffect selectEffect;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        selectEffect = new SelectEffect(this);

        // The no-argument Handler binds to the main looper here because onCreate runs on the main
        // thread.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
        utils=new Utils(this);
        // Each onCreate swaps in new list objects, so earlier references to the static lists no
        // longer see updates.
        photoList = new ArrayList<>();
        photoList.clear();
        videoList = new ArrayList<>();
        videoList.clear();
        // Giving the receiver a main-thread Handler means onReceiveResult runs there, not on the
        // service's thread.
        resultReceiver = new GetFilesResultReceiver(new Handler());
        Intent i=new Intent(SplashActivity.this, GetFilesService.class);
        // The service reads these three extras: where to send the result, which query to run, and
        // the media kind.
        i.putExtra("receiver",resultReceiver);
        i.putExtra("action","AllImages");
        i.putExtra("type","photos");
        startService(i);

    }

    private class GetFilesResultReceiver extends ResultReceiver{

        public GetFilesResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode){
                case GetFilesService.LOADING_FILES_SUCCESSFULLY:
                    // The service returns the files as a parcelable list stored under the key
                    // FilesList.
                    ArrayList<MediaFileListModel> loadedFiles = resultData.getParcelableArrayList("FilesList");
                    // Only a success result clears the list; it stays empty if nothing was loaded.
                    photoList.clear();
                    if(loadedFiles !=null && loadedFiles.size()>0){
                        Collections.sort(loadedFiles, new Comparator<MediaFileListModel>() {
                            public int compare(MediaFileListModel s1, MediaFileListModel s2) {
                                return (s2.getFileCreatedTimeDate().compareTo(s1.getFileCreatedTimeDate()));
                            }
                        });
                        photoList.addAll(loadedFiles);
                        // sortingAlbumList clears photoList again and refills it, so the list ends
                        // up in the user's chosen order, not newest first.
                        sortingAlbumList(loadedFiles);

                    }
                    break;
                default:
                    break;

            }
            super.onReceiveResult(resultCode, resultData);
        }

    }


    /**
     * Sorts in place by the saved sort type, then refills photoList. Collections.sort is stable,
     * so equal keys keep the newest-first order from the receiver. A sort type outside 0 to 5
     * changes nothing, so that order stays.
     */
    public void sortingAlbumList(ArrayList<MediaFileListModel> album_filesList) {
        photoList.clear();

        int sort = selectEffect.getSelectionSortType();
        switch (sort) {

            case 0: // file size, largest first

                Collections.sort(album_filesList, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel s1, MediaFileListModel s2) {
                        return Long.compare(s2.getFileSizeLong(), s1.getFileSizeLong());
                    }
                });
                break;
            case 1: // file size, smallest first

                Collections.sort(album_filesList, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel s1, MediaFileListModel s2) {
                        return Long.compare(s1.getFileSizeLong(), s2.getFileSizeLong());
                    }
                });
                break;

            case 2: // file date new to old
                Collections.sort(album_filesList, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel s1, MediaFileListModel s2) {
                        return (s2.getFileCreatedTimeDate().compareTo(s1.getFileCreatedTimeDate()));
                    }
                });
                break;
            case 3: // file date old to new

                Collections.sort(album_filesList, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel s1, MediaFileListModel s2) {
                        return (s1.getFileCreatedTimeDate().compareTo(s2.getFileCreatedTimeDate()));
                    }
                });
                break;
            case 4: // folder name Z to A
                Collections.sort(album_filesList, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel s1, MediaFileListModel s2) {
                        // Folder names are lower-cased first, so case is ignored: Zoo sorts ahead
                        // of beach, because z comes after b.
                        return (s2.getParentDirectory().toLowerCase().compareTo(s1.getParentDirectory().toLowerCase()));
                    }
                });
                break;
            case 5: // folder name A to Z
                Collections.sort(album_filesList, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel s1, MediaFileListModel s2) {
                        return (s1.getParentDirectory().toLowerCase().compareTo(s2.getParentDirectory().toLowerCase()));
                    }
                });
                break;
        }

        // photoList now holds the same items as the incoming list, in its sorted order.
        photoList.addAll(album_filesList);
    }
}
