/*
 * Asks the member to confirm their name and ID card number before the mobile number can be
 * changed. confirmInfo checks that both fields are non-empty, then sends memberid, name and
 * idcardnumber with action ConfirmNameAndIDCard. On status "00" it opens ChangeMobileActivity
 * after 1.2 s and finishes. Other statuses show the server message, and a reply that cannot be
 * read is shown raw.
 */
package com.braralia.admpos.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class ConfirmNameAndIDCardActivity extends BaseActivity {
    @ViewId(R.id.nameEdit)
    public EditText nameEdit;
    @ViewId(R.id.idCardEdit)
    public EditText idCardEdit;
    @ViewId(R.id.confirmView)
    public TextView submitView;

    public  void back(View view){
        onBackPressed();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_confirm_name_and_idcard);
    }

    @Override
    public void initListeners() {
        // This listener is set directly instead of going through onClick and ClickThrottle, so
        // each tap sends a new request.
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmInfo(nameEdit.getText().toString(), idCardEdit.getText().toString());
            }
        });
    }

    /**
     * Inputs are only checked for emptiness; no format check of the ID number is made here.
     */
    public final void confirmInfo(String name, String idCard) {
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入身份证号");
            return;
        }

        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.put("name", name);
        params.put("idcardnumber", idCard);
        showToast("请稍后...");
        HttpUtils.getInstance().setAction("ConfirmNameAndIDCard")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            ResponseResult response = JsonUtil.fromJson(result, ResponseResult.class);
                            if ("00".equals(response.getStatus())) {
                                showToast("信息确认成功！");
                                // The 1200 ms delay leaves time for the success toast, and finish
                                // removes this screen so back from ChangeMobileActivity skips it.
                                submitView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(ConfirmNameAndIDCardActivity.this, ChangeMobileActivity.class));
                                        finish();
                                    }
                                }, 1200L);
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            // Shows the raw reply when parsing or reading the status throws.
                            showToast("响应信息：" + result);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }
                });
    }
}
