/*
 * Tests picture handling on the game screen. ChooseImageDialog offers gallery, camera and cancel;
 * a gallery pick for slot 0 goes through a crop request, while slot 1 is saved as picked.
 * SaveScreenShotImage copies the screenshot into the gallery once storage is allowed, and
 * MyUtil.getPath turns URIs into paths or null. The jpeg helper gives every image a distinct size,
 * so a saved file's width shows which source it came from. selectImageIndex is a static slot
 * selector on AppActivity, set before each flow.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import support.GameTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures: ChooseImageDialog with the picked image's return, SaveScreenShotImage, MyUtil.getPath. */
public class ImagesTest extends GameTest {

    /**
     * Writes a one-colour JPEG of the given size at quality 90, creating missing parent folders;
     * only the size matters to later checks.
     */
    private static File jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366aa);
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** A 300x200 photo in the phone's gallery, as the gallery app hands it over: its media URI. */
    private static Uri galleryPhoto() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        // The inserted row's DATA column gives the file path behind the URI; writing a 300x200
        // JPEG there makes the URI resolve to a real image.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        jpeg(new File(cursor.getString(0)), 300, 200);
        cursor.close();
        return uri;
    }

    private File saved(String name) {
        // A file in the top activity's private files folder, where MyIcon.png, MyIcon_1.jpg and
        // the screenshots are expected.
        return new File(host.top().getFilesDir(), name);
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedThenSaved() throws Exception {
        startGame();
        // Slot 0 is the one that goes through cropping.
        AppActivity.selectImageIndex = 0;
        Uri photo = galleryPhoto();
        run("js ChooseImageDialog");
        assertTrue(reported("item: 手机相册") && reported("item: 手机拍照") && reported("item: 取消"));
        run("click 手机拍照");
        // The camera intent must ask for its output at temp.jpg through the app's file provider
        // content URI.
        assertTrue(reported("intent: android.media.action.IMAGE_CAPTURE output=content://org.cocos2dx.javascript.fileprovider/external/temp.jpg"));

        run("js ChooseImageDialog", "click 手机相册");
        assertTrue(reported("intent: android.intent.action.GET_CONTENT type=image/*"));
        // Plays the gallery's answer to the GET_CONTENT request, with the photo URI as data;
        // settle lets the app react, which must be a CROP request for that same URI.
        shadowOf(host.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(photo));
        host.settle();
        assertTrue(reported("intent: com.android.camera.action.CROP data=" + photo + " type=image/*"));

        // The crop app writes its square where it was asked to (small.jpg), then answers.
        jpeg(new File(Environment.getExternalStorageDirectory(), "small.jpg"), 240, 240);
        ((AppActivity) host.top()).onActivityResult(4, Activity.RESULT_OK, null);
        // Request code 4 with null data stands for the crop's answer; a width of 240 proves
        // MyIcon.png came from small.jpg and not from the 300-wide original.
        assertEquals(240, BitmapFactory.decodeFile(saved("MyIcon.png").getPath()).getWidth());
    }

    @Test
    public void photoForSlotOneIsSavedWithoutCroppingAndAnAnswerWithoutOneIsIgnored() throws Exception {
        startGame();
        AppActivity.selectImageIndex = 1;
        ((AppActivity) host.top()).onActivityResult(0, Activity.RESULT_OK, new Intent());
        // An OK answer whose intent holds no data must save nothing.
        assertFalse(saved("MyIcon_1.jpg").exists());
        ((AppActivity) host.top()).onActivityResult(0, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        host.settle();
        // Reset before the assertions, so a failing check does not leave slot 1 selected for later
        // tests.
        AppActivity.selectImageIndex = 0;
        assertFalse(reported("CROP"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved("MyIcon_1.jpg").getPath());
        // 300x200 unchanged shows that slot 1 is saved with neither cropping nor scaling.
        assertEquals(300, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
    }

    @Test
    public void screenShotIsSavedToTheGalleryOnceStorageIsAllowed() throws Exception {
        startGame();
        jpeg(saved("ScreenShot.jpg"), 640, 360);
        run("js SaveScreenShotImage");
        // The storage prompt lists the permission; ScreenShot1.jpg is expected in the private
        // folder already, but no script is sent before permission.
        assertTrue(reported("text: [android.permission.WRITE_EXTERNAL_STORAGE]"));
        assertTrue(saved("ScreenShot1.jpg").length() > 0);
        assertEquals(Collections.emptyList(), scripts());

        // Allowing must yield exactly one script, saveImgSuccess, whose second argument is the
        // gallery copy's path.
        run("click 允许");
        List<String> scripts = scripts();
        assertEquals(scripts.toString(), 1, scripts.size());
        Matcher success = Pattern.compile("NC\\.saveImgSuccess\\(\"3\",\"(.+)\"\\)").matcher(scripts.get(0));
        assertTrue(scripts.get(0), success.matches());
        File inGallery = new File(success.group(1));
        // The copy must sit in ScreenPic under external storage, and its 640 width shows it is
        // ScreenShot.jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ScreenPic"), inGallery.getParentFile());
        assertEquals(640, BitmapFactory.decodeFile(inGallery.getPath()).getWidth());
    }

    @Test
    public void myUtilGetPathReadsFileUrisAndAnswersNullForUnknownContent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A file URI gives back its path, with the space in "my photo.jpg" intact.
        assertEquals("/storage/DCIM/my photo.jpg", MyUtil.getPath(context, Uri.fromFile(new File("/storage/DCIM/my photo.jpg"))));
        // A media URI with no row 999, and a content URI of an unknown authority, both give null.
        assertNull(MyUtil.getPath(context, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999")));
        assertNull(MyUtil.getPath(context, Uri.parse("content://org.cocos2dx.javascript.nothing/images/1")));
    }
}
