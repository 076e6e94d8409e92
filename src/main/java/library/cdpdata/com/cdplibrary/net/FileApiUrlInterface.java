package library.cdpdata.com.cdplibrary.net;

import calls.ApiCall;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import http.Multipart;
import http.POST;
import http.Part;
import http.Query;

/**
 * The appkey goes in the query string, not as a form part. The image is the only multipart part.
 */
public interface FileApiUrlInterface {
    /**
     * 图片上传API调用
     * @param appKey appkey
     * @param requestBody 文件传输
     */
    @Multipart
    @POST("img/upload")
    ApiCall<ResponseBody> imgUpload(@Query("appkey") String appKey,
                         @Part MultipartBody.Part requestBody);
}
