/*
 * Drives the app the way a user would. SplashActivity starts the file service, runStartedService
 * fills SplashActivity.photoList, and after the splash delay the splash opens MainActivity, whose
 * grid the tests then click. The files written before each test differ in both size and date, so
 * each sort order gives a different sequence.
 */
package com.telreDex.PhotoGallery3D;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.telreDex.PhotoGallery3D.Fragments.ImageViewActivity;
import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

public class LaunchTest extends GallerySetup {

    @Before
    public void photos() throws IOException {
        // Newest first gives b, c, a (3, 2, 1 days); smallest first gives a, c, b (1000, 2000,
        // 3000 bytes). v.mp4 is the newest and largest file, but it is a video, so it never enters
        // the photo list.
        file("DCIM/Camera/a.jpg", 1000, 1 * DAY);
        file("DCIM/Camera/b.png", 3000, 3 * DAY);
        file("Pictures/c.jpeg", 2000, 2 * DAY);
        file("DCIM/Camera/v.mp4", 5000, 4 * DAY);
    }

    /** Starts the app from its launcher activity and returns the MainActivity it opens. */
    private MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runStartedService();
        // The 2000 ms window must cover the splash's delay before it starts MainActivity, or the
        // assertion below finds no activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash's own intent is passed on, so MainActivity receives the same extras.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launchShowsThePhotosNewestFirstAndATapOpensOne() {
        MainActivity main = launch();
        assertEquals(Arrays.asList("b.png", "c.jpeg", "a.jpg"), names(SplashActivity.photoList));

        GridView grid = main.findViewById(R.id.grid);
        assertEquals(3, grid.getCount());
        // Position 1 is c.jpeg in newest-first order, so the viewer's file extra must be c.jpeg.
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("c.jpeg", view.<MediaFileListModel>getParcelableExtra("file").getFileName());
    }

    @Test
    public void sortPickedInTheMenuIsStoredAndAppliedByTheNextLaunch() {
        MainActivity main = launch();
        // The pick restarts at SplashActivity and finishes main, so the new order can only take
        // effect on the next launch, after it has been stored.
        shadowOf(main).clickMenuItem(1); // file size, smallest first
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        launch();
        // Smallest first: 1000, 2000, then 3000 bytes.
        assertEquals(Arrays.asList("a.jpg", "c.jpeg", "b.png"), names(SplashActivity.photoList));
    }
}
