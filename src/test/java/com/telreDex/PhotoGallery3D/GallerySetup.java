/*
 * Base class for the Robolectric tests below. Before each test it deletes and recreates
 * target/storage, points the shadowed external storage directory at it, and resets the static
 * SplashActivity.photoList, so every test starts from the same empty state. Subclasses add
 * fixtures with file(...), run the service the app has started with runStartedService(), and
 * compare results by name with names(...).
 */
package com.telreDex.PhotoGallery3D;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;
import com.telreDex.PhotoGallery3D.Services.GetFilesService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * An empty emulated storage at a fixed path for each test, so that LockUnlockFiles.SDCARD_PATH,
 * computed once, lies in it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GallerySetup {

    /**
     * One day in milliseconds, used as a multiplier for modified times so that tests can order
     * files by date; for example, 3 * DAY is newer than 2 * DAY.
     */
    protected static final long DAY = 86_400_000L;
    protected Application app;
    protected File storage;

    @Before
    public void setUpStorage() throws IOException {
        app = RuntimeEnvironment.getApplication();
        storage = new File("target/storage").getAbsoluteFile();
        if (storage.exists()) {
            try (var paths = Files.walk(storage.toPath())) {
                // Reverse order puts each child before its parent, because a longer path with the
                // same prefix compares greater, so every folder is already empty when it is
                // deleted; File.delete leaves a non-empty folder in place.
                paths.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
            }
        }
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // photoList is static, so without this reset it would carry the previous test's photos
        // into the next one.
        SplashActivity.photoList = new ArrayList<>();
    }

    protected File file(String path, int size, long modified) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        // The file holds size zero bytes, so its length equals size; file("a.jpg", 1000, DAY)
        // gives a 1000-byte file. The modified time is set after writing, because the write itself
        // updates it.
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(modified);
        return file;
    }

    /** Runs the service intent that was started first, and delivers what it sends back. */
    protected Intent runStartedService() {
        // Takes the oldest intent queued by startService off the queue, so a second call returns
        // the next one.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GetFilesService.class, intent).create().handleIntent();
        // Runs what was posted to the main looper while the service ran, so those effects are
        // visible when this returns.
        shadowOf(getMainLooper()).idle();
        return intent;
    }

    protected static List<String> names(List<?> files) {
        List<String> names = new ArrayList<>();
        for (Object file : files) {
            // Items of any other type are named by toString.
            names.add(file instanceof MediaFileListModel ? ((MediaFileListModel) file).getFileName() : file.toString());
        }
        return names;
    }
}
