/*
 * Tests photo upload against the server that StubApi starts. One test sends UploadPhoto a start
 * intent carrying the file and its form fields, then reads the service's answer from the log. The
 * other calls EditablePhoto's upload and update directly and collects their callbacks. Both tests
 * use a file with no EXIF tags, and the server stays up across the class until stopServer shuts
 * it.
 */
package com.lanlevio.koers.wallpapers.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.BaseMethod;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.EditablePhoto;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.StubApi;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoTest {

    /**
     * Returns true once UploadPhoto has logged the given message under its own tag. The test holds
     * no callback into the service, so the log is the only place its outcome appears.
     */
    private static boolean uploadAnswered(String answer) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UploadPhoto.logTag)) {
            if (item.msg.equals(answer)) {
                return true;
            }
        }
        return false;
    }

    /** A crop output with no EXIF tags at all: every EXIF form field falls back to nothing. */
    private static File jpegWithoutExif(Context context) throws Exception {
        // The name is fixed, so both tests overwrite the same file in the cache directory.
        File photo = new File(context.getCacheDir(), "upload.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Only these four bytes are written, so the file carries no tags of any kind.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        return photo;
    }

    @AfterClass
    public static void stopServer() {
        // The upload stays on the server; the next test starts one with the data file's photos.
        StubApi.stop();
    }

    @Test
    public void photoWithoutExifIsUploaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StubApi.signIn(context);

        File photo = jpegWithoutExif(context);
        Intent intent = new Intent(context, UploadPhoto.class);
        intent.putExtra("photo", photo);
        intent.putExtra("name", "Harbour");
        intent.putExtra("city", "Hamburg");
        intent.putExtra("country", "Germany");
        // confidential goes in as the string "false", not as a boolean extra.
        intent.putExtra("confidential", "false");
        Robolectric.buildService(UploadPhoto.class, intent).create().startCommand(0, 1);

        // Polls up to 1000 times at 10 ms each, about ten seconds, idling the main looper on every
        // pass so posted callbacks run. The loop stops on either answer, so a failed upload fails
        // the assert at once instead of waiting out the limit.
        for (int i = 0; i < 1000 && !uploadAnswered("true") && !uploadAnswered("false"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(uploadAnswered("true"));
    }

    @Test
    public void photoFileWithoutExifIsUploadedAndAPhotoIsEdited() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StubApi.signIn(context);
        // Slots for the upload result, the fetched photo and the updated photo. Each callback
        // fills one slot, and the awaits poll them.
        final Object[] answers = new Object[3];
        new EditablePhoto().uploadPhoto(context, jpegWithoutExif(context), (result, data) -> answers[0] = result);
        // Fetches p03 while the upload runs. Both must arrive before the update below uses the
        // fetched photo.
        Photo.getById(context, "p03", (result, data) -> answers[1] = data);
        assertTrue(StubApi.await(() -> answers[0] != null && answers[1] != null));
        assertSame(BaseMethod.OK, answers[0]);

        new EditablePhoto().updatePhoto(context, (Photo) answers[1], (result, data) -> answers[2] = data);
        assertTrue(StubApi.await(() -> answers[2] != null));
        // The make is read from the photo the update callback hands back, not from the one fetched
        // earlier.
        assertEquals("Sony", ((Photo) answers[2]).getMake());
    }
}
