/*
 * Tests moving a photo into and out of the locked folder LockUnlockFiles.SDCARD_PATH through the
 * viewer's lock menu item. The round trip scans the storage, locks the newest photo, and rescans
 * to show it gone from the photo list. It then lists the photo through MainActivity's locked menu
 * item and that item's own service run, and unlocks it back to where it was. Each
 * runStartedService call must follow the activity that queued the intent, because it takes the
 * oldest one.
 */
package com.telreDex.PhotoGallery3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.telreDex.PhotoGallery3D.Fragments.ImageViewActivity;
import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;
import com.telreDex.PhotoGallery3D.Fragments.Tabs.LockUnlockFiles;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class LockUnlockTest extends GallerySetup {

    /** Opens a file in ImageViewActivity as the grid does, and picks its Lock or Unlock item. */
    private ImageViewActivity lockOrUnlock(MediaFileListModel file, int title) {
        Intent intent = new Intent(app, ImageViewActivity.class).putExtra("file", file);
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        // The title shows which action the viewer offers for this file: Lock for an ordinary
        // photo, Unlock for a locked one.
        assertEquals(app.getString(title), shadowOf(activity).getOptionsMenu().findItem(R.id.lock).getTitle());
        shadowOf(activity).clickMenuItem(R.id.lock);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void aLockedPhotoLeavesThePhotosForTheLockedListAndUnlockPutsItBack() throws IOException {
        // a.jpg is newer (2 days against 1), so it comes first in the newest-first photoList, and
        // get(0) picks it.
        File photo = file("DCIM/Camera/a.jpg", 10, 2 * DAY);
        file("DCIM/Camera/b.jpg", 10, DAY);
        Robolectric.buildActivity(SplashActivity.class).setup();
        runStartedService();
        ImageViewActivity viewer = lockOrUnlock(SplashActivity.photoList.get(0), R.string.lock);
        File locked = new File(LockUnlockFiles.SDCARD_PATH, "a.jpg");
        assertTrue(locked.exists());
        // The file exists at the new path and no longer at the old one, so locking moved it rather
        // than copying it.
        assertFalse(photo.exists());
        assertEquals("1 of 1 files locked.", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        // The restart rescans the storage, and its photo list now holds only b.jpg.
        Robolectric.buildActivity(SplashActivity.class).setup();
        runStartedService();
        assertEquals(Arrays.asList("b.jpg"), names(SplashActivity.photoList));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.locked);
        // The locked menu item queues its own service run, which is consumed here before the grid
        // is read.
        runStartedService();
        GridView grid = main.findViewById(R.id.grid);
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        MediaFileListModel lockedFile = shadowOf(main).getNextStartedActivity().getParcelableExtra("file");
        // The locked entry points at the file inside the locked folder, not at its old DCIM path.
        assertEquals(locked.getPath(), lockedFile.getFilePath());

        lockOrUnlock(lockedFile, R.string.unlock);
        // Unlocking puts the file back at DCIM/Camera/a.jpg and removes the locked copy.
        assertTrue(photo.exists());
        assertFalse(locked.exists());
    }

    @Test
    public void anEmptySelectionOnlyToasts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no files selected, the helper shows only the error toast and moves nothing.
        new MainActivityHelper(main).LockUnlockFiles(new ArrayList<MediaFileListModel>(), "Lock");
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
