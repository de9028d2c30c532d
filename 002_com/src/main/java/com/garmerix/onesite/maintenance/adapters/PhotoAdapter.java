/*
 * Supplies a pager with one photo fragment per index, from 0 up to the image count given at
 * construction.
 */
package com.garmerix.onesite.maintenance.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garmerix.onesite.maintenance.controllers.photo.PhotoFragment;

public class PhotoAdapter extends FragmentStatePagerAdapter {

    Integer mImageCount;

    public PhotoAdapter(FragmentManager fm, Integer imageCount) {
        super(fm);
        mImageCount = imageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoFragment.Companion.create(position);
    }

    @Override
    public int getCount() {
        return mImageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as gone on
        // notifyDataSetChanged, so all pages are recreated through getItem.
        return POSITION_NONE;
    }

}
