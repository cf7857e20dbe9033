package com.telreDex.PhotoGallery3D.Interfaces;

/**
 * Lets a child fragment ask its parent to show another child: Index and Tag as in AllAlbumMain,
 * Path the album to show.
 */
public interface FragmentChange {
    void OnFragmentChange(int Index, String Tag, String Path);
}
