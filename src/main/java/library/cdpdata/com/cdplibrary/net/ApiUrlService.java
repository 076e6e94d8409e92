/*
 * Gives one shared Retrofit client for the membership check and the real-name, image-compare and
 * OCR calls, created lazily on the first getApiService. checkMembership stores the key it checks,
 * and the other three calls send that stored key as membershipkey, so it should run first; before
 * that they pass null. As there is one instance, the stored key is shared by all callers.
 */
package library.cdpdata.com.cdplibrary.net;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import config.AppConfig;

import okhttp3.OkHttpClient;

public class ApiUrlService {

    private ApiUrlInterface mApiInterface;
    private String memberShip;

    /**
     * The holder class is loaded only when getApiService first reads INSTANCE, which gives lazy,
     * once-only construction without explicit locking.
     */
    public static class SingletonHolder {
        private static final ApiUrlService INSTANCE = new ApiUrlService();

        private SingletonHolder() {
        }
    }

    public static ApiUrlService getApiService() {
        return SingletonHolder.INSTANCE;
    }

    private ApiUrlService() {

        // Connecting, reading and writing may each take up to 20 seconds before the call fails.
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
                .baseUrl(AppConfig.toServer("https://api.service.example"))
                .build()
                .create(ApiUrlInterface.class);
    }

    public Call<ResponseBody> callRealNameAuthApi(String apiKey, String name, String code){
        return mApiInterface.callRealNameAuthApi(apiKey, name, code, memberShip);
    }

    public Call<ResponseBody> callCardOcrApi(String apiKey, String imageId){
        return mApiInterface.callCardOcrApi(apiKey, imageId, memberShip);
    }

    /**
     * The key is stored before the request runs, even if the check later fails, so later calls use
     * the most recently checked key.
     */
    public Call<ResponseBody> checkMembership(String memberShip){
        this.memberShip = memberShip;
        return mApiInterface.checkMembership(memberShip);
    }

    public Call<ResponseBody> callImageCompareApi(String apiKey, String userName, String idCode, String imageId) {
        return mApiInterface.callImageCompareApi(apiKey, userName, idCode, imageId, memberShip);
    }
}
