package library.cdpdata.com.cdplibrary.call;

/**
 * 接口回调：onSuccess 收到服务返回的原始 json，onFailure 收到错误说明
 */
public interface CallBackListener {

    void onSuccess(String json);

    void onFailure(String errorMsg);
}
