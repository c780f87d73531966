package com.lanlevio.koers.wallpapers.UI;

import android.view.View;

/**
 * Callbacks for the per-row toggle and button actions, each given a row position and item id.
 */
public interface ImageAdapter$OnFeedItemClickListener {
	void onLikeCheckedChange(View view, Boolean checked, PhotoViewHolder holder, int position, String id);

	void onFavoriteCheckedChange(View view, Boolean checked, PhotoViewHolder holder, int position, String id);

	void onSavePhotoClick(View view, int position, String id);

	void onMoreClick(View view, PhotoViewHolder holder, int position, String id);
}
