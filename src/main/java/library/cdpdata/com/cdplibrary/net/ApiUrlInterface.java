package library.cdpdata.com.cdplibrary.net;

import calls.ApiCall;

import okhttp3.ResponseBody;

import http.Field;
import http.FormUrlEncoded;
import http.POST;

/**
 * Paths are relative to the base URL set in ApiUrlService. Form field names are sent exactly as
 * written, so "membershipkey" and "membershipKey" are different fields. Every call except
 * checkMembership also sends the membership key that ApiUrlService stored.
 */
public interface ApiUrlInterface {
    /**
     * 实名认证API调用
     * @param key apiKey
     * @param name 姓名
     * @param idcard 身份证号
     * @param membershipkey 卡密
     */
    @FormUrlEncoded
    @POST("communication/personal/1882")
    ApiCall<ResponseBody> callRealNameAuthApi(@Field ("key")String key
            , @Field ("name")String name
            , @Field ("idcard")String idcard
            , @Field ("membershipkey")String membershipkey);

    /**
     * 卡密验证API
     * @param membershipKey 卡密
     */
    @FormUrlEncoded
    @POST("checkMembership")
    ApiCall<ResponseBody> checkMembership(@Field ("membershipKey")String membershipKey);

    /**
     * 图像对比API调用
     * @param key apiKey
     * @param name 姓名
     * @param idcard 身份证号
     * @param imageId 图像id
     * @param membershipkey 卡密
     */
    @FormUrlEncoded
    @POST("communication/personal/2061")
    ApiCall<ResponseBody> callImageCompareApi(@Field ("key")String key
            , @Field ("name")String name
            , @Field ("idcard")String idcard
            , @Field ("imageId")String imageId
            , @Field ("membershipkey")String membershipkey);

    /**
     * OCR识别API调用
     *
     * @param membershipkey 卡密
     */
    @FormUrlEncoded
    @POST("trade/user/1985")
    ApiCall<ResponseBody> callCardOcrApi(@Field("key") String key
            , @Field("imageId") String imageId
            , @Field("membershipkey") String membershipkey);
}
