package library.cdpdata.com.cdplibrary.net;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import config.AppConfig;

import okhttp3.OkHttpClient;

public class HomeUrlService {
    private HomeUrlInterface mApiInterface;

    public static class SingletonHolder {
        private static final HomeUrlService INSTANCE = new HomeUrlService();

        private SingletonHolder() {
        }
    }

    public static HomeUrlService getApiService() {
        return SingletonHolder.INSTANCE;
    }

    private HomeUrlService() {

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
                .baseUrl(AppConfig.toServer("https://www.service.example"))
                .build()
                .create(HomeUrlInterface.class);
    }


    /**
     * Unlike ApiUrlService.checkMembership, this stores nothing. The key is only sent, and later
     * API calls do not see it.
     */
    public Call<ResponseBody> checkMembership(String memberShip){
        return mApiInterface.checkMembership(memberShip);
    }
}
