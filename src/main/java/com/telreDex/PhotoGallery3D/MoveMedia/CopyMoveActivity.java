package com.telreDex.PhotoGallery3D.MoveMedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.telreDex.PhotoGallery3D.MoveMedia.Tabs.Album.AllAlbumMain;
import com.telreDex.PhotoGallery3D.MoveMedia.Tabs.AllImagesTab;
import com.telreDex.PhotoGallery3D.R;
import com.telreDex.PhotoGallery3D.Utils.FileUtil;

/**
 * Two tabs: the camera's media and the albums.
 */
public class CopyMoveActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_move);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // An empty path shows DCIM on both storages
                return position == 0 ? AllImagesTab.newInstance("", null, "Camera") : AllAlbumMain.newInstance();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.camera : R.string.albums);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FileUtil.keepGrantedTree(this, requestCode, resultCode, data);
    }
}
