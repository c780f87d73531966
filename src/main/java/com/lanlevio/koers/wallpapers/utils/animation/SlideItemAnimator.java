/*
 * Slides RecyclerView items vertically: added items rise into place from one screen height below,
 * and removed items move one screen height up, with a start delay that grows by 20 ms per layout
 * position. animateAdd and animateRemove start the view animation at once and pass the holder to
 * AddAnimatorListener or RemoveAnimatorListener, which report completion back through
 * dispatchAddFinished or dispatchRemoveFinished. Two counters kept between calls decide which
 * items slide. Change animations stay with DefaultItemAnimator, except that a String payload is
 * carried into the pre-layout info.
 */
package com.lanlevio.koers.wallpapers.utils.animation;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.DecelerateInterpolator;

import com.lanlevio.koers.wallpapers.UI.PhotoViewHolder;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

import java.util.List;

public class SlideItemAnimator extends DefaultItemAnimator {


    /**
     * An item slides in only if its layout position is above this counter, and each item that
     * slides raises the counter by one.
     */
    private int addIndex = -6;
    private int removeIndex = -6;

    

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        return viewHolder.isRecyclable();
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        return viewHolder.isRecyclable();
    }

    @NonNull
    @Override
    public ItemHolderInfo recordPreLayoutInformation(@NonNull RecyclerView.State state, @NonNull RecyclerView.ViewHolder viewHolder, int changeFlags, @NonNull List<Object> payloads) {
        // Only an exact FLAG_CHANGED matches here; the first String payload is used and payloads
        // of other types are ignored.
        if (changeFlags == FLAG_CHANGED) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    return new PayloadHolderInfo((String) payload).setFrom(viewHolder);
                }
            }
        }
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Example starting from -6: positions 0, 1 and 2 slide and raise the counter to -3. A
        // later item at position -3 or below, or any item of view type -8, finishes at once and
        // resets the counter to -6.
        if(holder.getItemViewType() != -8 && holder.getLayoutPosition() > addIndex){
            addIndex ++;
            slideIn((PhotoViewHolder) holder, holder.getLayoutPosition());
        }else {
            //skip item and set to -6 for next round
            addIndex = -6;
            dispatchAddFinished(holder);
        }
        // False means nothing waits for runPendingAnimations, because the slide is already
        // running.
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if(holder.getItemViewType() != -8 && holder.getLayoutPosition() > removeIndex){
            removeIndex++;
            slideOut((PhotoViewHolder) holder, holder.getLayoutPosition());
        }else{
            //skip item and set to -6 for next round
            removeIndex = -6;
            dispatchRemoveFinished(holder);
        }
        return false;
    }


    private void slideIn(PhotoViewHolder holder, int position) {
        int deviceHeight = ScreenUtils.getScreenHeight(holder.itemView.getContext());
        holder.itemView.setTranslationY(deviceHeight);
        holder.itemView.animate()
            .translationY(0)
            .setStartDelay((position * 20)+150)
            .setInterpolator(new DecelerateInterpolator(3.f))
            .setDuration(700)
            .setListener(new AddAnimatorListener(this,holder))
            .start();
    }

    private void slideOut(PhotoViewHolder holder, int position){
        int deviceHeight = ScreenUtils.getScreenHeight(holder.itemView.getContext());
        holder.itemView.setTranslationY(0);
        holder.itemView.animate()
            .translationY(-deviceHeight)
            .setStartDelay(Math.abs((position * 20)))
            .setInterpolator(new DecelerateInterpolator(3.f))
            .setDuration(700)
            .setListener(new RemoveAnimatorListener(this, holder, deviceHeight))
            .start();
    }


    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        item.itemView.setTranslationY(0);
    }

    @Override
    public void endAnimations() {
        super.endAnimations();

    }
}
