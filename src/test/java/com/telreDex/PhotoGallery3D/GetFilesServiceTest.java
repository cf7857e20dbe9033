/*
 * Tests the file scan of GetFilesService on its own, without an activity. Each case lays out files
 * in the emulated storage, then builds the service with an intent that carries an action, one
 * extra and a ResultReceiver, and compares the sorted names it reports. The receiver records every
 * result code, so scan also requires exactly code 10 followed by code 11.
 */
package com.telreDex.PhotoGallery3D;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;
import com.telreDex.PhotoGallery3D.Services.GetFilesService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GetFilesServiceTest extends GallerySetup {

    /** The names GetFilesService sends with code 11 for an action and one more extra, sorted. */
    private List<String> scan(String action, String key, String value) {
        final List<Integer> codes = new ArrayList<>();
        final ArrayList<MediaFileListModel> files = new ArrayList<>();
        Intent intent = new Intent(app, GetFilesService.class).putExtra("action", action).putExtra(key, value)
                .putExtra("receiver", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                        if (resultCode == 11) {
                            files.addAll(resultData.<MediaFileListModel>getParcelableArrayList("FilesList"));
                        }
                    }
                });
        Robolectric.buildIntentService(GetFilesService.class, intent).create().handleIntent();
        // Any other sequence, such as a missing 10 or a second result, fails here.
        assertEquals(Arrays.asList(10, 11), codes);
        List<String> names = names(files);
        // Sorting makes the comparison independent of the order in which the service walks
        // folders.
        Collections.sort(names);
        return names;
    }

    @Test
    public void photosAndVideosKeepTheirExtensionsAndSkipHiddenAndAndroidFolders() throws IOException {
        file("DCIM/a.jpg", 10, DAY);
        file("Pictures/Sub/b.GIF", 10, DAY);
        file("Movies/v.mp4", 10, DAY);
        file("Pictures/notes.txt", 10, DAY);
        file("Android/data/x.jpg", 10, DAY);
        file(".thumbnails/y.jpg", 10, DAY);
        // a.jpg and b.GIF, which sits in a subfolder, are found with their case kept; notes.txt is
        // not an image; the files under Android/data and .thumbnails are skipped; v.mp4 shows up
        // only for videos.
        assertEquals(Arrays.asList("a.jpg", "b.GIF"), scan("AllImages", "type", "photos"));
        assertEquals(Arrays.asList("v.mp4"), scan("AllImages", "type", "videos"));
    }

    @Test
    public void albumListsEmptyFoldersAndAllAlbumDoesNot() throws IOException {
        file("Pictures/a.jpg", 10, DAY);
        new File(storage, "Pictures/Empty").mkdirs();
        // Empty sorts before a.jpg because uppercase letters come before lowercase in String
        // order; only Album lists the empty folder.
        assertEquals(Arrays.asList("Empty", "a.jpg"), scan("Album", "type", ""));
        assertEquals(Arrays.asList("a.jpg"), scan("AllAlbum", "type", ""));
    }
}
