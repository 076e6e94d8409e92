package library.cdpdata.com.cdplibrary.net;

import java.util.concurrent.TimeUnit;

import calls.ApiCall;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import client.HttpClient;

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

        HttpClient mOkHttpClient = new HttpClient.Builder()
                .timeout(20, TimeUnit.SECONDS)
                .build();

        mApiInterface = new Retrofit.Builder()
                .e(mOkHttpClient)
                .baseUrl("https://www.service.example")
                .build()
                .create(HomeUrlInterface.class);
    }


    /**
     * Unlike ApiUrlService.checkMembership, this stores nothing. The key is only sent, and later
     * API calls do not see it.
     */
    public ApiCall<ResponseBody> checkMembership(String memberShip){
        return mApiInterface.checkMembership(memberShip);
    }
}
