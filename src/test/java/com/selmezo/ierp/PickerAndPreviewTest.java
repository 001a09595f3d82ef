/*
 * Drives the image picker and attachment preview modules from a signed-in MainActivity, answering
 * the gallery's recorded intent instead of starting it. pick opens the picker, checks the intent
 * it fired, feeds back a result built from real files and returns the settled promise. file writes
 * either a real PNG of a given size or a non-image. The tests check the mapped image fields, the
 * selector configuration left behind, and the rejection codes.
 */
package com.selmezo.ierp;

import static com.selmezo.ierp.ScreensTest.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.selmezo.ierp.activity.MainActivity;
import com.selmezo.ierp.rn.ImagePickerModule;
import com.selmezo.ierp.rn.PreviewAttachmentModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 9 and 10, as JavaScript calls them on the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerAndPreviewTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // signInReady runs before setup, so MainActivity starts with a ready Auth.
        ScreensTest.signInReady();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private File file(String name, int width, int height) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // width 0 marks the non-image case: plain text under a .png name.
            if (width == 0) {
                out.write("not an image".getBytes());
            } else {
                // PNG ignores the quality argument; only the pixel size matters here.
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    private TestPromise pick(JavaOnlyMap options, File... files) throws Exception {
        // Zeroes DoubleUtils.lastClickTime before every open, so a second open in the same test
        // does not meet a recent click time.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        TestPromise promise = new TestPromise();
        module(ImagePickerModule.class).openPicker(options, promise);
        // The recorded intent must target the selector activity with CHOOSE_REQUEST, and it is
        // then answered directly.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(PictureConfig.CHOOSE_REQUEST, gallery.requestCode);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            picked.add(media);
        }
        // putIntentResult builds the result extras the selector returns, so the module's own
        // result handling runs.
        Intent result = PictureSelector.putIntentResult(picked);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        return promise.await();
    }

    @Test
    public void pickedImagesResolveAsMapsAndArePreselectedUntilClean() throws Exception {
        File first = file("a.png", 4, 3);
        File second = file("b.png", 2, 5);
        // includeBase64 adds a data field, and maxImages 2 becomes maxSelectNum in the selector's
        // shared config.
        ReadableArray images = (ReadableArray) pick(JavaOnlyMap.of("includeBase64", true, "maxImages", 2), first, second).value;
        assertEquals(2, PictureSelectionConfig.getInstance().maxSelectNum);
        assertEquals(2, images.size());
        ReadableMap image = images.getMap(0);
        assertEquals("file://" + first.getPath(), image.getString("path"));
        assertEquals(4, image.getInt("width"));
        assertEquals(3, image.getInt("height"));
        assertEquals("image/png", image.getString("mimeType"));
        assertEquals(first.length(), image.getInt("size"));
        // data is the whole file in Base64 without line breaks.
        assertEquals(Base64.encodeToString(Files.readAllBytes(first.toPath()), Base64.NO_WRAP), image.getString("data"));
        assertEquals(5, images.getMap(1).getInt("height"));

        ReadableArray again = (ReadableArray) pick(new JavaOnlyMap(), first).value;
        // Without includeBase64 the map has no data key at all.
        assertFalse(again.getMap(0).hasKey("data"));
        // The selection keeps the two images picked before, so earlier picks are preselected on
        // the next open.
        assertEquals(2, PictureSelectionConfig.getInstance().selectionMedias.size());

        TestPromise cleaned = new TestPromise();
        module(ImagePickerModule.class).clean(cleaned);
        cleaned.await();
        pick(new JavaOnlyMap(), first);
        // After the module call above resolves, the next open starts with no preselected images,
        // and maxSelectNum is 6 when maxImages is not given.
        assertEquals(0, PictureSelectionConfig.getInstance().selectionMedias.size());
        assertEquals(6, PictureSelectionConfig.getInstance().maxSelectNum);
    }

    @Test
    public void pickerRejectsFileThatIsNoImageAndMissingActivity() throws Exception {
        // One non-image among good files rejects the whole pick with NO_IMAGE_DATA_FOUND.
        assertEquals("NO_IMAGE_DATA_FOUND", pick(new JavaOnlyMap(), file("a.png", 4, 3), file("notes.png", 0, 0)).code);

        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        TestPromise cancelled = new TestPromise();
        module(ImagePickerModule.class).openPicker(new JavaOnlyMap(), cancelled);
        // A RESULT_CANCELED answer with no data rejects with E_PICKER_CANCELLED.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("E_PICKER_CANCELLED", cancelled.await().code);

        // Once the activity is destroyed, the module has no current activity to start from.
        controller.pause().stop().destroy();
        TestPromise promise = new TestPromise();
        module(ImagePickerModule.class).openPicker(new JavaOnlyMap(), promise);
        assertEquals("ACTIVITY_DOES_NOT_EXIST", promise.await().code);
    }

    @Test
    public void previewViewsFileThroughFileProviderAndRejectsUncoveredOrBarePath() throws Exception {
        File pdf = new File(activity.getFilesDir(), "report.PDF");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        TestPromise opened = new TestPromise();
        module(PreviewAttachmentModule.class).openFile(pdf.getPath(), opened);
        assertEquals(null, opened.await().code);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file under getFilesDir is exposed through the app's FileProvider under files, the
        // upper-case PDF extension still maps to application/pdf, and the viewer gets read
        // permission on that URI.
        assertEquals("content://com.selmezo.ierp.fileProvider/files/report.PDF", view.getData().toString());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        TestPromise uncovered = new TestPromise();
        module(PreviewAttachmentModule.class).openFile("/proc/version.pdf", uncovered);
        // The call rejects and a toast names the path it could not open.
        assertEquals("OPEN_FILE_FAILED", uncovered.await().code);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/proc/version.pdf"));

        TestPromise noExtension = new TestPromise();
        module(PreviewAttachmentModule.class).openFile("/sdcard/notes", noExtension);
        assertEquals("OPEN_FILE_FAILED", noExtension.await().code);
    }
}
