/*
 * Keeps app settings, login state and merchant state in a private SharedPreferences file named
 * after the package. init must run first to create the static instance, and every static accessor
 * goes through requireInstance, which throws with a message if init has not run. Setters write
 * through one shared editor and commit synchronously. The two response objects are stored as JSON
 * strings via JsonUtil and parsed back by their getters.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.braralia.admpos.entity.LoginResponse;
import com.braralia.admpos.entity.MerStatusResponse;

import java.util.Objects;

public class PrefsHelper {
    public static PrefsHelper instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String packageName;
    public Context context;

    @SuppressLint("CommitPrefEdits")
    public PrefsHelper(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        prefs = this.context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        // This one editor is reused by every setter; each setter commits right after its put, so
        // no change is left pending between calls.
        editor = prefs.edit();
    }

    //清除商户状态、登录信息、身份证数据与登录密码
    public static void clearAll() {
        // Each setter commits on its own, so the four keys are cleared in four separate writes.
        // The responses are overwritten with the JSON of null, and the id card data and password
        // with empty strings.
        setMerStatusResponse(null);
        setLoginResponse(null);
        setIdcardData("");
        setLoginPsw("");
    }

    public static PrefsHelper requireInstance(){
        return Objects.requireNonNull(instance,"NOT INIT SPUtil,please call init in app first");
    }

    /**
     * The default of true makes a fresh install read as a first launch until setNotFirst runs.
     * Because requireInstance is inside the try, an uninitialised helper reads false here.
     */
    public static boolean isFirstLaunch() {
        try {
            return requireInstance().prefs.getBoolean("is_first", true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static LoginResponse getLoginResponse() {
        // Not wrapped in a try, so this throws when init has not run. A missing key passes an
        // empty string to JsonUtil, and malformed JSON comes back as null through JsonUtil's
        // catch.
        return JsonUtil.fromJson(requireInstance().prefs.getString("loginresponse", ""), LoginResponse.class);
    }

    public static String getLoginPsw() {
        try {
            return requireInstance().prefs.getString("login_psw", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static MerStatusResponse getMerStatusResponse() {
        return JsonUtil.fromJson(requireInstance().prefs.getString("merstatusresponse", ""), MerStatusResponse.class);
    }

    /**
     * Like the other wrapped getters, any failure here, including a missing init, returns the
     * default instead of throwing.
     */
    public static String getCustMobile() {
        try {
            return requireInstance().prefs.getString("cust_mobile", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getQuitConfirm() {
        try {
            return requireInstance().prefs.getString("quit_confirm", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVerCode() {
        try {
            return requireInstance().prefs.getInt("ver_code", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each call replaces the shared instance with a new one bound to this context.
     */
    public static void init(Context context){
        instance = new PrefsHelper(context);
    }

    /**
     * Setters are not wrapped in a try, so they throw if init has not run.
     */
    public static void setIdcardData(String idcardData) {
        requireInstance().editor.putString("idcard_data", idcardData);
        requireInstance().editor.commit();
    }

    /**
     * Accepts any object; getLoginResponse later parses its JSON as LoginResponse, so the object
     * needs a compatible shape.
     */
    public static void setLoginResponse(Object loginResponse) {
        String json = JsonUtil.toJson(loginResponse);
        requireInstance().editor.putString("loginresponse", json);
        requireInstance().editor.commit();
    }

    public static void setLoginPsw(String psw) {
        requireInstance().editor.putString("login_psw", psw);
        requireInstance().editor.commit();
    }

    public static void setMerStatusResponse(Object merstatusresponse) {
        String json = JsonUtil.toJson(merstatusresponse);
        requireInstance().editor.putString("merstatusresponse", json);
        requireInstance().editor.commit();
    }

    public static void setCustMobile(String custMobile) {
        requireInstance().editor.putString("cust_mobile", custMobile);
        requireInstance().editor.commit();
    }

    public static void setNotFirst() {
        requireInstance().editor.putBoolean("is_first", false);
        requireInstance().editor.commit();
    }

    public static void setQuitConfirm(String confirm) {
        requireInstance().editor.putString("quit_confirm", confirm);
        requireInstance().editor.commit();
    }

    public static void setVerCode(int verCode) {
        requireInstance().editor.putInt("ver_code", verCode);
        requireInstance().editor.commit();
    }
}
