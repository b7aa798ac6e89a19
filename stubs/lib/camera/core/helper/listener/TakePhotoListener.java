// Stand-in for the camera library: receives a taken photo.
package lib.camera.core.helper.listener;

import android.graphics.Bitmap;

public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
