/*
 * Moves and resizes the avatar each time the Toolbar it depends on moves. layoutDependsOn accepts
 * any Toolbar as the dependency, and onDependentViewChanged hands each change to updateAvatar. The
 * constructor reads the optional XML dimensions and the toolbar height resources. initLayoutValues
 * records the first-seen toolbar and avatar measurements on the first change and caches them in
 * fields for every later call. Each update then derives the avatar's x, y and size from how far
 * the toolbar's y has moved from its first value.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.pkmmte.view.CircularImageView;
import com.lanlevio.koers.wallpapers.R;

/**
 * Moves and shrinks a circular avatar while the toolbar it depends on scrolls.
 */
public class AvatarImageBehavior extends CoordinatorLayout.Behavior {

    private float minAvatarSize;

    private float expandedSize;
    private float startInset;
    private float endInset;
    private float avatarPadding;
    private float toolbarHeightHint;
    private Context context;
    private float toolbarHeight;
    private int initialToolbarY;
    private int halfDependentHeight;
    private int maxAvatarSize;
    private int centerX;
    private int xOffset;
    private float initialDependentY;
    private float scaleThreshold;

    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;

        // With no attributes every XML dimension keeps its default 0, so avatarPadding then adds
        // nothing to the offsets and sizes below.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            minAvatarSize = a.getDimension(R.styleable.AvatarImageBehavior_minAvatarSize, 0.0F);
            expandedSize = a.getDimension(R.styleable.AvatarImageBehavior_expandedAvatarSize, 0.0F);
            startInset = a.getDimension(R.styleable.AvatarImageBehavior_startInset, 0.0F);
            endInset = a.getDimension(R.styleable.AvatarImageBehavior_endInset, 0.0F);
            avatarPadding = a.getDimension(R.styleable.AvatarImageBehavior_avatarPadding, 0.0F);
            // recycle hands the TypedArray back to the framework, so it must come after the last
            // read.
            a.recycle();
        }

        initDimensions();
        toolbarHeight = context.getResources().getDimension(R.dimen.toolbar_height);
    }

    private void initDimensions() {
        loadToolbarHeightHint();
    }

    private void loadToolbarHeightHint() {

        toolbarHeightHint = context.getResources().getDimension(R.dimen.toolbar_height_hint);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependsOnToolbar(parent, (CircularImageView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateAvatar(parent, (CircularImageView) child, dependency);
    }

    public boolean dependsOnToolbar(CoordinatorLayout parent, CircularImageView avatar, View toolbar) {
        return toolbar instanceof Toolbar;
    }

    /**
     * Positions and sizes the avatar from the toolbar's current y relative to its starting y.
     */
    public boolean updateAvatar(CoordinatorLayout parent, CircularImageView avatar, View toolbar) {

        initLayoutValues(avatar, toolbar);

        // startY is the first-seen toolbar y, truncated to an int.
        int startY = (int) initialDependentY;

        // The ratio is 1.0 while the toolbar sits at its starting y and falls toward 0 as it rises
        // toward y 0. For example, a start of 400 and a current y of 200 give 0.5.
        float elapsedScale = toolbar.getY() / startY;

        // Below the threshold the avatar slides horizontally from centerX toward xOffset and
        // shrinks. At or above it, the avatar stays horizontally centred at full size and only its
        // y follows the toolbar.
        if (elapsedScale < scaleThreshold) {
            // This progress is 0 exactly at the threshold and 1 when elapsedScale reaches 0. For
            // example, a threshold of 0.2 and an elapsedScale of 0.1 give 0.5.
            float xTranslateElapsedScale = ((scaleThreshold - elapsedScale) / scaleThreshold);

            float dX = centerX - xOffset;

            float xDistance = dX * xTranslateElapsedScale;
            // Integer division: an odd height such as 101 yields 50.
            float labelSize = avatar.getHeight() / 2;
            float finalLabelSize = labelSize + xDistance;
            float finalX = centerX - finalLabelSize;

            float dY = (initialToolbarY - halfDependentHeight);

            // The avatar's centre ends up at initialToolbarY minus this distance. At elapsedScale
            // 1 the centre sits at initialToolbarY, and at 0 it sits at halfDependentHeight.
            float yDistance = (1 - elapsedScale) * dY;
            float finalLabelPos = yDistance + avatar.getHeight() / 2;
            float finalY = initialToolbarY - finalLabelPos;

            avatar.setX(finalX);
            avatar.setY(finalY);

            // This amount is subtracted from maxAvatarSize. With max 100, padding 20 and progress
            // 0.5, size is 40 and the new width and height are 60. At full progress the size
            // shrinks to avatarPadding.
            float size = (maxAvatarSize - avatarPadding) * xTranslateElapsedScale;

            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) avatar.getLayoutParams();
            params.width = (int) (maxAvatarSize - size);
            params.height = (int) (maxAvatarSize - size);
            avatar.setLayoutParams(params);
        } else {
            float dY = (initialToolbarY - halfDependentHeight);

            float yDistance = (1 - elapsedScale) * dY;
            float finalLabelPos = yDistance + maxAvatarSize / 2;
            float finalY = initialToolbarY - finalLabelPos;

            // Uses the avatar's current width, which is maxAvatarSize once the layout params below
            // have been applied.
            float finalX = centerX - avatar.getWidth() / 2;

            avatar.setY(finalY);
            avatar.setX(finalX);

            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) avatar.getLayoutParams();
            params.width = maxAvatarSize;
            params.height = maxAvatarSize;
            avatar.setLayoutParams(params);
        }

        return true;
    }

    private void initLayoutValues(CircularImageView avatar, View toolbar) {
        // Each baseline is filled only while it is still 0, so a value that really measures 0 is
        // read again on the next call. The order matters because scaleThreshold is computed from
        // initialToolbarY and halfDependentHeight, which are set above it.
        if(initialToolbarY == 0){
            initialToolbarY = (int)toolbar.getY();
        } if(halfDependentHeight == 0){
            halfDependentHeight = toolbar.getHeight() / 2;
        } if(maxAvatarSize == 0){
            maxAvatarSize = avatar.getHeight();
        } if(centerX == 0){
            centerX = (int) (avatar.getX() + (avatar.getWidth() / 2));
        } if(xOffset == 0){
            // xOffset is the start margin resource in pixels plus half the padding; the padding is
            // cast to int before the division.
            xOffset = (context.getResources().getDimensionPixelOffset(R.dimen.avatar_margin_start) + ((int) avatarPadding / 2));
        } if(initialDependentY == 0)
        {
            initialDependentY = toolbar.getY();
        } if(scaleThreshold == 0) {
            // The threshold is the avatar height minus padding, divided by twice the toolbar's
            // travel distance. For example, height 100, padding 20, initialToolbarY 400 and
            // halfDependentHeight 50 give 80 / 700, about 0.114.
            scaleThreshold = (avatar.getHeight() - avatarPadding) / (2* (initialToolbarY - halfDependentHeight));
        }
    }
}
