/*
 * Lets JavaScript pick local images from the gallery and get back a description of each.
 * openPicker reads the options into fields, wraps the promise in a fresh ResultCollector and
 * launches PictureSelector with CHOOSE_REQUEST. The listener registered in the constructor
 * receives the result, tells the collector how many images to expect, then builds one map per
 * image through getImage and validateImage and hands each map to the collector. The chosen list is
 * kept in selectionAssets and passed back as the preselection on the next openPicker until clean
 * empties it. Each openPicker replaces the collector, so results go to the latest promise.
 */
package com.selmezo.ierp.rn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.selmezo.ierp.R;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerModule extends ReactContextBaseJavaModule {

  /**
   * Read in getImage: when true, each image map also carries the file's Base64 bytes under "data".
   */
  private boolean includeBase64 = false;

  /**
   * Caps how many images the gallery allows; configuration resets it to 6 when the option is
   * missing.
   */
  private int maxImages = 6;

  private boolean isCompression = false;

  private int compressWidth;

  private int compressHeight;

  private int compressQuality = 100;

  private ReadableMap options;

  /**
   * Replaced by each openPicker; the activity listener reports successes and problems into
   * whichever collector is current.
   */
  private ResultCollector resultCollector;

  /**
   * Holds the last confirmed selection; openPicker passes it to selectionMedia, and clean empties
   * it.
   */
  private List<LocalMedia> selectionAssets = new ArrayList<>();

  public ImagePickerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Field initializers run right after super(), so mActivityEventListener is already set here
    // even though it is declared below.
    reactContext.addActivityEventListener(mActivityEventListener);
  }

  private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

    @Override
    public void onActivityResult(Activity activity, final int requestCode, int resultCode, final Intent intent) {
      // OK results for CHOOSE_REQUEST deliver the images, any other result for it rejects the
      // pick. Other requests are ignored.
      if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
        // Has chosen to photo.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);

        // The expected count is set from the size of the returned list before any image is
        // notified.
        resultCollector.setWaitCount(selectList.size());
        selectionAssets = selectList;

        try {
          // The first image that fails stops the loop: images after it are not notified, and the
          // pick is reported as NO_IMAGE_DATA_FOUND with the exception's message.
          for (LocalMedia localMedia : selectList) {
            resultCollector.notifySuccess(getImage(getCurrentActivity(), localMedia.getPath()));
          }
        } catch (Exception e) {
          resultCollector.notifyProblem("NO_IMAGE_DATA_FOUND", e.getMessage());
        }
      } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
        resultCollector.notifyProblem("E_PICKER_CANCELLED", "User cancelled image selection");
      }
    }
  };

  @ReactMethod
  public void openPicker(final ReadableMap options, final Promise promise) {
    Activity activity = this.getCurrentActivity();

    // Rejecting here happens before configuration, so the settings from the previous call stay in
    // place.
    if (activity == null) {
      promise.reject("ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist");
      return;
    }

    // Must run before the builder below, which reads maxImages.
    configuration(options);

    this.resultCollector = new ResultCollector(promise, true);

    PictureSelector.create(activity)
      .openGallery(PictureMimeType.ofImage())
      .imageEngine(new UriImageEngine())
      .theme(R.style.Picture_Customize_Style)
      .previewImage(true)
      .compress(true)
      .maxSelectNum(maxImages)
      .selectionMedia(selectionAssets)
      .forResult(PictureConfig.CHOOSE_REQUEST);
  }

  @ReactMethod
  public void clean(final Promise promise) {
    if (this.getCurrentActivity() == null) {
      promise.reject("ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist");
      return;
    }

    // Only the preselection is cleared; the promise then resolves with null.
    selectionAssets.clear();

    promise.resolve(null);
  }

  private void configuration(final ReadableMap options) {
    // Every key is reread on each call, so a key missing now falls back to its default instead of
    // keeping a value from an earlier call.
    this.includeBase64 = options.hasKey("includeBase64") && options.getBoolean("includeBase64");
    this.isCompression = options.hasKey("isCompression") && options.getBoolean("isCompression");
    this.maxImages = options.hasKey("maxImages") ? options.getInt("maxImages") : 6;
    this.compressWidth = options.hasKey("compressWidth") ? options.getInt("compressWidth") : 0;
    this.compressHeight = options.hasKey("compressHeight") ? options.getInt("compressHeight") : 0;
    // The option is a fraction that is scaled to a percentage and truncated: 0.8 gives 80.
    this.compressQuality = options.hasKey("compressQuality") ? (int) (options.getDouble("compressQuality") * 100) : 100;
  }

  /**
   * Create image collection data.
   *
   * @param path local path of the selected image
   * @return the image description map
   * @throws Exception if the path is remote or the image is invalid
   */
  private WritableMap getImage(final Activity activity, String path) throws Exception {
    WritableMap image = new WritableNativeMap();

    // Only local files are described; a remote path throws, and the listener turns that into
    // NO_IMAGE_DATA_FOUND.
    if (path.startsWith("http://") || path.startsWith("https://")) {
      throw new Exception("Cannot select remote files.");
    }

    BitmapFactory.Options options = validateImage(path);

    image.putString("path", "file://" + path);
    image.putInt("width", options.outWidth);
    image.putInt("height", options.outHeight);
    image.putString("mimeType", options.outMimeType);
    // File.length gives 0 when the file cannot be read.
    image.putInt("size", (int) new File(path).length());

    if (includeBase64) {
      image.putString("data", getBase64StringFromFile(path));
    }

    return image;
  }

  private BitmapFactory.Options validateImage(String path) throws Exception {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth, outHeight
    // and outMimeType without loading pixels.
    options.inJustDecodeBounds = true;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    options.inDither = true;
    BitmapFactory.decodeFile(path, options);

    // A file the decoder cannot recognise leaves the MIME type null or a size of 0, and either
    // case counts as an invalid image.
    if (options.outMimeType == null || options.outWidth == 0 || options.outHeight == 0) {
      throw new Exception("Invalid image selected");
    }

    return options;
  }

  @ReactMethod
  public String getBase64StringFromFile(String absoluteFilePath) {
    InputStream inputStream = null;
    try {
      inputStream = new FileInputStream(new File(absoluteFilePath));
    } catch (FileNotFoundException e) {
      // A missing file yields null, so the "data" entry becomes null instead of raising an error.
      return null;
    }

    byte[] buffer = new byte[8192];
    int bytesRead;
    ByteArrayOutputStream output = new ByteArrayOutputStream();

    try {
      // Reads in 8 KB chunks until end of stream; after a read error, the bytes gathered so far
      // are still encoded.
      while ((bytesRead = inputStream.read(buffer)) != -1) {
        output.write(buffer, 0, bytesRead);
      }
    } catch (IOException e) {
      Log.e("image-picker", e.getMessage());
    } finally {
      try {
        inputStream.close();
      } catch (IOException e) {
        Log.e("image-picker", e.getMessage());
      }
    }

    // NO_WRAP produces one line with no inserted line breaks.
    return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
  }

  @Override
  public String getName() {
    // JavaScript looks the module up as "ImagePicker".
    return "ImagePicker";
  }
}
