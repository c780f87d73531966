/*
 * Accepts names that contain the fragment anywhere and are not JSON files; with fragment "ab",
 * "ab.jpg" and "xab.jpg" pass but "ab.json" does not.
 */
package com.lanlevio.koers.wallpapers.utils;

import java.io.File;
import java.io.FilenameFilter;

class NameContainsFilter implements FilenameFilter {
    final FavoritesManager manager;
    final String nameFragment;

    NameContainsFilter(FavoritesManager manager, String nameFragment) {
        this.manager = manager;
        this.nameFragment = nameFragment;
    }

    @Override
    public boolean accept(File file, String s) {
        return s.contains(nameFragment) && !s.contains(".json");
    }
}
