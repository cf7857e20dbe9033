/*
 * Copies each regular file from the folder named by the photos system property into Pictures in
 * the emulated storage, launches the app as LaunchTest does, and prints each grid entry's name,
 * size and date. It asserts nothing, so it passes whatever the app shows.
 */
package com.telreDex.PhotoGallery3D;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Not a test: starts the app from its launcher activity with the photos of the folder named by
 * -Dphotos in the emulated storage, and prints what MainActivity shows (see the README).
 */
public class StartApp extends GallerySetup {

    @Test
    public void start() throws IOException {
        File pictures = new File(storage, "Pictures");
        pictures.mkdirs();
        // listFiles with File::isFile skips subfolders. Without -Dphotos, getProperty returns null
        // and new File(null) throws NullPointerException.
        for (File photo : new File(System.getProperty("photos")).listFiles(File::isFile)) {
            // COPY_ATTRIBUTES keeps each file's last-modified time, so a date sort follows the
            // source files' dates.
            Files.copy(photo.toPath(), new File(pictures, photo.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runStartedService();
        // Uses the same 2000 ms window as LaunchTest, which must cover the splash delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        GridView grid = main.findViewById(R.id.grid);
        System.out.println("MainActivity shows " + grid.getCount() + " photos:");
        for (int i = 0; i < grid.getCount(); i++) {
            // The cast requires the grid's adapter to hold MediaFileListModel items.
            MediaFileListModel photo = (MediaFileListModel) grid.getItemAtPosition(i);
            System.out.println("  " + photo.getFileName() + ", " + photo.getFileSize() + ", " + photo.getFileCreatedTimeDate());
        }
    }
}
