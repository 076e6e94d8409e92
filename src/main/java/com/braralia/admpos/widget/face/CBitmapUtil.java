/*
 * Decodes image bytes into a Bitmap and returns a compressed version of it. When isInfo is true
 * the decoded image is compressed as is. Otherwise it is rotated 90 degrees, scaled to the screen
 * width and cropped to the rectangle SurfaceOverlayView frames, since both use the same 8/9, 1.58,
 * 3.28 and 2.48 formulas, so changing one means changing the other.
 */
package com.braralia.admpos.widget.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.braralia.admpos.base.App;
import com.braralia.admpos.utils.FileBitmapUtils;

import app.util.BitmapUtil;

public class CBitmapUtil {

    public static Bitmap getCBitmap(byte[] data,boolean isInfo) {
        Bitmap bitmap = BitmapUtil.decodeBytes(data);
        Matrix matrix = new Matrix();
        if (bitmap == null) {
            return null;
        }

        if (isInfo){
            return FileBitmapUtils.compressBitmapToLimit(bitmap, 400);
        }else {

            matrix.preRotate(90, ((float) bitmap.getWidth()) / 2, ((float) bitmap.getHeight()) / 2);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            // Clears the rotation so the same matrix carries only the scale; without the reset the
            // second createBitmap would rotate again.
            matrix.reset();
            int width = FileBitmapUtils.getDisplayMetrics(App.getAppContext()).widthPixels;
            // A screen 1080 wide and a rotated image 720 wide give a scale of 1.5, so the scaled
            // width matches the screen and the overlay maths below lines up.
            float scale = (float) width / (float) rotated.getWidth();
            matrix.postScale(scale, scale, ((float) rotated.getWidth()) / 2, ((float) rotated.getHeight()) / 2);
            Bitmap scaled = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
            int mOverlayeWidth = scaled.getWidth();
            int mOverlayeHeight = scaled.getHeight();
            //得到矩形的宽度
            int zoomImageWidth = mOverlayeWidth * 8 / 9;
            // For a scaled image 1080 by 1620, the crop is 960 wide, left 60, right 1020, top 308
            // and bottom 897, so it is 589 tall rather than 607.
            int zoomImageHeight = (int) (zoomImageWidth / 1.58);

            int left = (mOverlayeWidth - zoomImageWidth) / 2;
            int right = (mOverlayeWidth + zoomImageWidth) / 2;
            int top = (int) ((mOverlayeHeight - zoomImageHeight) / 3.28);

            int bottom = (int) ((mOverlayeHeight + zoomImageHeight) / 2.48);
            // Throws if the computed rectangle falls outside scaled, for example when the scaled
            // image is shorter than bottom.
            Bitmap cropped = Bitmap.createBitmap(scaled, left, top, right - left, bottom - top);
            return FileBitmapUtils.compressBitmapToLimit(cropped,900);
        }



    }

    /**
     * Cuts 50dp off the top and 130dp off the bottom at full width; at density 3 that removes 150
     * and 390 pixels, and createBitmap throws if the bitmap is not taller than both together.
     */
    public static Bitmap trimTopAndBottom(Bitmap bitmap) {
        int width = bitmap.getWidth() ;
        int height = bitmap.getHeight();

        int top = FileBitmapUtils.dipToPx(50, App.getAppContext()) ;
        int bottom = height - FileBitmapUtils.dipToPx(130, App.getAppContext()) ;
        return Bitmap.createBitmap(bitmap, 0, top, width, bottom - top);

    }
}
