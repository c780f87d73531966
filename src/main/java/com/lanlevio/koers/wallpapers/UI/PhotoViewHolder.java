package com.lanlevio.koers.wallpapers.UI;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pkmmte.view.CircularImageView;
import com.lanlevio.koers.wallpapers.R;

/**
 * Caches the child views of a photo list item so that binding does not search the view tree each
 * time. Image callbacks and the adapter work on these public fields directly.
 */
public class PhotoViewHolder
        extends RecyclerView.ViewHolder {
    public ImageView photoImage;
    public ToggleButton likeToggle;
    public ToggleButton favoriteToggle;
    public ImageButton downloadButton;
    public ImageButton shareButton;
    public FrameLayout actionsContainer;
    public FrameLayout overlayContainer;

    public CircularImageView userAvatar;
    public FrameLayout infoContainer;

    public TextView authorText;
    public TextView titleText;
    public TextView dateText;
    public TextView countText;


    public ImageView badgeImage;
    public TextView sizeText;

    /**
     * The view type the holder was created for, set through setViewType in onCreateViewHolder. It
     * is separate from the adapter position.
     */
    public int viewType;


    /**
     * Finds every view once, by id. findViewById returns null for an id missing from the inflated
     * layout, so a layout without some of these views leaves the matching fields null.
     */
    public PhotoViewHolder(View view) {
        super(view);
        this.photoImage = (ImageView) view.findViewById(R.id.imageView);
        this.favoriteToggle = (ToggleButton) view.findViewById(R.id.ToggleFavorite);
        this.likeToggle = (ToggleButton) view.findViewById(R.id.ToggleLike);
        this.shareButton = (ImageButton) view.findViewById(R.id.ButtonShare);
        this.downloadButton = (ImageButton) view.findViewById(R.id.ButtonDownload);
        this.actionsContainer = (FrameLayout) view.findViewById(R.id.FrameActionsForegroundHolder);
        this.infoContainer = (FrameLayout) view.findViewById(R.id.FrameInfo);
        this.userAvatar = (CircularImageView) view.findViewById(R.id.ImageAvatar);
        this.titleText = (TextView) view.findViewById(R.id.TextTitle);
        this.authorText = (TextView) view.findViewById(R.id.TextAuthor);
        this.dateText = (TextView) view.findViewById(R.id.TextDate);
        this.countText = (TextView) view.findViewById(R.id.TextLikesViews);
        this.badgeImage = (ImageView) view.findViewById(R.id.ImageBadge);
        this.sizeText = (TextView)view.findViewById(R.id.TextPhotoSize);
        // overlayContainer holds FrameActionsHolder and actionsContainer holds
        // FrameActionsForegroundHolder. They are two separate frames.
        overlayContainer = (FrameLayout) view.findViewById(R.id.FrameActionsHolder);
    }


    /**
     * Returns the value last passed to setViewType, or 0 if it was never set.
     */
    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
