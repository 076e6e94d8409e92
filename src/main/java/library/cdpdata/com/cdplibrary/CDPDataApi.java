/*
 * Singleton front end over remote identity-check services. init wires up three Retrofit services
 * and preference storage, then checks the apiKey with the server; checkUser copies the returned
 * key, secret and per-interface app keys into static fields of Constant, which the OCR,
 * face-compare and real-name calls and the liveness launch later read. Each request is enqueued
 * asynchronously, and its callback reports raw JSON through onSuccess or a message through
 * onFailure. The group variants first upload a bitmap, then feed the upload's data string into the
 * matching plain call.
 */
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;

import com.braralia.admpos.widget.face.model.BaseModel;
import library.cdpdata.com.cdplibrary.bean.CheckUserModel;
import library.cdpdata.com.cdplibrary.bean.InterfaceProduct;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.net.ApiUrlService;
import library.cdpdata.com.cdplibrary.net.FileApiUrlService;
import library.cdpdata.com.cdplibrary.net.HomeUrlService;
import library.cdpdata.com.cdplibrary.util.Constant;
import com.braralia.admpos.widget.face.model.GsonUtils;
import library.cdpdata.com.cdplibrary.util.ImageUtils;
import library.cdpdata.com.cdplibrary.util.SPUtil;
import library.cdpdata.com.cdplibrary.util.Settings;

import retrofit2.Call;
import retrofit2.Callback;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Api接口主类
 */
public class CDPDataApi {

    /**
     * Created eagerly at class load; its service, context and preference fields stay null until
     * init runs, so init must come before any other call.
     */
    private static final CDPDataApi ourInstance = new CDPDataApi();
    public static final String FILES_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/sensetime/";
    public static final String RESULT_PATH = FILES_PATH + "interactive_liveness/";
    public static final String FILE_NAME = "motionLivenessResult";
    public static final String MODEL_FILE_NAME = "SenseID_Motion_Liveness.model";
    public static final String LICENSE_FILE_NAME = "SenseID_Liveness_Interactive.lic";
    private HomeUrlService mHomeUrlService;
    private ApiUrlService mApiUrlService;
    private FileApiUrlService mFileApiService;
    private Context mContext;
    /**
     * Default preferences of the init context; handed to SPUtil and later passed to Settings when
     * the liveness screen starts.
     */
    private SharedPreferences mSharedPreference;

    private CDPDataApi() {

    }

    public static CDPDataApi getInstance() {
        return ourInstance;
    }

    /**
     * Api初始化
     */
    public void init(Context mContext, String apiKey, CallBackListener listener) {
        // Services and storage are set before checkUser because the membership request needs
        // mApiUrlService; the outcome reaches the listener only after init has returned.
        this.mContext = mContext;
        mHomeUrlService = HomeUrlService.getApiService();
        mApiUrlService = ApiUrlService.getApiService();
        mFileApiService = FileApiUrlService.getApiService();
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        SPUtil.init(mSharedPreference);
        checkUser(apiKey, listener);
    }

    /**
     * 利用apiKey去查询用户对应产品参数
     */
    public void checkUser(String apiKey, final CallBackListener mListener) {
        mApiUrlService.checkMembership(apiKey).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // The bytes are decoded with the platform default charset. A null body makes
                    // this throw, and any parse error does the same, so both end in the catch as
                    // the server-error message.
                    String json = new String(response.body().bytes());
                    // The JSON is parsed with data typed as CheckUserModel, which is why data is
                    // cast on each use below.
                    BaseModel baseModel = GsonUtils.getInstance().fromJson(json, CheckUserModel.class);
                    if (baseModel != null && baseModel.data != null) {
                        // Key and secret are stored only after the emptiness check; a reply with
                        // one of them empty is reported as failure.
                        if (TextUtils.isEmpty(((CheckUserModel) baseModel.data).apiKey)
                                || TextUtils.isEmpty(((CheckUserModel) baseModel.data).apiSecret)) {
                            mListener.onFailure("未获取产品信息，请联系服务人员！");
                            return;
                        }
                        // These stay set even when the next check fails because both product lists
                        // are null.
                        Constant.APISECRET = ((CheckUserModel) baseModel.data).apiSecret;
                        Constant.APIKEY = ((CheckUserModel) baseModel.data).apiKey;
                        if (((CheckUserModel) baseModel.data).interfaceProductOne == null
                                && ((CheckUserModel) baseModel.data).interfaceProductTwo == null) {
                            mListener.onFailure("未获取产品信息，请联系服务人员！");
                            return;
                        }
                        // Success is reported only after the per-interface keys below are copied
                        // into Constant.
                        if (((CheckUserModel) baseModel.data).interfaceProductOne != null) {
                            // Each matching interface id overwrites its Constant slot, so for
                            // duplicate ids the last entry wins; other ids are ignored, and a slot
                            // with no match keeps its earlier value.
                            for (InterfaceProduct bean : ((CheckUserModel) baseModel.data).interfaceProductOne) {
                                if (bean.interfaceId == 1985) {
                                    Constant.KEY1985 = bean.appkey;
                                }
                                if (bean.interfaceId == 1882) {
                                    Constant.KEY1882LINEONE = bean.appkey;
                                }
                                if (bean.interfaceId == 2061) {
                                    Constant.KEY2061LINEONE = bean.appkey;
                                }
                            }
                        }

                        // List one alone is enough for success; the line-two keys then keep
                        // whatever values they had.
                        if (((CheckUserModel) baseModel.data).interfaceProductTwo == null) {
                            mListener.onSuccess(json);
                            return;
                        }

                        // Only ids 1882 and 2061 are read from list two, filling the line-two
                        // slots; 1985 is taken from list one alone.
                        for (InterfaceProduct bean : ((CheckUserModel) baseModel.data).interfaceProductTwo) {
                            if (bean.interfaceId == 1882) {
                                Constant.KEY1882LINETWO = bean.appkey;
                            }
                            if (bean.interfaceId == 2061) {
                                Constant.KEY2061LINETWO = bean.appkey;
                            }
                        }
                        mListener.onSuccess(json);
                    } else {
                        mListener.onFailure("未获取产品信息，请联系服务人员！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The message is passed as is, so the listener may receive null here.
                mListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * 利用OCR Api获取用户身份证信息
     */
    public void callCardOcrApi(String strImage, final CallBackListener mListener) {
        // KEY1985 is read at call time, so the request uses whatever the last successful checkUser
        // stored.
        mApiUrlService.callCardOcrApi(Constant.KEY1985, strImage)
                .enqueue(new Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call,
                                           retrofit2.Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body() for non-2xx replies, so those end in
                            // the catch as the server-error message rather than reaching
                            // onSuccess.
                            String json = new String(response.body().bytes());
                            mListener.onSuccess(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure("服务器异常");
                        }
                    }

                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A throwable with no message is passed on as "null".
                        mListener.onFailure(String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * 利用人像比对Api验证图片
     */
    public void callImageCompareApi(String name, String idCard, String faceSource, int line, final CallBackListener mListener) {
        String appKey = "";
        if (line == 1) {
            appKey = Constant.KEY2061LINEONE;
        } else if (line == 2) {
            appKey = Constant.KEY2061LINETWO;
        }
        mApiUrlService.callImageCompareApi(appKey, name, idCard, faceSource)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            String json = new String(response.body().bytes());
                            mListener.onSuccess(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure("服务器异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mListener.onFailure(String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * 利用实名认证Api验证真实姓名与身份证号
     */
    public void callRealNameAuthApi(String name, String idCard, int line, final CallBackListener mListener) {
        // Same line rule as the image compare call, but with the 1882 keys.
        String appKey = "";
        if (line == 1) {
            appKey = Constant.KEY1882LINEONE;
        } else if (line == 2) {
            appKey = Constant.KEY1882LINETWO;
        }
        mApiUrlService.callRealNameAuthApi(appKey, name, idCard)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            String json = new String(response.body().bytes());
                            mListener.onSuccess(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure("服务器异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mListener.onFailure(String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * 上传图片后调用OCR Api，bitmap为证件图片
     */
    public void callCardOcrGroupApi(Bitmap bitmap, final CallBackListener mListener) {
        // ImageUtils turns the bitmap into a file sent as a multipart part named data; the upload
        // uses KEY1985 like the OCR request that follows.
        MultipartBody.Part imageBody = FileApiUrlService.getMultipartBodyPart("data", ImageUtils.getOcrFile(bitmap));
        mFileApiService.imageUpload(Constant.KEY1985, imageBody)
                .enqueue(new Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call,
                                           retrofit2.Response<ResponseBody> response) {
                        try {
                            String json = new String(response.body().bytes());
                            // The upload reply's data is read as a String and becomes the image
                            // argument of callCardOcrApi, so success here starts a second request
                            // and the listener hears only that request's outcome. A null parse
                            // result throws and is reported as the server-error message.
                            BaseModel baseModel = GsonUtils.getInstance().fromJson(json, String.class);
                            callCardOcrApi((String) baseModel.data, mListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure("服务器异常");
                        }
                    }

                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mListener.onFailure(String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * 上传图片后调用人像比对Api，faceSource为人像图片
     */
    public void callImageCompareGroupApi(final String name, final String idCard, Bitmap faceSource, final int line, final CallBackListener mListener) {
        MultipartBody.Part imageBody = FileApiUrlService.getMultipartBodyPart("data",
                ImageUtils.getOcrFile(faceSource));
        // Chosen by the same line rule as callImageCompareApi; here the key also goes with the
        // upload request.
        String appKey = "";
        if (line == 1) {
            appKey = Constant.KEY2061LINEONE;
        } else if (line == 2) {
            appKey = Constant.KEY2061LINETWO;
        }
        mFileApiService.imageUpload(appKey, imageBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            String json = new String(response.body().bytes());
                            BaseModel baseModel = GsonUtils.getInstance().fromJson(json, String.class);
                            // name, idCard and line are final so this callback can hand them on;
                            // the second call derives its key from line again.
                            callImageCompareApi(name, idCard, (String) baseModel.data, line, mListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure("服务器异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mListener.onFailure(String.valueOf(t.getMessage()));
                    }
                });
    }

    /*防遮挡*/
    public void setBrowOcclusion(boolean navigationBarEnable) {
        // Passed straight to the liveness SDK instead of being stored through SPUtil.
        InteractiveLivenessApi.setBrowOcclusion(navigationBarEnable);
    }
    /*检测超时*/
    public void setDetectTimeOut(long length) {
        InteractiveLivenessApi.setDetectTimeout(length);
    }
    /*设置检测难度*/
    public void setDifficulty(String difficulty) {
        // Stored under the key comlexity; nothing in this class reads that key back directly.
        SPUtil.put("comlexity", difficulty);
    }
    /*开关语音*/
    public void setVoiceOpen(boolean voiceEnable) {
        // Read back as notice when the liveness screen starts, where an unset value counts as
        // true.
        SPUtil.put("notice", voiceEnable);
    }
    /*设置检测列表*/
    public void setDetectList(String detectList) {
        SPUtil.put("detectList",detectList);
    }

    /**
     * 调用活体检测方法
     */
    public void startInteractiveActivity(Activity activity, Context context) {
        // SPUtil returns Object, hence the Boolean cast; the TRUE default applies when
        // setVoiceOpen was never called.
        boolean voice = (Boolean) SPUtil.get("notice", Boolean.TRUE);
        Intent intent = new Intent(activity, MotionLivenessActivity.class);
        // Key and secret are whatever the last checkUser stored in Constant.
        intent.putExtra(Constant.APIKEYKEY,Constant.APIKEY);
        intent.putExtra(Constant.APISECRETKEY,Constant.APISECRET);
        // Difficulty and sequences are computed by Settings from the preferences captured in init,
        // so init must have run before this launch.
        intent.putExtra("extra_difficulty", Settings.INSTANCE.getDifficulty(context,mSharedPreference));
        intent.putExtra("extra_voice", voice);
        intent.putExtra("extra_sequences", Settings.INSTANCE.getSequencesInt(context,mSharedPreference));
        // Request code 0; the outcome comes back through the calling activity's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }

}
