/*
 * Runs storage-dependent file actions for the app's activities and, where Android 5.0+ needs
 * Storage Access Framework permission for the external SD card, guides the user to grant it.
 * LockUnlockFiles checks the external storage root with checkFolder before handing the selected
 * items to a LockUnlockFiles worker. If checkFolder returns 2, it has already shown the guide
 * dialog from guideDialogForLEXA. That dialog's positive button calls
 * triggerStorageAccessFramework, which opens the system folder picker with request code 3. mkDir
 * creates an album folder through Operations and answers each callback on the main thread. The
 * no-argument constructor leaves context, utils and lockUnlockFiles null, so these methods need
 * the Context constructor.
 */
package com.telreDex.PhotoGallery3D;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telreDex.PhotoGallery3D.Fragments.ImageViewActivity;
import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;
import com.telreDex.PhotoGallery3D.Fragments.Tabs.LockUnlockFiles;
import com.telreDex.PhotoGallery3D.MoveMedia.CopyMoveActivity;
import com.telreDex.PhotoGallery3D.MoveMedia.Tabs.Album.AllAlbumMain;
import com.telreDex.PhotoGallery3D.Utils.FileOperation.Operations;
import com.telreDex.PhotoGallery3D.Utils.FileUtil;
import com.telreDex.PhotoGallery3D.Utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class MainActivityHelper {
    /**
     * Created only by the Context constructor; it does the real lock or unlock work for the
     * selected items.
     */
    private LockUnlockFiles lockUnlockFiles = null;
    Context context;
    private Utils utils;


    public MainActivityHelper() {

    }
    /**
     * The Context given here is used for toasts, dialogs, inflating layouts and choosing which
     * activity starts the folder picker.
     */
    public MainActivityHelper(Context context) {
        this.context = context;
        utils = new Utils(context);
        lockUnlockFiles=new LockUnlockFiles(context);
    }


    /**
     * Checks the path that utils.StoragePath("ExternalStorage") returns only when it exists on
     * disk, and stops if write access still has to be granted. An empty selection shows an error
     * toast and does not reach the worker.
     */
    public void LockUnlockFiles(ArrayList<MediaFileListModel> SelectedItems, String type) {
       String SelectedPath= utils.StoragePath("ExternalStorage");
        File tempFile=new File(SelectedPath);
        if(tempFile.exists())
        {
            // A result of 2 means the guide dialog is already open, so a toast is the only other
            // feedback.
            if(checkFolder(tempFile)==2)
            {
                Toast.makeText(context,"Please give a permission for file operation",Toast.LENGTH_SHORT).show();
            }

            else {
                if (SelectedItems.size() > 0) {
                    lockUnlockFiles.LockUnlockFiles(SelectedItems, type);

                } else {
                    Toast.makeText(context,"Something went wrong. Please try again.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        else
        {

            // When the storage path does not exist, no permission check is made and the items go
            // straight to the worker.
            if (SelectedItems.size() > 0) {
                lockUnlockFiles.LockUnlockFiles(SelectedItems, type);

            } else {
                Toast.makeText(context,"Something went wrong. Please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Returns 0 when the target is missing, not a directory or not writable. Returns 2 when it is
     * on the external SD card on API 21+ and is not writable, even through SAF, after showing the
     * guide dialog. Returns 1 otherwise.
     */
    public int checkFolder(final File file) {
        // Check for Android 5.0 Lollipop
        boolean lollipop = false;
        if (Build.VERSION.SDK_INT >= 21)
            lollipop = true;
        boolean ext = FileUtil.isOnExtSdCard(file, context);
        // Only this branch checks SAF write access, because from Lollipop on, SD card writes may
        // need a tree grant from the user.
        if (lollipop && ext) {
            if (!file.exists() || !file.isDirectory()) {
                return 0;
            }
            if (!FileUtil.isWritableNormalOrSaf(file, context)) {
                guideDialogForLEXA(file.getPath());
                return 2;
            }
            return 1;
        } else if ((Build.VERSION.SDK_INT != 19 || !FileUtil.isOnExtSdCard(file, context))
                && !FileUtil.isWritable(new File(file, "DummyFile"))) {
            // directory is not writable
            return 0;
        }
        // Also reached on API 19 for a file on the external SD card, because that case skips the
        // DummyFile write test and so always counts as writable.
        return 1;
    }

    public void guideDialogForLEXA(final String path) {

        MaterialDialog.Builder builder= new MaterialDialog.Builder(context);
        builder.theme(Theme.DARK);
        builder.title(R.string.needsaccess);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.lexadrawer, null);
        builder.customView(layout, true);
        // textview
        TextView textView = layout.findViewById(R.id.description);
        // The folder path goes between two string resources, so the message names the exact
        // directory that needs access.
        textView.setText(utils.getString(R.string.needsaccesssummary) + path + utils.getString(R.string.needsaccesssummary1));
        ImageView imageView = layout.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.sd_operate_step);
        builder.positiveText(R.string.open);
        builder.negativeText(R.string.cancel);

        builder.positiveColor(Color.parseColor("#039BE5"));
        builder.negativeColor(Color.RED);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog materialDialog) {
                // The folder the user picks comes back to the hosting activity's onActivityResult
                // with request code 3.
                triggerStorageAccessFramework(context);
            }

            @Override
            public void onNegative(MaterialDialog materialDialog) {

            }
        });

        final MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Any context other than these three activities starts nothing, so the button then only closes
     * the dialog.
     */
    private void triggerStorageAccessFramework(final Context c) {
        if (c instanceof MainActivity) {
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            ((MainActivity) c).startActivityForResult(i, 3);
        } else if (c instanceof ImageViewActivity) {
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            ((ImageViewActivity) c).startActivityForResult(i, 3);
        } else if (c instanceof CopyMoveActivity) {
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            ((CopyMoveActivity) c).startActivityForResult(i, 3);
        }
    }


    /**
     * Each callback posts its work to the main thread, because toasts, dialogs and fragment loads
     * must run there, and does it only while the fragment still has its activity.
     */
    public void mkDir(final File f, final AllAlbumMain ma) {
        // Operations reports the outcome through the callbacks below, not through a return value.
        Operations.mkdir(f,ma.getActivity(), false, new Operations.ErrorCallBack() {
            @Override
            public void exists(File file) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the toast if the fragment has been detached, because the user
                        // would no longer see the album screen.
                        if (ma != null && ma.getActivity() != null)
                            Toast.makeText(context, utils.getString(R.string.msg_prompt_file_already_exits), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void launchSAF(final File file) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ma.getActivity() != null)
                            guideDialogForLEXA(file.getAbsolutePath());
                    }
                });
            }

            // The two-file form is never needed when one folder is created, so it does nothing
            // here.
            @Override
            public void launchSAF(File file, File file1) {

            }

            @Override
            public void done(final File hFile, final boolean created) {

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Once the fragment has lost its activity, the toast, the reload and the
                        // dismiss are all skipped.
                        if (ma.getActivity() == null)
                            return;
                        if (created) {
                            Toast.makeText(ma.getActivity(), "Album Created.", Toast.LENGTH_SHORT).show();
                            // Reloads the album fragment so the new folder shows up in the list.
                            ma.loadFragments(AllAlbumMain.ALBUMFRAGMENT, AllAlbumMain.ALBUM_FRAGMENTTAG, "");
                        } else {
                            Toast.makeText(ma.getActivity(), "Operation Failed", Toast.LENGTH_SHORT).show();
                        }
                        // The album-name dialog is dismissed whether or not creation worked, and
                        // any exception from dismissing it is caught and ignored.
                        try {
                            if (ma.create_album != null)
                                ma.create_album.dismiss();

                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }
}
