package app.util;

import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.LoginResponse;
import com.braralia.admpos.entity.MerStatusResponse;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.face.event.MerStateResponseEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The data maintenance actions of SysOperationActivity ("数据维护").
 */
public final class SysOperationUtils {

    private SysOperationUtils() {
    }

    /**
     * 快速数据同步: asks the server for the merchant status again (GetMemberStatus) and stores it, so
     * every screen shows the server's current state; the home and mine tabs refresh through
     * MerStateResponseEvent.
     */
    public static void fastDataSync(final BaseActivity activity) {
        LoginResponse login = PrefsHelper.getLoginResponse();
        // Without a stored member id there is nothing to ask the server for, so no request is
        // sent.
        if (login == null || login.getData() == null || FileBitmapUtils.isEmptyOrNull(login.getData().getMemberid())) {
            activity.showToast("请先登录");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", login.getData().getMemberid());
        // Each callback below closes this dialog before showing its result.
        activity.showLoadingDialog("同步中", activity);
        HttpUtils.getInstance().setAction("GetMemberStatus").setCommonParams(params).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                activity.dismissLoading();
                activity.showToast("同步失败，请检查网络");
            }

            @Override
            public void onHttpSuccess(String res) {
                super.onHttpSuccess(res);
                // Closed before parsing, so a parse failure still leaves no dialog open.
                activity.dismissLoading();
                try {
                    MerStatusResponse response = JsonUtil.fromJson(res, MerStatusResponse.class);
                    // "00" is the success status. Any other status leaves the stored status
                    // unchanged and shows the server's message.
                    if ("00".equals(response.getStatus())) {
                        PrefsHelper.setMerStatusResponse(response);
                        // Posted only after storing, so subscribers reading PrefsHelper see the
                        // new status.
                        EventBus.getDefault().post(new MerStateResponseEvent());
                        activity.showToast("数据同步完成");
                    } else {
                        activity.showToast(response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showToast("同步失败");
                }
            }
        });
    }

    /**
     * 清除交易数据: deletes what the app keeps on the device for trades and documents (receipt and
     * document pictures, downloaded pictures, the cache), but not a downloaded update package. The
     * trade records on the server are not touched.
     */
    public static void clearTradeData(final BaseActivity activity) {
        activity.showLoadingDialog("清理中", activity);
        // File deletion runs off the main thread. The dialog and toast go back through
        // runOnUiThread because they touch the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileBitmapUtils.deleteFilesExceptApk(activity.getFilesDir());
                // The cache folder itself is kept; only its contents are removed. listFiles
                // returns null when the folder cannot be read.
                File[] cached = activity.getCacheDir().listFiles();
                if (cached != null) {
                    for (File file : cached) {
                        FileBitmapUtils.deleteDir(file);
                    }
                }
                // Reports success either way, because deletion results are not checked.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        activity.showToast("交易数据已清除");
                    }
                });
            }
        }).start();
    }
}
