// Stand-in for the camera view library: no camera device here, so a plain view whose photos are solid bitmaps.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import lib.camera.core.engine.filter.type.FilterType;
import lib.camera.core.helper.listener.TakePhotoListener;

public class MagicCameraView2 extends SurfaceView {
    private static final int[] COLORS = {0xFF808080, 0xFF404040, 0xFF704214, 0xFFFF9040, 0xFF4080FF};
    private float ratio = 1;
    private FilterType filter = FilterType.NONE;
    private TakePhotoListener listener;
    private boolean front;
    public final Engine cameraEngine2 = new Engine();

    public MagicCameraView2(Context context) {
        super(context);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setFilter(FilterType filter) {
        this.filter = filter;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        this.listener = listener;
    }

    public void switchCamera() {
        front = !front;
        cameraEngine2.flash = false;
    }

    public class Engine {
        boolean flash;

        public void takePhoto() {
            if (listener == null) return;
            // Unlike a real camera capture, this stub returns a solid 600-pixel-wide fill,
            // 600×ratio tall (ratio 1.5 gives 600×900), coloured by filter ordinal.
            Bitmap b = Bitmap.createBitmap(600, (int) (600 * ratio), Bitmap.Config.ARGB_8888);
            b.eraseColor(COLORS[filter.ordinal()]);
            listener.onTakePhoto(b);
        }

        public boolean setFlash(boolean on) {
            return flash = on && !front;
        }

        public void pause() {
            flash = false;
        }

        public void release() {
            listener = null;
        }
    }
}
