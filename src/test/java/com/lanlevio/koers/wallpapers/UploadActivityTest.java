/*
 * Works the upload screen under Robolectric. The tests pick a photo, feed back the results of the
 * picker and crop screens by hand, and fill in the place fields. They then check the intent handed
 * to the UploadPhoto service and the snackbar texts. Other tests cover the upload menu item before
 * any crop, an image shared to the screen with ACTION_SEND, and the text sizing of the place
 * fields. The cropped image is real JPEG data copied from the stub server's p01 image into the
 * crop output file.
 */
package com.lanlevio.koers.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lanlevio.koers.wallpapers.services.UploadPhoto;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * The upload screen as the main menu opens it: pick, crop, describe and upload a photo (the upload
 * service itself: services.UploadPhotoTest), and a photo shared to it from another app.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoPickedFromTheGalleryIsCroppedShownAndUploadedWithItsPlace() throws Exception {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();

        // The photo button opens the content picker for any image type under request code 2.
        activity.findViewById(R.id.photo_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // A gallery content URI has no file extension in its path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        // The crop writes to upload.jpg in UploadActivity.uploadDirectory, and this same file is
        // later handed to the upload service.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertEquals(new File(UploadActivity.uploadDirectory, "upload.jpg").getPath(), output.getPath());

        // The crop screen writes its output (here an image of the local server) and answers.
        try (InputStream in = new URL(StubApi.start() + "/images/p01").openStream()) {
            // REPLACE_EXISTING lets the copy overwrite an upload.jpg left behind by an earlier
            // run.
            Files.copy(in, new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // A failed crop says why.
        List<String> texts = ImageDetailsTest.snackbarTexts((ViewGroup) activity.findViewById(R.id.main_layout));
        // An error result carries a Throwable under EXTRA_ERROR, and the screen shows that
        // Throwable's message in a snackbar.
        shadowOf(activity).receiveResult(crop.intent, 96, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("Unreadable image")));
        assertTrue(StubApi.await(() -> texts.contains("Unreadable image")));
        // A successful crop result loads the output file into the photo button.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertTrue(((ImageButton) activity.findViewById(R.id.photo_button)).getDrawable() != null);

        activity.areaField.setText("Harbour");
        activity.cityField.setText("Hamburg");
        activity.countryField.setText("Germany");
        // Clicking the confidential control turns it on, so the service extra below is "true".
        activity.findViewById(R.id.confidential_value).performClick();
        // Returning true means the upload was handled; the nothingIsUploadedBeforeACrop test shows
        // it returns false before any crop.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_upload)));

        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UploadPhoto.class.getName(), upload.getComponent().getClassName());
        // The service gets the cropped file as a serializable File, along with the place fields as
        // strings and the confidential flag as a string.
        assertEquals(new File(output.getPath()), upload.getSerializableExtra("photo"));
        assertEquals("Harbour", upload.getStringExtra("name"));
        assertEquals("Hamburg", upload.getStringExtra("city"));
        assertEquals("Germany", upload.getStringExtra("country"));
        assertEquals("true", upload.getStringExtra("confidential"));
        // After handing off the upload, the screen shows its exit message as a snackbar.
        assertTrue(StubApi.await(() -> texts.contains(activity.getString(R.string.exit_message))));
    }

    @Test
    public void nothingIsUploadedBeforeACrop() {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();

        // Without a cropped file, the menu item is not handled and no service is started.
        assertEquals(false, activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_upload)));
        assertEquals(null, shadowOf(activity).getNextStartedService());
    }

    @Test
    public void imageSharedFromAnotherAppGoesStraightToTheCrop() {
        Uri shared = Uri.parse("content://media/external/images/media/9");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, shared);
        // The shared URI is sent both as EXTRA_STREAM and as ClipData, as sending apps do.
        send.setClipData(ClipData.newRawUri("", shared));
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, send).setup().get();

        // A shared image skips the picker: the crop starts right away with the shared URI as its
        // input.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(shared, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void placeFieldsFitTheirTextBetween12And18Sp() {
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();

        for (EditText field : new EditText[]{activity.areaField, activity.cityField, activity.countryField,
                activity.latitudeField, activity.longitudeField}) {
            field.setText("Oslo");
            // getTextSize is in pixels, so these checks assume one pixel per sp. A short word sits
            // at the 18 sp top of the range.
            assertEquals(18f, field.getTextSize(), 0.01f);
            // 500 'x' characters: the char array starts as all '\0' and each one is replaced,
            // which forces the text down to the 12 sp floor.
            field.setText(new String(new char[500]).replace('\0', 'x'));
            assertEquals(12f, field.getTextSize(), 0.01f);
        }
    }
}
