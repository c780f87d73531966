package com.lanlevio.koers.wallpapers;

import android.content.Intent;
import android.view.View;

/**
 * Lets the user pick an image from the gallery. The pick comes back to UploadActivity's
 * onActivityResult with request code 2.
 */
class PhotoButtonClickListener implements View.OnClickListener {
    final UploadActivity uploadActivity;

    PhotoButtonClickListener(final UploadActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        uploadActivity.startActivityForResult(intent, 2);
    }
}
