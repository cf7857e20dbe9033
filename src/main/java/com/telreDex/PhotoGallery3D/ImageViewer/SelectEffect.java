package com.telreDex.PhotoGallery3D.ImageViewer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the sort type that SplashActivity.sortingAlbumList applies (0 to 5).
 */
public class SelectEffect {

    private final SharedPreferences preferences;

    public SelectEffect(Context context) {
        preferences = context.getSharedPreferences("SelectEffect", Context.MODE_PRIVATE);
    }

    // 2 (file date new to old) until the user picks another
    public int getSelectionSortType() {
        return preferences.getInt("SortType", 2);
    }

    public void setSelectionSortType(int sortType) {
        preferences.edit().putInt("SortType", sortType).apply();
    }
}
