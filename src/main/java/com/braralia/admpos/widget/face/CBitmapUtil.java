package com.braralia.admpos.widget.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.braralia.admpos.base.App;
import com.braralia.admpos.utils.FileBitmapUtils;

import app.util.BitmapUtil;

public class CBitmapUtil {

    /**
     * When isInfo is true the image is only compressed to the 400 limit. Otherwise it is rotated,
     * scaled to screen width, cropped to the card frame and compressed to the 900 limit. Returns
     * null when the bytes do not decode.
     */
    public static Bitmap getCBitmap(byte[] data,boolean isInfo) {
        Bitmap bitmap = BitmapUtil.decodeBytes(data);
        Matrix matrix = new Matrix();
        if (bitmap == null) {
            return null;
        }

        if (isInfo){
            return FileBitmapUtils.compressBitmapToLimit(bitmap, 400);
        }else {

            // Rotates 90 degrees about the centre. createBitmap then yields a bitmap with width
            // and height swapped.
            matrix.preRotate(90, ((float) bitmap.getWidth()) / 2, ((float) bitmap.getHeight()) / 2);
            Bitmap bitmap4 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            matrix.reset();
            int width = FileBitmapUtils.getDisplayMetrics(App.getAppContext()).widthPixels;
            // Scales so the rotated image is exactly the screen width. The crop below then uses
            // the same geometry as the on-screen overlay.
            float p = (float) width / (float) bitmap4.getWidth();
            matrix.postScale(p, p, ((float) bitmap4.getWidth()) / 2, ((float) bitmap4.getHeight()) / 2);
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap4, 0, 0, bitmap4.getWidth(), bitmap4.getHeight(), matrix, true);
            int mOverlayeWidth = bitmap2.getWidth();
            int mOverlayeHeight = bitmap2.getHeight();
            //得到矩形的宽度
            int zoomImageWidth = mOverlayeWidth * 8 / 9;
            // These lines must stay in step with SurfaceOverlayView.initView, or the crop will not
            // match the frame the user saw. Example for width 1080: card 960 by 607 (a 1.58
            // ratio), left 60, right 1020.
            int zoomImageHeight = (int) (zoomImageWidth / 1.58);

            int mLeft2 = (mOverlayeWidth - zoomImageWidth) / 2;
            int mRight2 = (mOverlayeWidth + zoomImageWidth) / 2;
            int mTop2 = (int) ((mOverlayeHeight - zoomImageHeight) / 3.28);

            int mBottom2 = (int) ((mOverlayeHeight + zoomImageHeight) / 2.48);
            // Throws if the computed rectangle falls outside bitmap2, for example when the scaled
            // image is shorter than mBottom2.
            Bitmap bitmap3 = Bitmap.createBitmap(bitmap2, mLeft2, mTop2, mRight2 - mLeft2, mBottom2 - mTop2);
            return FileBitmapUtils.compressBitmapToLimit(bitmap3,900);
        }



    }

    /**
     * Trims 50dp from the top and 130dp from the bottom, keeping the full width. The source must
     * be taller than 180dp in pixels, or the height is not positive and createBitmap throws.
     */
    public static Bitmap getCBitmap2(Bitmap bitmap) {
        int zoomImageWidth = bitmap.getWidth() ;
        int zoomImageHeight = bitmap.getHeight();

        int mTop22 = FileBitmapUtils.dipToPx(50, App.getAppContext()) ;
        int mBottom22 = zoomImageHeight - FileBitmapUtils.dipToPx(130, App.getAppContext()) ;
        return Bitmap.createBitmap(bitmap, 0, mTop22, zoomImageWidth, mBottom22 - mTop22);

    }
}
