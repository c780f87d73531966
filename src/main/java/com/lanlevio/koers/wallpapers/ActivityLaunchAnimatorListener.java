/*
 * Ends the fade chain that leads to the full-screen viewer: when the fab fade ends or is
 * cancelled, it starts the viewer with a shared-element transition. The transition pairs the
 * detail image view with the name built from the photo_preview string plus the photo id. The
 * intent comes from the parent FullScreenAnimatorListener, and the details activity is reached
 * through parent.parent.
 */
package com.lanlevio.koers.wallpapers;

import android.animation.Animator;
import android.support.v4.app.ActivityOptionsCompat;

class ActivityLaunchAnimatorListener implements Animator.AnimatorListener {

    final FullScreenAnimatorListener parent;

    ActivityLaunchAnimatorListener(FullScreenAnimatorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // FullScreenClickListener sets isLoaded on the tap, and this line clears it, so a later
        // end callback does not start the viewer again.
        if (parent.parent.details.isLoaded) {
            parent.parent.details.isLoaded = false;
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(parent.parent.details, parent.parent.details.imageView, parent.parent.details.getResources().getString(R.string.photo_preview) + parent.parent.details.photoId);

            parent.parent.details.startActivity(parent.intent, options.toBundle());
            animator.removeAllListeners();
            parent.parent.details.fab.clearAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(parent.parent.details, parent.parent.details.imageView, parent.parent.details.getResources().getString(R.string.photo_preview) + parent.parent.details.photoId);

        parent.parent.details.startActivity(parent.intent, options.toBundle());
        animator.removeAllListeners();
        parent.parent.details.fab.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
