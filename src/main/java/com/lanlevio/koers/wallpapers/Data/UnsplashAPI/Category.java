/*
 * Represents a photo category as both a Gson-mapped data object and a GET request descriptor.
 * initializeAllCategories fills a static table once from app resources. fromIdOptimizationOnly
 * searches that table locally, while fromId either queues a network request or, for ids below 2,
 * answers at once without one. getURL picks the list path when id is -1 and the single-category
 * path otherwise.
 */
package com.lanlevio.koers.wallpapers.Data.UnsplashAPI;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.lanlevio.koers.wallpapers.Data.UnsplashOAUTHClient;
import com.lanlevio.koers.wallpapers.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ExecutionException;

@SuppressWarnings("WeakerAccess")
public class Category extends BaseMethod implements Serializable {
    @SerializedName("id")
    private int id = -1;
    @SerializedName("title")
    private String title;
    @SerializedName("photo_count")
    private long photo_count;

    /**
     * Sized to ids.length, but filled only up to ids.length - 1, so the last slot stays null.
     */
    public static Category[] categories;

    /**
     * Ensures the resource arrays are read only on the first call; later calls keep the existing
     * table.
     */
    private static boolean isInitialized = false;

    public static void initializeAllCategories(Context context) {
        if (!isInitialized) {
            isInitialized = true;
            int[] ids = context.getResources().getIntArray(R.array.category_IDs);
            String[] titles = context.getResources().getStringArray(R.array.categories);
            categories = new Category[ids.length];
            // The first id has no title; titles are shifted by one.
            for (int i = 1; i < ids.length; i++) {
                // For i = 1, ids[1] is paired with titles[0] and stored in categories[0].
                categories[i - 1] = new Category(ids[i], titles[i - 1], 0);
            }
        }
    }

    @Override
    public String getURL() {
        return (id == -1) ? "/categories" : String.format("/categories/%s", id);
    }

    @Override
    public Object getReturnClass() {
        return Category.class;
    }

    @Override
    public String getRequestType() {
        return "GET";
    }

    public Category(int id, String title, long photo_count) {
        this.id = id;
        this.title = title;
        this.photo_count = photo_count;
    }

    private Category(int id) {
        this.id = id;
    }

    private Category() {
    }

    /**
     * For ids of 2 and above, queues a request through UnsplashOAUTHClient and returns the task.
     * Otherwise it calls back synchronously with OK and a Category that carries only the id (null
     * title) and returns null, so callers must handle a null task.
     */
    public static QueueableTask fromId(Context caller, int id, onCallback callback) throws IOException, ExecutionException, InterruptedException {
        if (id >= 2) {
            Category method = new Category();
            method.id = id;
            QueueableTask task = new QueueableTask(method, callback);
            UnsplashOAUTHClient.with(caller).executeMethod(task);
            return task;
        } else {
            callback.doCallback(OK, new Category(id));
            return null;
        }
    }

    /**
     * Needs initializeAllCategories to have run, or the loop meets a null array. An id that is not
     * found yields a blank Category with id -1, whose URL is "/categories".
     */
    public static Category fromIdOptimizationOnly(int id) {
        for (Category category : Category.categories) {
            if (category != null && category.getId() == id) {
                return category;
            }
        }
        return new Category();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getPhoto_count() {
        return photo_count;
    }

    @Override
    public String toString() {
        // Gives only the id, e.g. "7".
        return String.valueOf(this.id);
    }
}
