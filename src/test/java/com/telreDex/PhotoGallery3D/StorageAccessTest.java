/*
 * Checks MainActivityHelper.checkFolder on three folders, and the guide dialog it shows for a
 * folder on the SD card. The shadow context makes getExternalFilesDirs report the emulated storage
 * plus a second volume under /proc. The test marks that volume as removable, so the helper sees
 * /proc as a card it cannot write to. Tapping the dialog's positive button must then ask for a
 * document tree with request code 3.
 */
package com.telreDex.PhotoGallery3D;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * A removable SD card mounted at /proc, where no file can be made, as on a card that only the
 * storage access framework may write.
 */
@Config(shadows = StorageAccessTest.SdCardContext.class)
public class StorageAccessTest extends GallerySetup {

    /**
     * The dialog text expected below names /proc, the part of this path before Android/data.
     */
    static final File SD_CARD_FILES = new File("/proc/Android/data/com.telreDex.PhotoGallery3D/files");

    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class SdCardContext extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // The first entry is the primary storage and the second is the card, the order in
            // which the helper receives them.
            return new File[]{Environment.getExternalStorageDirectory(), SD_CARD_FILES};
        }
    }

    @Test
    public void checkFolderAnswersByWritabilityAndOpensTheGuideForTheSdCard() {
        // This is registered before MainActivity is built, so it is already in place whenever the
        // activity asks about storage.
        ShadowEnvironment.setExternalStorageRemovable(SD_CARD_FILES, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityHelper helper = new MainActivityHelper(main);
        // Return codes are 1 for the writable emulated storage, 0 for a folder that does not
        // exist, and 2 for /proc on the card, the only case that opens the guide.
        assertEquals(1, helper.checkFolder(storage));
        assertEquals(0, helper.checkFolder(new File(storage, "missing")));
        assertEquals(2, helper.checkFolder(new File("/proc")));

        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        TextView description = guide.findViewById(R.id.description);
        // The expected text is the two summary strings with the card root between them.
        assertEquals(main.getString(R.string.needsaccesssummary) + "/proc" + main.getString(R.string.needsaccesssummary1),
                description.getText().toString());
        guide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers button clicks through a handler on the main looper, so idling runs
        // the click before the started activity is checked.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
        assertEquals(3, request.requestCode);
    }
}
