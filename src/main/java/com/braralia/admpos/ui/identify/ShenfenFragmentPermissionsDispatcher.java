/*
 * Runtime permission gate for photo capture: checks camera and storage permissions, calls
 * gotoTakePhoto immediately when all are held, and otherwise requests them with code 13 and
 * resolves the answer in onRequestPermissionsResult.
 */
package com.braralia.admpos.ui.identify;

import permissions.dispatcher.PermissionUtils;

final class ShenfenFragmentPermissionsDispatcher {
	private static final int REQUEST_GOTOTAKEPHOTO = 13;

	private static final String[] PERMISSION_GOTOTAKEPHOTO = new String[] {
			"android.permission.CAMERA", 
			"android.permission.READ_EXTERNAL_STORAGE", 
			"android.permission.WRITE_EXTERNAL_STORAGE"};



	private ShenfenFragmentPermissionsDispatcher() {
	}

	static void gotoTakePhotoWithPermissionCheck(ShenfenFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GOTOTAKEPHOTO)) {
			target.gotoTakePhoto();
		} else {
			target.requestPermissions(PERMISSION_GOTOTAKEPHOTO, REQUEST_GOTOTAKEPHOTO);
		}
	}

	static void onRequestPermissionsResult(ShenfenFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_GOTOTAKEPHOTO:
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.gotoTakePhoto();
			} else {
				// A denial with a rationale still allowed does nothing; otherwise, such as after
				// "don't ask again", refuseTakePhoto runs.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOTAKEPHOTO)) {
					target.refuseTakePhoto();
				}
			}
			break;
		default:
			break;
		}
	}
}
