/*
 * Declares the multipart image upload: the app key goes in the query string and the image goes in
 * a single part of the body.
 */
package library.cdpdata.com.cdplibrary.net;

import retrofit2.Call;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileApiUrlInterface {
    /**
     * 图片上传API调用
     * @param appKey appkey
     * @param requestBody 文件传输
     */
    @Multipart
    @POST("img/upload")
    Call<ResponseBody> imgUpload(@Query("appkey") String appKey,
                         @Part MultipartBody.Part requestBody);
}
