/*
 * Restores a category list's saved scroll position when run by ChildAttachListener. It picks a
 * savedState key from the category name and hands the stored Parcelable to the RecyclerView's
 * layout manager. The name is compared against six category strings from resources; anything else,
 * including a null name, falls to the all-categories key. Each branch reaches the list through the
 * fragment's root SwipeRefreshLayout, whose first child must be the RecyclerView, and does nothing
 * if the fragment, its view or that child is missing.
 */
package com.lanlevio.koers.wallpapers;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

class ScrollPositionRestorer implements Runnable {
    final ChildAttachListener owner;

    ScrollPositionRestorer(final ChildAttachListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Matching uses contains, not equality, so a name holding two of these strings takes the
        // earlier branch. Note that people is checked before objects.
        if (this.owner.categoryName != null && this.owner.categoryName.contains(this.owner.resources.getString(R.string.buildings))) {
            // These checks stop before the casts when the fragment has no view yet or the refresh
            // layout has no child; activity.savedState itself must be non-null when this runs.
            if (this.owner.fragment != null && this.owner.fragment.getView() != null && ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0) != null) {
                ((RecyclerView) ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0)).getLayoutManager().onRestoreInstanceState(this.owner.activity.savedState.getParcelable("bundle_category_buildings_scrollpos"));
            }
        } else if (this.owner.categoryName != null && this.owner.categoryName.contains(this.owner.resources.getString(R.string.foodDrinks))) {
            // Example: a name holding the foodDrinks string but not the buildings string lands
            // here and reads the food_drinks key.
            if (this.owner.fragment != null && this.owner.fragment.getView() != null && ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0) != null) {
                ((RecyclerView) ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0)).getLayoutManager().onRestoreInstanceState(this.owner.activity.savedState.getParcelable("bundle_category_food_drinks_scrollpos"));
            }
        } else if (this.owner.categoryName != null && this.owner.categoryName.contains(this.owner.resources.getString(R.string.nature))) {
            // getParcelable returns null for a key that was never saved, and that null is what
            // reaches onRestoreInstanceState.
            if (this.owner.fragment != null && this.owner.fragment.getView() != null && ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0) != null) {
                ((RecyclerView) ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0)).getLayoutManager().onRestoreInstanceState(this.owner.activity.savedState.getParcelable("bundle_category_nature_scrollpos"));
            }
        } else if (this.owner.categoryName != null && this.owner.categoryName.contains(this.owner.resources.getString(R.string.people))) {
            if (this.owner.fragment != null && this.owner.fragment.getView() != null && ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0) != null) {
                ((RecyclerView) ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0)).getLayoutManager().onRestoreInstanceState(this.owner.activity.savedState.getParcelable("bundle_category_people_scrollpos"));
            }
        } else if (this.owner.categoryName != null && this.owner.categoryName.contains(this.owner.resources.getString(R.string.objects))) {
            if (this.owner.fragment != null && this.owner.fragment.getView() != null && ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0) != null) {
                ((RecyclerView) ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0)).getLayoutManager().onRestoreInstanceState(this.owner.activity.savedState.getParcelable("bundle_category_objects_scrollpos"));
            }
        } else if (this.owner.categoryName != null && this.owner.categoryName.contains(this.owner.resources.getString(R.string.technology))) {
            // Technology is the last named category; a non-null name matching none of the six
            // strings falls through to the final all-categories branch.
            if (this.owner.fragment != null && this.owner.fragment.getView() != null && ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0) != null) {
                ((RecyclerView) ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0)).getLayoutManager().onRestoreInstanceState(this.owner.activity.savedState.getParcelable("bundle_category_technology_scrollpos"));
            }
        } else if (this.owner.fragment != null && this.owner.fragment.getView() != null && ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0) != null) {
            ((RecyclerView) ((SwipeRefreshLayout) this.owner.fragment.getView()).getChildAt(0)).getLayoutManager().onRestoreInstanceState(this.owner.activity.savedState.getParcelable("bundle_category_all_scrollpos"));
        }
    }
}
