/*
 * Uploads images through one lazily created Retrofit client whose base URL and request URLs pass
 * through the server setting. Callers build a part with one of the getMultipartBodyPart helpers,
 * from a file or from bytes, then hand it with the app key to imageUpload, which returns a Call
 * that does nothing until it is executed or enqueued.
 */
package library.cdpdata.com.cdplibrary.net;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import config.AppConfig;

import okhttp3.OkHttpClient;

public class FileApiUrlService {
    private FileApiUrlInterface mApiInterface;

    public static class SingletonHolder {
        private static final FileApiUrlService INSTANCE = new FileApiUrlService();

        private SingletonHolder() {
        }
    }

    public static FileApiUrlService getApiService() {
        return SingletonHolder.INSTANCE;
    }

    private FileApiUrlService() {

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                // The server setting is applied at each request, as HttpUtils does, not only when this is built.
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(AppConfig.toServer(chain.request().url().toString())).build()))
                .build();

        mApiInterface = new Retrofit.Builder()
                .client(mOkHttpClient)
                // Replies reach the caller on the main thread, as Retrofit does on a device.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .baseUrl(AppConfig.toServer("https://file.service.example"))
                .build()
                .create(FileApiUrlInterface.class);
    }

    /**
     * The app key travels in the query string, not in the multipart body.
     */
    public Call<ResponseBody> imageUpload(String appKey, MultipartBody.Part requestBody){
        return mApiInterface.imgUpload(appKey, requestBody);
    }

    /**
     * The body is the file's contents with a multipart form-data type, and the part's file name is
     * the file's full absolute path rather than just its last segment.
     */
    public static MultipartBody.Part getMultipartBodyPart(String key, File file) {
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
        return MultipartBody.Part.createFormData(key, file.getAbsolutePath(), requestBody);
    }

    /**
     * Works like the file version, but the bytes are sent under the fixed file name "123" whatever
     * the data holds.
     */
    public static MultipartBody.Part getMultipartBodyPart(String key, byte[] data){
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, data);
        return MultipartBody.Part.createFormData(key, "123", requestBody);
    }
}
