package library.cdpdata.com.cdplibrary.net;

import calls.ApiCall;

import okhttp3.ResponseBody;

import http.Field;
import http.FormUrlEncoded;
import http.POST;

/**
 * Path is relative to HomeUrlService's base URL, which is a different host and path from
 * ApiUrlInterface.checkMembership.
 */
public interface HomeUrlInterface {
    /**
     * 卡密验证API
     * @param membershipKey 卡密
     */
    @FormUrlEncoded
    @POST("MyAccount/checkMembership")
    ApiCall<ResponseBody> checkMembership(@Field ("membershipKey")String membershipKey);
}
