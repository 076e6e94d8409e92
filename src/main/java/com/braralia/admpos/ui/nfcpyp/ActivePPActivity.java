/*
 * Writes the "tabdata" extra to an NFC tag through UnionpayTag, then registers the tag with the
 * server. A confirm tap shows a loading dialog. One second later it writes, shows the text for the
 * result code and reads the tag id. After another second it calls updateTag, but only for code
 * "100" with a non-empty id. updateTag posts UpdateTag. On status "00" with a non-empty tabid and
 * touchupdatetabid, it opens ActiveSuccessActivity and finishes. Both the back key and the back
 * button ask for confirmation first.
 */
package com.braralia.admpos.ui.nfcpyp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.utils.http.HttpUtils;
import app.util.PrefsHelper;
import com.braralia.admpos.utils.inject.Inject;

import org.json.JSONObject;

import nfctag.UnionpayTag;

public class ActivePPActivity extends BaseActivity {

    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    private TipDialog tipDialog;
    //写入数据
    private String tabdata="";
    /**
     * Comes from the intent and is sent with UpdateTag; a successful response replaces it with
     * "touchupdatetabid".
     */
    private String touchgeneratetabid="";
    //成功后的返回数据
    private String tagid="";

    /**
     * Result code of the latest write, checked against "100" in the delayed step.
     */
    private String writeResult="";
    //NFC标签读写
    private UnionpayTag mUnionpayTag = new UnionpayTag(this);

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        tabdata=intent.getStringExtra("tabdata");
        touchgeneratetabid=intent.getStringExtra("touchgeneratetabid");
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_active_pp);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //写入标签内容
                showLoadingDialog("开始写入数据",ActivePPActivity.this);
                // The write runs 1000 ms later on the main thread, through the view's handler.
                tvConfirm.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            writeResult=writeDataTo(tabdata);
                            showCodeLoading(writeResult);

                            // The tag id is read whatever the write code was; it is used only when
                            // the code is "100".
                            tagid = getId();
                            //写入成功后上传标签id给服务器
                            tvConfirm.postDelayed(new Runnable() {
                                @Override

                                public void run() {
                                    dismissLoading();
                                    // If either check fails, the dialog is dismissed and nothing
                                    // is sent, so the user can tap confirm again.
                                    if (writeResult.equals("100")&&!TextUtils.isEmpty(tagid)){
                                        updateTag(tagid);
                                    }
                                }
                            },1000);
                        }catch (Exception e){
                            dismissLoading();
                            e.printStackTrace();
                        }
                    }
                },1000);
            }
        });
    }


    private String writeDataTo(String data){
        return mUnionpayTag.writeDataToTag(data);
    }
    private String readData(){
       return mUnionpayTag.readTagData();
    }
    private String getId(){
        return mUnionpayTag.getTagId();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed by returning true, so super never sees it and the confirmation
        // dialog is shown instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            showConfirmActive();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void showConfirmActive(){
        // A single TipDialog is created lazily and reused; its texts and listener are set again on
        // each call.
        if (tipDialog==null){
            tipDialog=new TipDialog(this);
        }
        tipDialog.setContent("当前卡片未激活完成,确认退出吗？");
        tipDialog.setCancle("取消");
        tipDialog.setConfirm("确认");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();
                // Calls onBackPressed directly, which bypasses dispatchKeyEvent, so the dialog
                // does not reappear.
                ActivePPActivity.this.onBackPressed();
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    public void back(View view){
        showConfirmActive();
    }

    private void updateTag(String tagId){
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParam.add("touchgeneratetabid", touchgeneratetabid);
        requestParam.add("tagid", tagId);
        showLoadingDialog("正在更新标签",this);
        HttpUtils.getInstance().method("UpdateTag").params(requestParam).executePost("http://203.0.113.10:18081/api/touchpay.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();

                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String status=jsonObject.optString("status");
                    String msg=jsonObject.optString("msg");
                    // A status other than "00" shows the server's msg as a toast.
                    if (status.equals("00")){
                        showLoadingDialog("卡片激活成功",ActivePPActivity.this);
                        // Both ids are replaced with the server's values before the check below.
                        tagid=jsonObject.getJSONObject("data").optString("tabid");
                        touchgeneratetabid=jsonObject.getJSONObject("data").optString("touchupdatetabid");

                        // The next screen opens only when both returned ids are non-empty.
                        if (!TextUtils.isEmpty(tagid) && !TextUtils.isEmpty(touchgeneratetabid)) {
                            tvConfirm.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    startActivity(new Intent(ActivePPActivity.this, ActiveSuccessActivity.class));
                                    ActivePPActivity.this.finish();
                                }
                            }, 1000);
                        }


                    }
                    else {
                        showToast(msg);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }
        });


    }


    //写入时的错误
    public static final String WRITE_SUCCESS="100";
    /**
     * Result codes returned as strings by writeDataToTag and matched in showCodeLoading.
     */
    public static final String ONLY_READ = "101";// 标签是只读模式，无法写入
    public static final String NO_NDEF = "102"; //标签不是ndef格式
    public static final String DATA_LENGTH = "103"; //写入的数据字符长度大于标签可写入最大长度
    public static final String NO_NFC = "104"; //手机不支持nfc功能或手机未打开NFC
    public static final String TAG_CONNECT_FIAL = "105"; //卡片放上后无法连接
    public static final String TAG_MAKE_READ_ONLY_ERROR = "106"; //卡片上设置只读模式失败
    public static final String NO_ERROR = "107";



    /**
     * Shows the text for a write result code through the loading dialog. String switch matching
     * uses equals on the constants above.
     */
    private void showCodeLoading(String code){
        switch (code){
            case  WRITE_SUCCESS:
                showLoadingDialog( "写入数据成功",this);
                break;
            case ONLY_READ :
                showLoadingDialog( "卡片只能读取数据",this);
                break;
            case  NO_NDEF:
                showLoadingDialog( "卡片不是ndef格式",this);

                break;
            case DATA_LENGTH:
                showLoadingDialog( "写入卡片数据超过标签可写入最大值",this);
                break;
            case  TAG_CONNECT_FIAL:
                showLoadingDialog( "卡片连接失败,请将手机放到卡片上面",this);
                break;
            case  TAG_MAKE_READ_ONLY_ERROR:
                showLoadingDialog( "卡片设置只读模式失败",this);
                break;
            case NO_ERROR:
                showLoadingDialog( "未知错误",this);
                break;
            case NO_NFC:
                showLoadingDialog( "手机不支持nfc功能 或手机未打开nfc",this);
                break;
            // An unlisted code leaves the dialog showing its previous text.
            default:
                break;
        }
    }

}
