/*
 * A full-width bottom dialog for choosing between two scan modes or cancelling. It uses the same
 * bottom animation style as the photo chooser. Every button, cancel included, only notifies the
 * listener when one is set, and no branch here dismisses. OnScanChoiceListener routes onScanGun to
 * onHuaweiScan and onScanCamera to onZbarScan, so callers may override either level.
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

public class ChooseScanDialog extends BaseDialog {

    @ViewId(R.id.view_scan_camera)
    public TextView scanCameraView;
    @ViewId(R.id.view_scan_gun)
    public TextView scanGunView;
    @ViewId(R.id.view_bottom_cancel)
    public TextView cancelView;

    public OnScanChoiceListener listener;

    public ChooseScanDialog(Context context) {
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

        setContentView(R.layout.dialog_choose_scan);
    }

    @Override
    public void initListeners() {

        scanCameraView.setOnClickListener(this);
        scanGunView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setListener(OnScanChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * This is an alias that stores into the same field as setListener.
     */
    public void setOnScanChoiceListener(OnScanChoiceListener listener) {
        setListener(listener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.view_bottom_cancel:
                // Unlike the photo chooser, cancel does not call dismiss here. Closing is left to
                // the listener or the base class.
                if (listener != null) {
                     listener.onCancel();
                }
                break;
            case R.id.view_scan_gun:
                if (listener != null) {
                    listener.onScanGun();
                }
                break;
            case R.id.view_scan_camera:
                if (listener != null) {
                    listener.onScanCamera();
                }
                break;
        }
    }

    /**
     * Overriding onScanGun or onScanCamera skips the onHuaweiScan or onZbarScan hooks they would
     * otherwise call.
     */
    public static class OnScanChoiceListener {
        public void onCancel() {
        }

        public void onScanGun() {
            onHuaweiScan();
        }

        public void onScanCamera() {
            onZbarScan();
        }

        // 另一种写法：相机扫码用 ZBar，另一项用华为扫码
        public void onZbarScan() {
        }

        public void onHuaweiScan() {
        }
    }
}
