/*
 * Callback contract for code that receives a Category once one is picked.
 */
package com.lanlevio.koers.wallpapers;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Category;

public interface CategoryConsumer {
    void onCategoryPicked(final Category category);
}
