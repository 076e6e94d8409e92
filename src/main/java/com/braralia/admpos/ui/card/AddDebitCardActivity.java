/*
 * Collects a debit card for settlement from the logged-in member and submits it. The user
 * photographs the card, picks a bank, a province and city, and a branch, and then types the card
 * number and the bank phone number or corrects what was filled in. A photo arrives as a PhotoEvent
 * on the EventBus and is decoded into a bitmap, shown, saved to a file and uploaded. The returned
 * image id goes to the card recognition endpoint, and the number it finds fills the number field.
 * The picker results stay in fields until submitBindCard checks them in a fixed order and posts
 * them with the photo as Base64.
 */
package com.braralia.admpos.ui.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.api.ApiName;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.ui.identify.DialogChooseCardAddress;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.face.CBitmapUtil;
import com.braralia.admpos.widget.face.event.PhotoEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class AddDebitCardActivity extends BaseActivity {

  @ViewId(R.id.bankCardNum)
  public EditText cardNumberEditText;
  @ViewId(R.id.etBankCardPhone)
  public EditText phoneEditText;
  @ViewId(R.id.submitButton)
  public TextView submitButton;
  @ViewId(R.id.bankLayout)
  public LinearLayout bankLayout;
  @ViewId(R.id.branchBankLayout)
  public LinearLayout branchBankLayout;

  @ViewId(R.id.photoLayout)
  public RelativeLayout photoLayout;
  @ViewId(R.id.cardImageView)
  public ImageView cardImageView;

  @ViewId(R.id.tvSettleBank)
  public TextView bankNameText;
  @ViewId(R.id.tvSettleBranch)
  public TextView branchBankNameText;
  @ViewId(R.id.regionLayout)
  public LinearLayout regionLayout;
  @ViewId(R.id.tvBankAddress)
  public TextView regionText;
  @ViewId(R.id.tvNote)
  public TextView settleMsgText;

  /**
   * Created on first use in showRegionDialog and reused after that.
   */
  public DialogChooseCardAddress addressDialog;
  /**
   * Province and city codes set by the region dialog. An empty province code blocks both the
   * branch picker and submission.
   */
  public String bankProvinceCode = "";
  public String bankCityCode = "";
  /**
   * Null until a branch is picked, and reset to empty when a new bank is picked. Submission checks
   * this name, not branchBankCode.
   */
  public String branchBankName;
  /**
   * Empty until a bank is picked. The branch picker refuses to open while it is empty.
   */
  public String bankCode = "";

  public String memberId = "";
  public String cardNumber = "";
  public String mobile = "";
  /**
   * Shown under the bank row and checked at submission. It is null until the first bank pick.
   */
  public String bankName;
  public String branchBankCode = "";

  /**
   * The latest decoded card photo, replaced by each newer one. Submission requires it and sends it
   * as Base64.
   */
  public Bitmap cardBitmap = null;

  public void back(View view) {
    onBackPressed();
  }

  @Override
  public void initData() {
    setContentView(R.layout.activity_add_debit_card);
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    // Paired with the unregister call in onDestroy. While registered, onPhotoTake receives every
    // posted PhotoEvent.
    EventBus.getDefault().register(this);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void initListeners() {
    // Shows the settlement card note from the stored merchant status response, with an asterisk in
    // front.
    settleMsgText.setText("*"+ PrefsHelper.getMerStatusResponse().getData().getSettlecardmsg() );
    // The activity itself handles all six clicks in onClick. The photo area and the card image
    // lead to the same action.
    submitButton.setOnClickListener(this);
    bankLayout.setOnClickListener(this);
    branchBankLayout.setOnClickListener(this);
    photoLayout.setOnClickListener(this);
    regionLayout.setOnClickListener(this);
    cardImageView.setOnClickListener(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 100 is the bank pick and 200 the branch pick, both started from onClick. A
    // cancelled pick or a missing intent changes nothing.
    if (resultCode == RESULT_OK) {
      if (requestCode == 100) {
        if (data != null) {
          // The bank reaches the request only through its branch code, so picking a bank clears
          // an earlier branch; otherwise a branch of the previous bank would be submitted.
          bankCode = data.getStringExtra("bankcode");
          bankName = data.getStringExtra("bankName");
          bankNameText.setText(bankName);
          branchBankCode = "";
          branchBankName = "";
          branchBankNameText.setText("");
        }
      } else if (requestCode == 200) {
        if (data != null) {
          branchBankCode = data.getStringExtra("branchbankcode");
          branchBankName = data.getStringExtra("branchbankname");
          branchBankNameText.setText(branchBankName);
        }
      }
    }
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);

    // A click that comes too soon after the previous one, as judged by ClickThrottle, is dropped
    // before any branch runs.
    if(!ClickThrottle.isIntervalPassed()){
      return;
    }

    // One search screen serves both picks. The bank pick sends no extras and uses code 100; the
    // branch pick sends the bank and region codes and uses code 200. Other clicks leave this
    // intent unused.
    Intent intent = new Intent(AddDebitCardActivity.this, SearchBankActivity.class);

    if (view.getId() == R.id.submitButton) {

      submitBindCard();
    }
    else if (view.getId() == R.id.bankLayout) {
      startActivityForResult(intent, 100);
    } else if (view.getId() == R.id.branchBankLayout) {
      // A missing bank is reported before a missing province. The city code is passed as it
      // stands.
      if (TextUtils.isEmpty(bankCode )) {
        showToast("请先选择银行信息");
        return;
      }
      if (TextUtils.isEmpty(bankProvinceCode)) {
        showToast("请选择联行省市");
        return;
      }
      intent.putExtra("bankcode", bankCode);
      intent.putExtra("bankprovincecode", bankProvinceCode);
      intent.putExtra("bankcitycode", bankCityCode);
      startActivityForResult(intent, 200);
    } else if (view.getId() == R.id.photoLayout || view.getId() == R.id.cardImageView) {
      // Taking a photo starts with the camera permission request. onRequestPermissionsResult hands
      // the outcome to the same helper.
      permission.PermissionUtils.requestCamera(this);
    }else  if (view.getId() == R.id.regionLayout) {
      showRegionDialog();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    permission.PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  /**
   * Shows the base class's permission dialog, naming camera and storage read/write access.
   */
  public void requestCameraPermission() {
    showPermissionDialog("相机和内存卡读写",this);
  }

  /**
   * The photo screen is started without a result, so the picture comes back only as a PhotoEvent
   * handled by onPhotoTake.
   */
  public void openOcrCamera(){

    Intent takeIntent = new Intent(AddDebitCardActivity.this, OCRTakePhotoActivity.class);
    takeIntent.putExtra("note","请将银行卡正面放入框中");
    startActivity(takeIntent);
  }


  /**
   * Turns raw photo bytes into a bitmap, with isCrop passed to the decoder. Empty bytes or a
   * failed decode end with a toast and store nothing. On success the bitmap is stored, displayed
   * and uploaded.
   */
  public final void processCardImage(final byte[] datas, final int type, final boolean isCrop) {

    if (datas.length == 0) {
      showToast("操作失败请重试！");
      return;
    }
    showLoadingDialog("处理中", this);
    final Bitmap cBitmap = CBitmapUtil.getCBitmap(datas, isCrop);
    dismissLoading();
    if (cBitmap == null) {
      showToast("操作失败请重试！");
      return;
    }
    // The worker thread does the decode. Only the field update, the image update and the start of
    // the upload are posted back to the UI thread.
    new Thread(new Runnable() {
      @Override
      public void run() {

        final Bitmap cBitmap = CBitmapUtil.getCBitmap(datas, isCrop);
        dismissLoading();
        if (cBitmap == null) {
          showToast("操作失败请重试！");
          return;
        }
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Setting cardBitmap is what lets submitBindCard pass its photo check, even if the
            // upload or recognition later fails.
            cardBitmap = cBitmap;
            cardImageView.setImageBitmap(cBitmap);
            uploadCardImage(cBitmap);
          }
        });
      }
    }).start();
  }

  public final void showRegionDialog() {
    if (addressDialog == null) {
      addressDialog = new DialogChooseCardAddress(this);
    }
    // The callback is set again on every opening. A selection stores both codes, which the branch
    // picker and submission read, and shows the province and city names separated by two tabs.
    addressDialog.setAddressCallback(new DialogChooseCardAddress.AddressCallback() {
      @Override
      public void onAddressSelected(String provinceName, String cityName, String provinceCode, String cityCode) {
        super.onAddressSelected(provinceName, cityName, provinceCode, cityCode);
        bankProvinceCode = provinceCode;
        bankCityCode = cityCode;
        regionText.setText(String.format("%s\t\t%s", provinceName, cityName));
      }
    });
    addressDialog.show();
  }

  /**
   * 接受拍照回传的回调方法
   */
  @Subscribe
  public void onPhotoTake(PhotoEvent event) {
    // Only event types 1, 2 and 5 are handled; this screen ignores any other type.
    int type = event.type;
    if (type != 1 && type != 2 && type != 5) {
      return;
    }
    processCardImage(event.datas, type, event.isCrop);
  }

  /**
   * Saves the bitmap in the app directory, named after the current time in whole seconds (1234567
   * ms gives "1234"), and posts it as the multipart field "data". The loading dialog stays open
   * through the save, the upload and, on success, recognition, whose reply closes it.
   */
  public final void uploadCardImage(Bitmap bitmap) {
    showLoadingDialog("处理中", this);
    File file = FileBitmapUtils.saveBitmapToAppDir(bitmap, "" + (System.currentTimeMillis() / 1000));

    // If the file cannot be saved the loading dialog opened above is dismissed.
    if (file != null) {

      HttpUtils.RequestParam params = new HttpUtils.RequestParam();
      params.addFile("data", file);

      HttpUtils.getInstance().setAction("")
              .setParams(params)
              .post("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY", new HttpUtils.HttpCallback() {
                @Override
                public void onException(Throwable throwable) {
                  super.onException(throwable);
                  dismissLoading();
                }

                @Override
                public void onHttpSuccess(String result) {
                  super.onHttpSuccess(result);
                  try {

                    JSONObject mm = new JSONObject(result);
                    String imageId = mm.optString("data");
                    // The "data" field holds the uploaded image id; without it no recognition runs
                    // and the loading dialog is dismissed.
                    if (!TextUtils.isEmpty(imageId)) {
                      recognizeBankCard(imageId);
                    } else {
                      dismissLoading();
                    }

                  } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                  }
                }
              });
    } else {
      dismissLoading();
    }
  }

  /**
   * Sends the uploaded image id for recognition. The number under "data" then "acc_no" replaces
   * the number field's text, and the cursor goes to its end. A reply without a number leaves the
   * typed text alone. A reply that does not parse shows the "message" read so far, which is still
   * null if the reply is not JSON at all.
   */
  public final void recognizeBankCard(String imageId) {
    showLoadingDialog("处理中", this);
    String url = ApiName.CARD_OCR_URL;
    HttpUtils.RequestParam params = new HttpUtils.RequestParam();
    params.addParam("imageId", imageId);
    HttpUtils.getInstance().setAction("")
            .setParams(params)
            .post(url, new HttpUtils.HttpCallback() {
              @Override
              public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
              }

              @Override
              public void onHttpSuccess(String reply) {
                super.onHttpSuccess(reply);
                dismissLoading();

                String msg=null;
                try {

                  JSONObject mm = new JSONObject(reply);
                  msg = mm.optString("message");
                  JSONObject dt = mm.optJSONObject("data");
                  String cardNumber="";
                  if(dt!=null){
                    cardNumber = dt.optString("acc_no");
                  }
                  if(!TextUtils.isEmpty(cardNumber)){
                    cardNumberEditText.setText(cardNumber);
                    cardNumberEditText.setSelection(cardNumber.length());
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  showToast(msg);
                }
              }
            });
  }



  /**
   * Checks the photo, the card number, the bank name, the province, the branch name and the phone,
   * in that order. It stops at the first missing one with a toast. For example, with a photo but a
   * blank number, only the number toast appears and the phone is not read. The member id comes
   * from the stored login response.
   */
  public final void submitBindCard(){

    memberId = PrefsHelper.getLoginResponse().getData().getMemberid();
    cardNumber = cardNumberEditText.getText().toString().trim();

    if (cardBitmap == null) {
      showToast("请拍摄银行卡正面照");
      return;
    }
    if (FileBitmapUtils.isEmptyOrNull(cardNumber) ) {
      showToast("请输入银行卡号");
      return;
    }
    if (FileBitmapUtils.isEmptyOrNull(bankName )) {
      showToast("请选择结算银行");
      return;
    }

    if (TextUtils.isEmpty(bankProvinceCode)) {
      showToast("请选择联行省市");
      return;
    }

    // Picking a new bank resets the branch name to empty, so a branch left over from the previous
    // bank fails this check.
    if (FileBitmapUtils.isEmptyOrNull(branchBankName)) {
      showToast("请选择结算支行");
      return;
    }

    mobile = phoneEditText.getText().toString().trim();
    if (FileBitmapUtils.isEmptyOrNull(mobile)) {
      showToast("请输入银行预留手机号码");
      return;
    }

    HttpUtils.RequestParam params = new HttpUtils.RequestParam();

    params.addParam("memberid", memberId);
    params.addParam("bankcardnumber", cardNumber);
    params.addParam("bankprovincecode", bankProvinceCode);
    params.addParam("bankcitycode", bankCityCode);
    params.addParam("branchbankcode", branchBankCode);
    params.addParam("mobile", mobile);
    params.addParam("cardpic", FileBitmapUtils.bitmapToBase64(cardBitmap));

    showLoadingDialog("正在绑定", AddDebitCardActivity.this);
    HttpUtils.getInstance().setAction("NewChangeSettleCardInfo").setCommonParams(params).upload(new HttpUtils.HttpCallback() {

      @Override
      public void onHttpSuccess(final String reply) {
        super.onHttpSuccess(reply);

        try {

          // Reply handling waits 500 ms. On status "00" the server message stays in the loading
          // dialog for another 500 ms before the screen finishes. Any other status closes the
          // dialog and shows the message in a confirm dialog.
          submitButton.postDelayed(new Runnable() {
            @Override
            public void run() {
              // A response that does not parse gives a null result here, which closes the loading
              // dialog with a toast.
              ResponseResult responseResult = JsonUtil.fromJson(reply, ResponseResult.class);
              if (responseResult == null) {
                dismissLoading();
                showToast("操作失败请重试！");
                return;
              }
              String code = responseResult.getStatus();
              final String message = responseResult.getMsg();

              if ("00".equals(code)) {

                showLoadingDialog(message, AddDebitCardActivity.this);
                submitButton.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    dismissLoading();
                    finish();
                  }
                },500);

              } else {
                dismissLoading();
                showCommonConfirmDialog(message, AddDebitCardActivity.this);
              }
            }
          },500);


        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the register call in initViews, so a destroyed activity no longer receives
    // PhotoEvents.
    EventBus.getDefault().unregister(this);
  }
}
