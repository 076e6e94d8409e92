/*
 * Declares the membership check on the main site, posting the membership key as one form field to
 * the MyAccount path.
 */
package library.cdpdata.com.cdplibrary.net;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeUrlInterface {
    /**
     * 卡密验证API
     * @param membershipKey 卡密
     */
    @FormUrlEncoded
    @POST("MyAccount/checkMembership")
    Call<ResponseBody> checkMembership(@Field ("membershipKey")String membershipKey);
}
