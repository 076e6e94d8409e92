package library.cdpdata.com.cdplibrary.net;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
    Call<ResponseBody> callRealNameAuthApi(@Field ("key")String key
            , @Field ("name")String name
            , @Field ("idcard")String idcard
            , @Field ("membershipkey")String membershipkey);

    /**
     * 卡密验证API
     * @param membershipKey 卡密
     */
    @FormUrlEncoded
    @POST("checkMembership")
    Call<ResponseBody> checkMembership(@Field ("membershipKey")String membershipKey);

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
    Call<ResponseBody> callImageCompareApi(@Field ("key")String key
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
    Call<ResponseBody> callCardOcrApi(@Field("key") String key
            , @Field("imageId") String imageId
            , @Field("membershipkey") String membershipkey);
}
