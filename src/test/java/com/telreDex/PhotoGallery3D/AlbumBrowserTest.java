package com.telreDex.PhotoGallery3D;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.telreDex.PhotoGallery3D.MoveMedia.CopyMoveActivity;
import com.telreDex.PhotoGallery3D.MoveMedia.Tabs.Album.AllAlbumMain;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumBrowserTest extends GallerySetup {

    private CopyMoveActivity activity;
    private ViewPager pager;
    private AllAlbumMain albums;

    /** Opens the album browser from MainActivity's menu, runs both tabs' scans (the camera tab: DCIM only), shows the album tab. */
    @Before
    public void openAlbumBrowser() throws IOException {
        file("DCIM/Camera/a.jpg", 10, DAY);
        file("Pictures/Trip/b.jpg", 10, DAY);
        file("Pictures/Trip/c.mp4", 10, DAY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.albums);
        activity = Robolectric.buildActivity(CopyMoveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Camera", runStartedService().getStringExtra("action"));
        assertEquals(1, ((GridView) activity.getSupportFragmentManager().getFragments().get(0).getView()).getCount());
        assertEquals("Album", runStartedService().getStringExtra("action"));
        pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        albums = (AllAlbumMain) activity.getSupportFragmentManager().getFragments().get(1);
    }

    /** The view of the child fragment with this tag. */
    private AdapterView<?> child(String tag) {
        shadowOf(getMainLooper()).idle();
        return (AdapterView<?>) albums.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Its rows, sorted: scans list folders in no set order. */
    private List<String> rows(String tag) {
        AdapterView<?> view = child(tag);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            rows.add(view.getItemAtPosition(i));
        }
        List<String> names = names(rows);
        Collections.sort(names);
        return names;
    }

    @Test
    public void anAlbumOpensItsMediaAndTheListComesBackWithTheTab() {
        assertEquals(List.of("Camera (1)", "Trip (2)"), rows(AllAlbumMain.ALBUM_FRAGMENTTAG));
        child(AllAlbumMain.ALBUM_FRAGMENTTAG).performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(new File(storage, "Pictures/Trip").getPath(), runStartedService().getStringExtra("albumDirPath"));
        assertEquals(List.of("b.jpg", "c.mp4"), rows(AllAlbumMain.INNER_FRAGMENTTAG));

        pager.setCurrentItem(0);
        shadowOf(app).clearBroadcastIntents();
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals("Album", runStartedService().getStringExtra("action"));
        assertEquals(2, rows(AllAlbumMain.ALBUM_FRAGMENTTAG).size());
        assertEquals("tabChnageBroadcast", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    /** Types a name into Create album, presses OK and waits for the folder operation's toast. */
    private AlertDialog createAlbum(String name) throws InterruptedException {
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(R.id.create_album);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return dialog;
    }

    @Test
    public void createAlbumMakesAnEmptyAlbumAndRefusesANameThatExists() throws InterruptedException {
        AlertDialog dialog = createAlbum("Holidays");
        assertEquals("Album Created.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        runStartedService();
        assertTrue(rows(AllAlbumMain.ALBUM_FRAGMENTTAG).contains("Holidays (0)"));

        dialog = createAlbum("Holidays");
        assertEquals(app.getString(R.string.msg_prompt_file_already_exits), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** The tab is gone before the folder operation reports back: nothing may crash. */
    @Test
    public void createAlbumReportingAfterTheTabIsGoneDoesNotCrash() throws InterruptedException {
        List<Throwable> crashes = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        activity.getSupportFragmentManager().beginTransaction().remove(albums).commitNow();
        new MainActivityHelper(activity).mkDir(new File(storage, "DCIM"), albums);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(), crashes);
    }
}
