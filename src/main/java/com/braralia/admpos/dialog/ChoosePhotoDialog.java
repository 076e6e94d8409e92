/*
 * A full-width bottom dialog offering pick photo, take photo and cancel, with a bottom animation
 * style. Cancel dismisses it. Either photo choice only calls the listener when one is set and
 * leaves the dialog open. The listener classes chain hooks so callers can override either naming:
 * onTakePhoto calls onCamera, and onPickPhoto calls onAlbum. The Listener subclass reroutes
 * onPickPhoto to onChoose.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;

import app.util.ViewId;

public class ChoosePhotoDialog extends BaseDialog {

    @ViewId(R.id.view_pick_photo)
    public TextView pickPhotoView;
    @ViewId(R.id.view_take_photo)
    public TextView takePhotoView;
    @ViewId(R.id.view_bottom_cancel)
    public TextView cancelView;

    public ChoosePhotoListener listener;

    public ChoosePhotoDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        setSize(1.0f, 0, Gravity.BOTTOM);
        setWindowAnimation(R.style.DialogBottomAnimation254);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_choose_photo);
    }

    @Override
    public void initListeners() {

        pickPhotoView.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setListener(ChoosePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.view_bottom_cancel:
                dismiss();
                break;
            case R.id.view_take_photo:
                // A null listener makes the choice a no-op. This handler does not dismiss the
                // dialog.
                if (listener != null) {
                    listener.onTakePhoto();
                }
                break;
            case R.id.view_pick_photo:
                if (listener != null) {
                    listener.onPickPhoto();
                }
                break;
        }
    }

    /**
     * Overriding onTakePhoto or onPickPhoto directly bypasses the onCamera or onAlbum hooks.
     */
    public static class ChoosePhotoListener {

        public void onTakePhoto() {
            onCamera();
        }

        public void onPickPhoto() {
            onAlbum();
        }

        // 另一种写法：onCamera = 拍照，onAlbum = 相册
        public void onCamera() {
        }

        public void onAlbum() {
        }
    }

    /**
     * 另一种写法：onChoose = 相册
     */
    public static class Listener extends ChoosePhotoListener {
        @Override
        public void onPickPhoto() {
            onChoose();
        }

        public void onChoose() {
        }
    }
}
