/*
 * Supplies a pager with one image-detail fragment per entry of a list of merchandise images given
 * through setList, which has to be called before the pager asks for the count.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvazo.nonton.merchandise.presentation.modelview.ImagesMerchandise;
import com.welvazo.nonton.merchandise.presentation.view.ImageDetailFragment;

import java.util.ArrayList;

public  class ImageDetailPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<ImagesMerchandise> list;

    public ArrayList<ImagesMerchandise> getList() {
        return list;
    }

    public void setList(ArrayList<ImagesMerchandise> list) {
        this.list = list;
    }

    public ImageDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions whose fragment the FragmentManager
        // does not already hold, so each page is built once from the list entry at that index.
        return ImageDetailFragment.newInstance(getList().get(position));
    }

    @Override
    public int getCount() {
        return getList().size();
    }
}
