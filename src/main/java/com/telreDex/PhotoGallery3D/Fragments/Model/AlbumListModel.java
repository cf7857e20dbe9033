package com.telreDex.PhotoGallery3D.Fragments.Model;

/**
 * One row of the album list: a folder and how many media files it holds.
 */
public class AlbumListModel {

    private final String albumName;
    private final String albumPath;
    private int mediaCount;

    public AlbumListModel(String albumName, String albumPath) {
        this.albumName = albumName;
        this.albumPath = albumPath;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public void addMedia() {
        mediaCount++;
    }

    // The text the album list shows for this row
    @Override
    public String toString() {
        return albumName + " (" + mediaCount + ")";
    }
}
