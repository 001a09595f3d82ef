package com.selmezo.ierp.rn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local file in an external viewer and is exposed as "Preview". The activity listener
 * callbacks do nothing.
 */
public class PreviewAttachmentModule extends ReactContextBaseJavaModule implements ActivityEventListener {
  public static final String TAG = "PreviewAttachmentModule";

  public PreviewAttachmentModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void openFile(String file, final Promise promise) {
    openFileByPath(file, promise);
  }

  private void openFileByPath(String path, Promise promise) {
    try {
      // Takes the extension with its dot, lowercased in the US locale: "a/b.PDF" gives ".pdf". A
      // path with no dot makes substring throw, and it fails like any other error below.
      String suffix = path.substring(path.lastIndexOf('.')).toLowerCase(Locale.US);
      // The dot is stripped for the lookup. An unknown extension yields a null MIME type.
      String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.substring(1));  //find out the MIME type
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);

      File file = new File(path);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uriForFile = FileProvider.getUriForFile(this.getReactApplicationContext().getApplicationContext(), "com.selmezo.ierp.fileProvider", file);
        intent.setDataAndType(uriForFile, mimeType);   //android 7.0以上的uri要用以下方法
      } else {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //android 7.0以下的uri用这个方法
        intent.setDataAndType(Uri.fromFile(file), mimeType);
      }

      Activity activity = getCurrentActivity();
      // When there is no current activity, nothing is launched and the promise is rejected.
      if (null != activity) {
        activity.startActivity(intent);
        promise.resolve(null);
      } else
        promise.reject("ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist");
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      // Failures, such as no app able to view the file, reject the promise and are shown to the
      // user as a toast.
      promise.reject("OPEN_FILE_FAILED", e.getMessage());
      Toast.makeText(getCurrentActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public String getName() {
    return "Preview";
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onNewIntent(Intent intent) {

  }

}
