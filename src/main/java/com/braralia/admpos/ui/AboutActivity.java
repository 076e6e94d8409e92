/*
 * Shows the app version and two phone numbers taken from the cached merchant status. Clicks open
 * the dialler or a web page. The @ViewId fields refer to views in the layout that initData sets,
 * so that layout must be in place before they are used. The agreement page URL comes from the
 * cached status, and the privacy page URL is fixed. The rate page URL is fetched from the server
 * by loadRatePicture before WebViewActivity opens. Every click passes through ClickThrottle, and
 * each handler swallows exceptions, so a failure leaves the screen unchanged.
 */
package com.braralia.admpos.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.MerStatusResponse;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.WebViewActivity;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.CameraUtils;
import app.util.ClickThrottle;
import app.util.PrefsHelper;
import app.util.ViewId;

public class AboutActivity extends BaseActivity {
    @ViewId(R.id.version_text2)
    public TextView versionText;
    @ViewId(R.id.layout_service_phone)
    public LinearLayout layoutServicePhone;
    @ViewId(R.id.service_phone_text)
    public TextView servicePhoneText;
    @ViewId(R.id.consult_phone_text)
    public TextView consultPhoneText;
     // 热线电话
    public String servicePhone;
    /**
     * Both phone fields are filled from the cached merchant status in initViews and stay null when
     * no status is cached.
     */
    public String consultPhone;
    /**
     * Shared by the click handlers and the rate callback; each use replaces it with a new Intent.
     */
    public Intent intent = null;

    @Override
    public void initViews(Bundle savedInstanceState) {
        //版本号
        try {
            // The text is the label followed by "V" and the version name, so a version name of
            // 1.2.0 shows as "版本V1.2.0".
            versionText.setText(String.format("%sV%s", "版本", FileBitmapUtils.getVersionName(this)));
            MerStatusResponse response= PrefsHelper.getMerStatusResponse();
                // With no cached status the method returns early, and the phone texts keep
                // whatever the layout gives them.
                if (response==null){
                    return;
                }
            // If getData() is null this throws, and the catch below leaves both phone texts unset.
            servicePhone= response.getData().getServerphone();
            consultPhone=response.getData().getConsultphone();
            if (!FileBitmapUtils.isEmptyOrNull(servicePhone)&&!FileBitmapUtils.isEmptyOrNull(consultPhone)){
                servicePhoneText.setText(servicePhone);
                consultPhoneText.setText(consultPhone);
            }else {
                servicePhoneText.setText(response.getData().getServerphone());
                consultPhoneText.setText(response.getData().getConsultphone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initListeners() {
        layoutServicePhone.setOnClickListener(this);
        layoutAgreement.setOnClickListener(this);
        layoutPrivacy.setOnClickListener(this);
        layoutRate.setOnClickListener(this);
    }

    @ViewId(R.id.layout_agreement)
    public LinearLayout layoutAgreement;
    @ViewId(R.id.layout_privacy)
    public LinearLayout layoutPrivacy;
    @ViewId(R.id.layout_rate)
    public LinearLayout layoutRate;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try{
            // Clicks that arrive before the throttle interval has passed are dropped without
            // effect.
            if (!ClickThrottle.isIntervalPassed()){
                return;
            }
        switch (v.getId()){
            case R.id.layout_service_phone:

                // The number is read from the displayed text, not from the servicePhone field, so
                // it is whatever initViews placed there or the layout default.
                String phoneNum=servicePhoneText.getText().toString().trim();
                // Dashes are removed before the number is dialled whole, so a number like
                // "400-123-4567" becomes "4001234567".
                if (phoneNum.contains("-")){
                  phoneNum=  phoneNum.replace("-","");
                    CameraUtils.callPhone(this,phoneNum);
                    return;
                }

                CameraUtils.callPhone(this,phoneNum);

                break;
            case R.id.layout_agreement:
                intent = new Intent(this, WebViewActivity.class);
                // With no cached status, getMerStatusResponse() returns null as initViews allows.
                // This line then throws, the outer catch absorbs it, and no page opens.
                intent.putExtra("url", PrefsHelper.getMerStatusResponse().getData().getSignaddress());
                intent.putExtra("title", "支付服务协议");
                startActivity(intent);

                break;
            case R.id.layout_privacy:
                intent = new Intent();
                // The privacy page needs no server call, because its address is fixed.
                intent.putExtra("url", "https://api.payment.example/resource/Deal/privacypolicy.html");
                intent.putExtra("title", "隐私政策");
                intent.setClass(AboutActivity.this, WebViewActivity.class);
                startActivity(intent);

                break;
            case R.id.layout_rate:
                loadRatePicture();
                break;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a GetPicture request with picturetype "9" and keeps a loading dialog up until either
     * callback closes it. On success it takes "pictureurl" from the first element of the "data"
     * array and opens it in WebViewActivity under the rate title. A missing "pictureurl" yields an
     * empty string, which is still passed on.
     */
    public final void loadRatePicture() {
        final HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("picturetype", "9");
        showLoadingDialog("加载中",AboutActivity.this);
        HttpUtils.getInstance().setAction("GetPicture").setCommonParams(params).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try{
                    JSONArray data = new JSONObject(result).optJSONArray("data");
                    // A missing "data" array makes requireNonNull throw, and an empty array makes
                    // getJSONObject(0) throw. The catch below absorbs both, so no page opens.
                    String url = Objects.requireNonNull(data).getJSONObject(0).optString("pictureurl");
                    intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("title", "特约商户费率标准");
                    intent.setClass(AboutActivity.this, WebViewActivity.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }
}
