package com.lanlevio.koers.wallpapers.UI;

/**
 * Called with the row position, its holder and the payload animateItemOut received.
 */
public interface ImageAdapter$OnItemClick {
	void onItemClick(int position, PhotoViewHolder holder, Object item);
}
