package com.telreDex.PhotoGallery3D.MoveMedia.Tabs.Album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telreDex.PhotoGallery3D.Fragments.Model.AlbumListModel;
import com.telreDex.PhotoGallery3D.Fragments.Model.MediaFileListModel;
import com.telreDex.PhotoGallery3D.Interfaces.FragmentChange;
import com.telreDex.PhotoGallery3D.Services.GetFilesService;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The albums: the folders that hold media, and empty folders. Tapping one asks the parent to show
 * its media.
 */
public class AllAlbumList extends Fragment {

    private FragmentChange fragmentChangeListener;

    public static AllAlbumList newInstance(FragmentChange fragmentChangeListener) {
        AllAlbumList fragment = new AllAlbumList();
        fragment.fragmentChangeListener = fragmentChangeListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = new ListView(getActivity());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumListModel album = (AlbumListModel) parent.getItemAtPosition(position);
                fragmentChangeListener.OnFragmentChange(AllAlbumMain.INNERALBUM_FRAGMENT, AllAlbumMain.INNER_FRAGMENTTAG, album.getAlbumPath());
            }
        });
        Intent i = new Intent(getActivity(), GetFilesService.class);
        i.putExtra("action", "Album");
        i.putExtra("receiver", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == GetFilesService.LOADING_FILES_SUCCESSFULLY) {
                    ArrayList<MediaFileListModel> files = resultData.getParcelableArrayList("FilesList");
                    list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, albums(files)));
                }
            }
        });
        getActivity().startService(i);
        return list;
    }

    /**
     * Groups the files by folder, in the order the scan found them
     */
    private ArrayList<AlbumListModel> albums(ArrayList<MediaFileListModel> files) {
        LinkedHashMap<String, AlbumListModel> albums = new LinkedHashMap<>();
        for (MediaFileListModel file : files) {
            AlbumListModel album = albums.get(file.getParentDirectoryPath());
            if (album == null) {
                album = new AlbumListModel(file.getParentDirectory(), file.getParentDirectoryPath());
                albums.put(file.getParentDirectoryPath(), album);
            }
            // An empty folder comes as an entry of its own path and counts no media
            if (!file.getFilePath().equals(file.getParentDirectoryPath())) {
                album.addMedia();
            }
        }
        return new ArrayList<>(albums.values());
    }
}
