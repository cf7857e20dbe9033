/*
 * Hosts one of two child fragments in the frame_ly container: the album list, or the images of one
 * album. Each child gets this fragment as its FragmentChange listener and calls OnFragmentChange
 * to swap itself out through loadFragments. navCurrentIndex records which child is shown, so that
 * when the tab becomes visible again an open album drops back to the list. The options menu adds a
 * create-album item whose dialog hands the typed name to MainActivityHelper.mkDir along with this
 * fragment. onCreateView must run before any swap, because it sets the listener, context and
 * helpers that the swap and the menu use.
 */
package com.telreDex.PhotoGallery3D.MoveMedia.Tabs.Album;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telreDex.PhotoGallery3D.Advertize.InnerPurchase;
import com.telreDex.PhotoGallery3D.Interfaces.FragmentChange;
import com.telreDex.PhotoGallery3D.MainActivityHelper;
import com.telreDex.PhotoGallery3D.MoveMedia.Tabs.AllImagesTab;
import com.telreDex.PhotoGallery3D.R;
import com.telreDex.PhotoGallery3D.Utils.Utils;

import java.io.File;

/**
 * AllAlbumMain is the main fragment on which we load other fragments
 * i.e : 1.ALBUM_FRAGMENT
 * 2.INNER_FRAGMENT
 */

public class AllAlbumMain extends Fragment implements FragmentChange {

    private FragmentActivity mContext;
    private Utils utils;

    /**
     * Written only by getFragments and read by setUserVisibleHint. It starts at the list, so the
     * reset to the list can only happen after a child has opened an album, which needs
     * onCreateView to have run.
     */
    private int navCurrentIndex = ALBUMFRAGMENT;

    public static final int ALBUMFRAGMENT = 0;
    public static final int INNERALBUM_FRAGMENT = 1;

    public static final String INNER_FRAGMENTTAG = "inneralbum_fragment";
    public static final String ALBUM_FRAGMENTTAG = "album_fragment";

    /**
     * Holds the dialog most recently shown from the menu; each tap on create album replaces the
     * reference.
     */
    public Dialog create_album;

    private InnerPurchase innerPurchase;
    private MenuItem menu_removeads;

    private MainActivityHelper mainActivityHelper;

    private FragmentChange fragmentChangeListener;


    public AllAlbumMain() {

    }

    public static AllAlbumMain newInstance() {
        AllAlbumMain fragment = new AllAlbumMain();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //This method will call on fragment visible and invisible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //Go back to the album list if the inner album is currently shown
            if (navCurrentIndex == INNERALBUM_FRAGMENT)
                loadFragments(ALBUMFRAGMENT, ALBUM_FRAGMENTTAG, "");
        }
        // mContext is null until onCreateView, so visibility calls that come earlier send nothing.
        // Once it is set, the broadcast goes out whether the tab is becoming visible or hidden.
        if (mContext != null) {
            Intent intent = new Intent("tabChnageBroadcast");
            intent.putExtra("from", "Album");
            mContext.sendBroadcast(intent);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album_main, container, false);

        // Must be set before the loadFragments call below, since getFragments passes this listener
        // into each new child.
        fragmentChangeListener = this;
        mContext = getActivity();
        mainActivityHelper = new MainActivityHelper(mContext);
        utils = new Utils(mContext);

        loadFragments(ALBUMFRAGMENT, ALBUM_FRAGMENTTAG, "");
        // Initializing purchase module
        innerPurchase = new InnerPurchase(mContext);
        // For showing options menu
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item id is the one onOptionsItemSelected checks; every other item goes to the
        // superclass.
        menu.add(Menu.NONE, R.id.create_album, Menu.NONE, R.string.create_album);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Create album asks for a name and makes that folder on internal storage. The dialog stays
     * open until MainActivityHelper reports the folder made, and then dismisses it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.create_album) {
            return super.onOptionsItemSelected(item);
        }
        final EditText name = new EditText(mContext);
        // getButton only returns the button after show(), so the click listener is attached
        // afterwards. Setting it this way replaces the built-in handler that would otherwise close
        // the dialog on tap.
        create_album = new AlertDialog.Builder(mContext)
                .setTitle(R.string.create_album)
                .setView(name)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        ((AlertDialog) create_album).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read when OK is tapped, not when the dialog opens. For example,
                // typing "Trips" asks for the folder Trips under the InternalStorage root.
                mainActivityHelper.mkDir(new File(utils.StoragePath("InternalStorage"), name.getText().toString()), AllAlbumMain.this);
            }
        });
        return true;
    }

    /**
     * Load fragments
     */
    public void loadFragments(int position, String TAG, String Path) {
        Fragment fragment = getFragments(position, Path);

        // The child manager keeps the list and album fragments inside this fragment. replace
        // removes whichever child is current. commitAllowingStateLoss lets the swap run even after
        // state has been saved, for example from setUserVisibleHint, at the cost of the change not
        // surviving a restore.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_ly, fragment, TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns the album list for index 0 and the images of the album at Path otherwise
     */
    private Fragment getFragments(int navItemIndex, String Path) {

        Fragment fragment = null;
        // Path is ignored for the list. For example, OnFragmentChange(1, tag, albumPath) builds an
        // AllImagesTab for albumPath. Any index other than 0 also gives the image view.
        switch (navItemIndex) {
            case ALBUMFRAGMENT:
                navCurrentIndex = ALBUMFRAGMENT;
                fragment = AllAlbumList.newInstance(fragmentChangeListener);
                break;
            case INNERALBUM_FRAGMENT:
                navCurrentIndex = INNERALBUM_FRAGMENT;
                fragment = AllImagesTab.newInstance(Path, fragmentChangeListener, "Album");
                break;
            default:
                navCurrentIndex = INNERALBUM_FRAGMENT;
                fragment = AllImagesTab.newInstance(Path, fragmentChangeListener, "Album");
                break;
        }
        return fragment;
    }

    @Override
    public void OnFragmentChange(int Index, String Tag, String Path) {
        // Called by the child fragments to open an album or go back to the list.
        loadFragments(Index, Tag, Path);
    }
}
