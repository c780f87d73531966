/*
 * A lazily created singleton that runs a photo search and turns the raw callback result into
 * listener calls, which are split by whether the list is empty.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.content.Context;
import android.support.annotation.UiThread;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Runs {@link Photo#search} from a separate class and reports to an {@link OnSearchListener}.
 * <p/>
 * Done as singleton.
 */
@UiThread
public class SearchProvider {
    /**
     * volatile, together with the second null check inside the lock, means two threads racing in
     * getInstance end up with the same instance.
     */
    static volatile SearchProvider instance;

    SearchProvider() {
    }

    public static SearchProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (SearchProvider.class) {
                if (instance == null) {
                    instance = new SearchProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Returns as soon as the search is queued. The listener hears back later through
     * SearchResultCallback, and only for a successful result that holds a list.
     */
    public void searchPhotos(Context context, String query, int page, int itemsPerPage, final OnSearchListener listener) throws UnsupportedEncodingException, InterruptedException, ExecutionException {
        BaseMethod.onCallback resultCallback = new SearchResultCallback(this,listener,query);
        Photo.search(context, query, page, itemsPerPage, resultCallback);
    }

    public interface OnSearchListener {
        void onSearch(String query,List<Object> photos);
        void onEmptySearch(String query,List<Object> photos);
    }
}
