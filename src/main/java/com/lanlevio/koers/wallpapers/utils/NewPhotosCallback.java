/*
 * Merges freshly fetched category photos into the shared photos adapter after a pull-to-refresh.
 * Photos whose ids the adapter already holds are dropped, the rest are prepended in result order,
 * and the first returned photo's id is saved to preferences. The refresh spinner of the owning
 * CategoryRefreshListener is stopped at the end of the callback, whatever the result.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.preference.PreferenceManager;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Result;
import com.lanlevio.koers.wallpapers.UI.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

class NewPhotosCallback implements BaseMethod.onCallback {
    final CategoryRefreshListener refreshListener;

    NewPhotosCallback(CategoryRefreshListener parent) {
        refreshListener = parent;
    }

    @Override
    public void doCallback(Result result, Object resultObject) {
        // Acts only when the fragment is attached, the result is OK and the list is non-empty.
        // The spinner stops either way.
        if (refreshListener.fragment.getContext() != null && result == BaseMethod.OK && resultObject != null && resultObject instanceof List && !((List) resultObject).isEmpty()) {
            List<Photo> resultData = (List) resultObject;
            List<Object> newPhotos = new ArrayList<>();
            // Each id is checked against the adapter before anything is added, so two photos with
            // the same id in one result would both pass.
            for (int i = 0; i < resultData.size(); i++) {
                if (!ImageAdapter.getPhotosAdapter(refreshListener.fragment.getContext().getApplicationContext()).containsItemId(resultData.get(i).getId())) {
                    newPhotos.add(resultData.get(i));
                }

            }
            if (!newPhotos.isEmpty())
                ImageAdapter.getPhotosAdapter(refreshListener.fragment.getContext().getApplicationContext()).prependItems(newPhotos);
            // Runs even when nothing new was added, so both keys end up holding the first result's
            // id.
            PreferenceManager.getDefaultSharedPreferences(refreshListener.fragment.getContext().getApplicationContext().getApplicationContext()).edit().putString("notificationShownForId", resultData.get(0).getId()).apply();
            PreferenceManager.getDefaultSharedPreferences(refreshListener.fragment.getContext().getApplicationContext().getApplicationContext()).edit().putString("recentImageId", resultData.get(0).getId()).apply();
        }
        refreshListener.layout.setRefreshing(false);
    }
}
