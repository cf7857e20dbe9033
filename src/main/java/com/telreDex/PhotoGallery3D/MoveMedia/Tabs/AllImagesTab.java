package com.telreDex.PhotoGallery3D.MoveMedia.Tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.telreDex.PhotoGallery3D.Interfaces.FragmentChange;
import com.telreDex.PhotoGallery3D.MainActivity;
import com.telreDex.PhotoGallery3D.R;

/**
 * A grid of the photos and videos under a folder; an empty path shows the camera's (DCIM on both
 * storages).
 */
public class AllImagesTab extends Fragment {

    public static AllImagesTab newInstance(String Path, FragmentChange fragmentChange, String from) {
        AllImagesTab fragment = new AllImagesTab();
        Bundle args = new Bundle();
        args.putString("albumDirPath", Path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.media_grid, container, false);
        MainActivity.showFiles(grid, new Intent().putExtra("action", "Camera")
                .putExtra("albumDirPath", getArguments().getString("albumDirPath")));
        return grid;
    }
}
