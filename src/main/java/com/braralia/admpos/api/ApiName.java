/*
 * Builds two service base URLs once, from the merchant status cached in PrefsHelper, and exposes
 * them under several constant names for the screens. It also sends a "DataInterfaceInvoke" upload
 * carrying the logged-in member id, a flag and a serial number; several static methods all forward
 * to that one request.
 */
package com.braralia.admpos.api;

import android.text.TextUtils;

import com.braralia.admpos.utils.http.HttpUtils;

import app.util.PrefsHelper;

public class ApiName {
    public static final String ocrUrl;
    public static final String sjbUrl;

    static {
        PrefsHelper.getMerStatusResponse().getData().getApkhash();
        // The static block runs once, on the first access to ApiName, so PrefsHelper must already
        // hold a merchant status response with data by then; the URLs stay fixed for the life of
        // the process.
        ocrUrl = PrefsHelper.getMerStatusResponse().getData().getOcrurl()+"/trade/user/1986?key=YOUR_API_KEY";
        sjbUrl = PrefsHelper.getMerStatusResponse().getData().getSjburl()+"/communication/personal/1887";
    }

    // The names the screens use: the card/ID OCR service is ocrUrl, the bank-card check is sjbUrl.
    public static final String BANK_CARD_OCR = ocrUrl;
    public static final String BANK_CARD_OCR_URL = ocrUrl;
    public static final String CARD_OCR_URL = ocrUrl;
    public static final String bankCardAuthUrl = sjbUrl;

    /**
     * Each constant carries its digits as a string; getValue and getCode return the same field.
     */
    public enum CodeEnum {
        FLAG_11("11") ,
        FLAG_12("12") ,
        FLAG_13("13") ,
        FLAG_14("14") ;
        public String value;
        CodeEnum(String value){
            this.value = value;
        }

        public String getValue(){
            return value;
        }

        public String getCode(){
            return value;
        }
    }

    /**
     * 返回数据接口调用
     */
    public static void invokeDataInterface(String flag,String serialnum){
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParam.addParam("flag", flag);
        // A null or empty serial number is never sent as-is; a fixed placeholder message takes its
        // place, so the server always receives a non-empty value.
        requestParam.addParam("serialnum", TextUtils.isEmpty(serialnum)?"流水号为空！":serialnum);
        HttpUtils.getInstance().setAction("DataInterfaceInvoke")
                .setCommonParams(requestParam)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                    }
                });
    }

    // The names the screens use for invokeDataInterface.
    public static void reportCall(String flag, String serialnum) {
        invokeDataInterface(flag, serialnum);
    }

    public static void reportSeqNo(String flag, String serialnum) {
        invokeDataInterface(flag, serialnum);
    }

    public static void recordSeqNo(String flag, String serialnum) {
        invokeDataInterface(flag, serialnum);
    }

    public static void saveSeqNo(String flag, String serialnum) {
        invokeDataInterface(flag, serialnum);
    }

    public static void logResponse(String flag, String serialnum) {
        invokeDataInterface(flag, serialnum);
    }
}
