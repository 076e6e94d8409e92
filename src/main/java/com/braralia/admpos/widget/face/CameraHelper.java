package com.braralia.admpos.widget.face;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraHelper {

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * Only collects size strings. Picture and preview lists are assumed non-null.
	 */
	public static void getAllSizeLog(Context mContext, Camera camera) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();

		List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
		StringBuffer sbPicture = new StringBuffer();
		for(Camera.Size size :supportedPictureSizes) {
			sbPicture.append(size.width+"x"+size.height+",");
		}


		List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
		StringBuffer sbPreview = new StringBuffer();
		for(Camera.Size size :supportedPreviewSizes) {
			sbPreview.append(size.width+"x"+size.height+",");
		}
		List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();
		StringBuffer sbVideo = new StringBuffer();
		// video sizes are null when the camera has no separate video sizes
		if (supportedVideoSizes != null) {
			for(Camera.Size size :supportedVideoSizes) {
				sbVideo.append(size.width+"x"+size.height+",");
			}
		}

	}

	@SuppressWarnings("deprecation")
	public static Camera getDefaultBackFacingCameraInstance() {
		// 0 matches CameraInfo.CAMERA_FACING_BACK.
		return getDefaultCamera(0);
	}

	@SuppressWarnings("deprecation")
	public static Camera getDefaultFrontFacingCameraInstance() {
		// 1 matches CameraInfo.CAMERA_FACING_FRONT.
		return getDefaultCamera(1);
	}

	@TargetApi(9)
	private static Camera getDefaultCamera(int position) {
		// Find the total number of cameras available
		int mNumberOfCameras = Camera.getNumberOfCameras();
		// Find the ID of the first camera facing the requested direction
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Opens the first camera whose facing matches, so with several such cameras the lowest id
		// wins.
		for (int i = 0; i < mNumberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == position) {
				return Camera.open(i);
			}
		}
		// Null when no camera faces the requested direction. Callers must check.
		return null;
	}




	public static Camera getDefaultCameraInstance() {
		// Camera.open() with no id opens the first back-facing camera and returns null if the
		// device has none.
		return Camera.open();
	}

	public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes,
			List<Camera.Size> previewSizes, int w, int h) {
		final double ASPECT_TOLERANCE = 0.1;
		// Example: w 1280, h 720 gives a ratio of about 1.78. Sizes whose ratio differs by more
		// than 0.1 are skipped in the first pass.
		double targetRatio = (double) w / h;

		// Devices without separate video sizes report null, so preview sizes serve as candidates.
		if (supportedVideoSizes == null) {
			supportedVideoSizes = previewSizes;
		}

		// Start with max value and refine as we iterate over available video sizes. This is the
		// minimum difference between view and camera height.
		double minDiff = Double.MAX_VALUE;

		// Target view height
		int targetHeight = h;

		Camera.Size optimalSize = null;
		for (Camera.Size size : supportedVideoSizes) {
			// Make sure the ratio is close enough to the target aspect ratio.
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
			// A size must also be a supported preview size. Among those, the one whose height is
			// closest to h wins, and a tie keeps the earlier one.
			if (Math.abs(size.height - targetHeight) < minDiff && previewSizes.contains(size)) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		// Try to find anything close if we couldn't find it above
		if (optimalSize == null) {
			// The second pass drops the aspect check and picks only by nearest height.
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : supportedVideoSizes) {
				if (Math.abs(size.height - targetHeight) < minDiff && previewSizes.contains(size)) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		// Still null if no candidate is also a preview size.
		return optimalSize;

	}

    /** Create a File for saving an image or video */
    public static File getOutputMediaFile(int mediaType) {
        // If we don't have sd card which is readable and writable then thers is no point to store the image
        if (!android.os.Environment.getExternalStorageState()
                .equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED)) {
            // Returns null when external storage is not mounted for read and write.
            return null;
        }

        File mediaStorageDir = new File(
                android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_PICTURES), "CameraSample");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs failing leaves no place to write, so the method gives up with null.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("CameraSample", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
		//创建时间格式
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");

		//获得当前时间字符串
        String timestamp = dateFormat.format(new Date());
        File mediaFile;
        // Names use second precision, so two calls in the same second return the same path.
        if (mediaType == MEDIA_TYPE_IMAGE) {

			//IMG_时间.jpg
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timestamp + ".jpg");

        } else if (mediaType == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timestamp + ".mp4");
        } else {
            // Any other media type yields null.
            return null;
        }

        return mediaFile;
    }
}
