/*
 * Handles the result of a category load. Only an OK result whose data is a Category is accepted:
 * it is stored in WallpaperFragment's static currentCategory, and the fragment then builds its
 * section view from the inflater, container and saved state captured at construction. Any other
 * result or data type returns without building the view.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;

/**
 * Stores the loaded category and then builds the section view.
 */
class CategoryLoadCallback implements BaseMethod.onCallback {
    final WallpaperFragment fragment;
    final LayoutInflater inflater;
    final ViewGroup container;
    final Bundle savedInstanceState;

    CategoryLoadCallback(WallpaperFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragment = fragment;
        this.inflater = inflater;
        this.container = container;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void doCallback(Result result, Object data) {
        if (result != BaseMethod.OK)
            return;
        if (data == null) return;

        if (data instanceof Category) {
            WallpaperFragment.currentCategory = (Category) data;
        } else {
            return;
        }
        if (WallpaperFragment.currentCategory == null) throw new IllegalStateException("Something went wrong, no Category has been added");
        fragment.createSectionView(inflater, container, savedInstanceState);
    }
}
