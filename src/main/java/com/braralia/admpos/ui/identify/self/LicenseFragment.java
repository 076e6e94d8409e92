/*
 * Collects business licence details: code, address, expiry date and a photo of the licence.
 * Tapping the photo goes through LicenseFragmentPermissionsDispatcher, and getTakePhotoPermissions
 * then launches the camera into a random file path kept in currentPath. onActivityResult previews
 * that file with Glide and encodes a scaled copy to Base64 on a background thread. The expiry date
 * comes from a long-term prompt or a date picker, and checkData validates all fields and copies
 * them into the public strings.
 */
package com.braralia.admpos.ui.identify.self;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianyin.datepick.DatePickerDialog;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseFragment;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.glide.GlideApp;
import com.braralia.admpos.utils.FileBitmapUtils;
import app.util.CameraUtils;
import com.braralia.admpos.utils.TimeUtil;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.camera.utils.FileUtils;

import java.io.File;
import java.util.List;

public class LicenseFragment extends BaseFragment{

    @Inject(R.id.ivLicense)
    ImageView ivLicense;
    @Inject(R.id.etBusinesslicensecode)
    EditText etBusinesslicensecode;
    @Inject(R.id.etBusinessaddress)
    EditText etBusinessaddress;
    @Inject(R.id.tvBusinesslicenseexpired)
    TextView tvBusinesslicenseexpired;

    /**
     * Base64 of the licence photo, written from the background thread in onActivityResult; it
     * stays empty until the first encoding finishes.
     */
    public String businesslicensephoto="";
    public String businessaddress="";
    public String businesslicensecode="";
    public String businesslicenseexpired="";


    private static final int PHOTO_TAKE_RESULT = 1;//相机拍照操作结果
    /**
     * Path of the file the camera writes to, set just before launching so that onActivityResult
     * loads the same file.
     */
    private String currentPath;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_license);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener() {
        tvBusinesslicenseexpired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIsLongTermDaialog();
            }
        });

        ivLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LicenseFragmentPermissionsDispatcher.getTakePhotoPermissionsWithPermissionCheck(LicenseFragment.this);
            }
        });
    }

    private TipDialog tipDialog;

    /**
     * One lazily created dialog is reused. Confirming writes 长期 into the expiry view, and the
     * onDismiss path opens the date picker seeded from TimeUtil's current date string.
     */
    private void showIsLongTermDaialog() {
        if (tipDialog == null) tipDialog = new TipDialog(getActivity());
        tipDialog.setTitle("选择");
        tipDialog.setContent("请确认到期日是否为长期?");
        tipDialog.setConfirm("是");
        tipDialog.setCancle("否");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();
                tvBusinesslicenseexpired.setText("长期");
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()),tvBusinesslicenseexpired);
            }
        });
        tipDialog.show();
    }


    /**
     * 选择有效期
     */
    private void showDateDialog(List<Integer> time, TextView tvDate) {
        // Seeded values are passed to the builder minus one. The chosen date is written with
        // zero-padded month and day, so {2030, 1, 5} gives 2030-01-05 and {2030, 12, 15} gives
        // 2030-12-15.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                String mmMonth;
                String mmDay;
                if (date[1] > 9) {
                    mmMonth = date[1] + "";
                } else {
                    mmMonth = "0" + date[1];
                }
                if (date[2] > 9) {
                    mmDay = date[2] + "";
                } else {
                    mmDay = "0" + date[2];
                }
                String dateString = date[0] + "-" + mmMonth + "-" + mmDay;
                tvDate.setText(dateString);
            }
        })
                .setSelectYear(time.get(0) - 1 /* originalYear */)
                .setSelectMonth(time.get(1) - 1 /* originalMonth */)
                .setSelectDay(time.get(2) - 1 /* originalDay */);
        DatePickerDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 检查数据
     */
    public boolean checkData() {
        // Checks stop at the first empty value with a toast, in the order code, address, expiry,
        // photo; each passing value is stored in its public field.
        businesslicensecode=etBusinesslicensecode.getText().toString();
        if (TextUtils.isEmpty(businesslicensecode)) {
            showToast("请输入营业执照代码");
            return false;
        }

        businessaddress = etBusinessaddress.getText().toString();
        if (TextUtils.isEmpty(businessaddress)) {
            showToast("请输入营业执照地址");
            return false;
        }

        businesslicenseexpired = tvBusinesslicenseexpired.getText().toString();
        // 长期 becomes 2099-12-31 before the empty check, so a long-term choice always passes it.
        if("长期".equals(businesslicenseexpired)){
            businesslicenseexpired="2099-12-31";
        }
        if (TextUtils.isEmpty(businesslicenseexpired)) {
            showToast("请选择营业执照到期日");
            return false;
        }

        // The photo field is filled by the encoding thread, so it is still empty if this check
        // runs before that thread has finished for the first photo.
        if (TextUtils.isEmpty(businesslicensephoto)) {
            showToast("请上传营业执照");
            return false;
        }
        return true;
    }

    void getTakePhotoPermissions() {
        // Invoked once permission is granted; a fresh random path is generated for every shot, so
        // each photo goes to its own file.
        currentPath = FileUtils.getRandomPathString();
        CameraUtils.takePhoto(this, new File(currentPath), PHOTO_TAKE_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera results are ignored, which leaves the previous preview and
        // its Base64 unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_TAKE_RESULT: {
                    try {
                        // Glide shows the full file while the thread below encodes a scaled bitmap
                        // for upload; both read currentPath.
                        GlideApp.with(LicenseFragment.this).load(currentPath).into(ivLicense);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // This thread prepares a Looper and quits it before loop(), so
                                // the thread ends after the encoding is done.
                                Looper.prepare();
                                final Bitmap bitmap = FileBitmapUtils.loadScaledBitmap(currentPath);
                                businesslicensephoto = FileBitmapUtils.bitmapToBase64(bitmap);
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                   break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LicenseFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void refusePermissions() {
        // Shows the dialog that sends the user to settings, naming camera and storage access.
        showOpenSettingDialog("相机和内存卡读写", getActivity());
    }
}
