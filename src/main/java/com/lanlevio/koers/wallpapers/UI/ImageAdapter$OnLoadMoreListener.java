package com.lanlevio.koers.wallpapers.UI;

/**
 * Registered through addLoadMoreListener; receives a page number and an item count.
 */
public interface ImageAdapter$OnLoadMoreListener {
	void onLoadMore(int page, int itemCount);
}
