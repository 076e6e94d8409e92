/*
 * Drives the account tab. It fills the merchant header (name, phone, code, avatar) from the
 * merchant status cached in PrefsHelper, switches the supplementary-data banner and add-info row,
 * and routes taps to the matching screens. memberId is the only login state held in a field;
 * everything else is re-read from PrefsHelper's cached login and status responses. onViewCreated
 * registers with EventBus so setVipData reruns on each MerStateResponseEvent, and onDestroy
 * unregisters. Each tap passes a throttle and a login check first, and the memory-card row goes
 * through MinePermissions, which calls back into openCustomerService or showMemoryCardDenied.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braralia.admpos.R;
import com.braralia.admpos.entity.LoginResponse;
import com.braralia.admpos.entity.MerStatusResponse;
import com.braralia.admpos.ui.AboutActivity;
import com.braralia.admpos.ui.AddressMangeActivity;
import com.braralia.admpos.ui.FeedBackActivity;
import com.braralia.admpos.ui.account.AddInfoActivity2;
import com.braralia.admpos.ui.account.LoginActivity;
import com.braralia.admpos.ui.account.NewMemberInfoActivity;
import com.braralia.admpos.ui.account.SettingsActivity;
import com.braralia.admpos.ui.account.TradeSetActivity;
import com.braralia.admpos.ui.account.change.MultiMercActivity;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.widget.customwebview.KeFuWebviewActivity;
import com.braralia.admpos.widget.face.event.MerStateResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import app.base.BaseFragment;
import com.braralia.admpos.config.Constant;
import app.util.ClickThrottle;
import app.util.PrefsHelper;
import app.util.ViewId;

public class HomeMineFragment extends BaseFragment {

    @ViewId(R.id.replenish_banner)
    public View replenishBanner;
    @ViewId(R.id.h_avatar)
    public ImageView avatarView;
    @ViewId(R.id.h_login_prompt_text)
    public TextView loginPromptText;
    @ViewId(R.id.h_title_name)
    public TextView nameText;
    @ViewId(R.id.h_title_mobile)
    public TextView mobileText;
    @ViewId(R.id.h_title_merchant_code)
    public TextView merchantCodeText;
    @ViewId(R.id.h_member_info_lay)
    public LinearLayout vipInfoLayout;
    @ViewId(R.id.m_address_mgr)
    public LinearLayout addressLayout;
    @ViewId(R.id.h_add_info_lay)
    public LinearLayout addInfoLayout;
    @ViewId(R.id.h_feedback_lay)
    public LinearLayout feedbackLayout;
    @ViewId(R.id.replenish_text)
    public TextView replenishText;
    @ViewId(R.id.h_setup_lay)
    public LinearLayout settingsLayout;
    @ViewId(R.id.h_about_lay)
    public LinearLayout aboutLayout;
    @ViewId(R.id.h_memory_card_lay)
    public LinearLayout memoryCardLayout;
    @ViewId(R.id.h_multi_merc_lay)
    public LinearLayout multiMercLayout;
    @ViewId(R.id.h_trade_set_lay)
    public LinearLayout tradeSetLayout;

    /**
     * Empty means no known login. loadMemberId fills it, and onClick reloads it while it is empty,
     * so a login finished after the view was built is picked up on the next tap.
     */
    public String memberId = "";

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Registration comes before setVipData so later MerStateResponseEvents also refresh the
        // header; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        loadMemberId();
        // Called directly with a null event, which works because setVipData ignores its argument
        // and reads the cached status itself.
        setVipData(null);
        // This does nothing if no merchant status is stored, because refreshMerchantStatus returns
        // early on a null response.
        refreshMerchantStatus(PrefsHelper.getMerStatusResponse());
    }

    @Override
    public void initLayout() {
        setLayoutId(R.layout.fragment_mine);
    }

    @Override
    public void setListeners() {
        // Every listed view shares this fragment's onClick, which tells them apart by view id.
        replenishBanner.setOnClickListener(this);

        avatarView.setOnClickListener(this);
        vipInfoLayout.setOnClickListener(this);
        loginPromptText.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        memoryCardLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        addInfoLayout.setOnClickListener(this);
        tradeSetLayout.setOnClickListener(this);
        multiMercLayout.setOnClickListener(this);

    }

    /**
     * Opens the customer-service chat page in KeFuWebviewActivity, passing its address under the
     * "urlKey" extra; MinePermissions calls this once storage access is held.
     */
    public void openCustomerService() {
        Intent intent = new Intent(getActivity(), KeFuWebviewActivity.class);
        Bundle extras = new Bundle();
        extras.putString("urlKey", "https://YOUR_TENANT_ID.kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID");
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Called by MinePermissions when storage access is refused and no rationale will be shown; the
     * label names memory-card read/write access.
     */
    public void showMemoryCardDenied() {
        showPermissionDeniedDialog("内存卡读写", getActivity());
    }

    /**
     * With no stored login it shows the login prompt, hides the member block, clears memberId and
     * returns. Otherwise memberId comes from the login data. Any exception, such as missing data,
     * is printed and leaves memberId as it was.
     */
    public final void loadMemberId() {
        try {
            LoginResponse loginResponse = PrefsHelper.getLoginResponse();
            if (PrefsHelper.getLoginResponse() == null) {
                loginPromptText.setVisibility(View.VISIBLE);
                vipInfoLayout.setVisibility(View.GONE);
                memberId = "";
                return;
            }
            memberId = loginResponse.getData().getMemberid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that come too soon after the previous one, as judged by ClickThrottle, are dropped.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        // The lookup is retried once before the user is treated as logged out. If memberId is
        // still empty, the login screen opens with request code 100 and nothing else is handled.
        if (FileBitmapUtils.isEmptyOrNull(memberId)) {
            loadMemberId();
        }
        if (FileBitmapUtils.isEmptyOrNull(memberId)) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 100);
            return;
        }
        // The memory-card row skips every merchant-status check and hands off straight to
        // MinePermissions.
        if (v.getId() == R.id.h_memory_card_lay) {
            MinePermissions.requestStoragePermissions(this);
            return;
        }
        // When needreplenishdata is "0" and a review status exists, a banner tap only toasts that
        // status. Any other banner tap falls through to the status checks below, where it can only
        // raise the bind or apply dialog, because no later case matches the banner. This branch
        // expects a cached status with data.
        if (v.getId() == R.id.replenish_banner) {
            String replenishstatus = PrefsHelper.getMerStatusResponse().getData().getReplenishstatus();
            if ("0".equals(PrefsHelper.getMerStatusResponse().getData().getNeedreplenishdata())) {
                if (!TextUtils.isEmpty(replenishstatus)) {
                    showToast("补充资料审核状态：" + PrefsHelper.getMerStatusResponse().getData().getReplenishstatus());
                    return;
                }
            }

        }
        Intent intent = null;
        // These rows open their screen as soon as the user is logged in, with no merchant-status
        // checks.
        switch (v.getId()) {
            case R.id.m_address_mgr:
                intent = new Intent(getActivity(), AddressMangeActivity.class);
                break;
            case R.id.h_add_info_lay:
                intent = new Intent(getActivity(), AddInfoActivity2.class);
                break;
            case R.id.h_feedback_lay:
                intent = new Intent(getActivity(), FeedBackActivity.class);
                break;
            case R.id.h_about_lay:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.h_setup_lay:
                intent = new Intent(getActivity(), SettingsActivity.class);
                break;
            case R.id.h_multi_merc_lay:
                intent = new Intent(getActivity(), MultiMercActivity.class);
                break;
            case R.id.h_trade_set_lay:
                intent = new Intent(getActivity(), TradeSetActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
            return;
        } else {
            // The remaining views need a cached status whose terminal is bound and whose merchant
            // application exists. The bind status is checked first, so a merchant that is both
            // unbound and unapplied sees only the binding prompt.
            MerStatusResponse merStatusResponse = PrefsHelper.getMerStatusResponse();
            if (merStatusResponse == null) {
                showToast("商户信息不存在，请退出重试！");
                return;
            }
            if ("0".equals(merStatusResponse.getData().getBindstatus())) {
                ((HomeTabActivity) requireActivity()).showIdentifyDialog("您尚未绑定终端，请先绑定！");
                return;
            } else if ("0".equals(merStatusResponse.getData().getAuthstatus())) {
                ((HomeTabActivity) requireActivity()).showIdentifyDialog("您尚未申请商户，请先申请商户！");
                return;
            }

            // Only the avatar and member block open a screen here; other views that pass the
            // checks do nothing more.
            switch (v.getId()) {
                case R.id.h_avatar:
                case R.id.h_member_info_lay:
                    intent = new Intent(getActivity(), NewMemberInfoActivity.class);
                    break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the cached status each time the tab becomes visible, so tips reflect changes
        // made while it was hidden.
        if (!hidden) {
            refreshMerchantStatus(PrefsHelper.getMerStatusResponse());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the storage request sent with code 10 by MinePermissions finish; that helper
        // ignores every other code.
        MinePermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Does nothing for a null response; otherwise requires data. getNeedmy() must also be non-null,
     * because equals is called on it.
     */
    public final void refreshMerchantStatus(MerStatusResponse response) {
        if (response == null) {
            return;
        }
        String needMY = response.getData().getNeedmy();
        // A needmy of "1" shows the add-info row, and any other value hides it.
        if (needMY.equals("1")) {
            addInfoLayout.setVisibility(View.VISIBLE);
        } else {
            addInfoLayout.setVisibility(View.GONE);
        }
        // The passed tip wins: when replenishpop is "1" the method returns, so the needs-data tip
        // is skipped even if needreplenishdata is also "1".
        if ("1".equals(response.getData().getReplenishpop())) {
            Objects.requireNonNull(getActivity());
            ((HomeTabActivity) getActivity()).showCertPassedTip(response.getData().getReplenishmsg());
            return;
        }

        if ("1".equals(response.getData().getNeedreplenishdata())) { // 需要补充资料
            Objects.requireNonNull(getActivity());
            ((HomeTabActivity) getActivity()).showCertExpiredTip(response.getData().getReplenishmsg());
        }
    }

    /**
     * EventBus subscriber whose event is unused; each call re-reads the cached merchant status.
     * With nothing cached nothing changes, so the login prompt set by loadMemberId stays. Any
     * exception, such as missing data, is printed and stops the update partway.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    public void setVipData(MerStateResponseEvent even) {
        try {
            MerStatusResponse vipInfo = PrefsHelper.getMerStatusResponse();
            if (vipInfo != null) {
                loginPromptText.setVisibility(View.GONE);
                vipInfoLayout.setVisibility(View.VISIBLE);

                // Sex "1" and "2" pick the male and female avatars; any other value leaves the
                // current image.
                if ("1".equals(vipInfo.getData().getSex())) {
                    avatarView.setImageResource(R.mipmap.my_photo_man);
                } else if ("2".equals(vipInfo.getData().getSex())) {

                    avatarView.setImageResource(R.mipmap.my_photo_female);

                }

                // An authstatus of "0" shows the unverified label instead of the formatted
                // merchant name.
                String merName = "0".equals(PrefsHelper.getMerStatusResponse().getData().getAuthstatus()) ? "未认证" : Constant.getMerName(vipInfo.getData().getName());

                nameText.setText(merName);
                mobileText.setText(Constant.getMerPhone(vipInfo.getData().getMobilenumber()));
                merchantCodeText.setText("商户号：" + vipInfo.getData().getMembercode());
                refreshMerchantStatus(vipInfo);

                String replenishstatus = PrefsHelper.getMerStatusResponse().getData().getReplenishstatus();
                // The banner and the add-info row take turns. With needreplenishdata "0" and a
                // non-empty review status, the banner shows that status and the row is disabled;
                // in every other case the banner is hidden and the row enabled. The row's
                // visibility was already set by refreshMerchantStatus above.
                if ("0".equals(PrefsHelper.getMerStatusResponse().getData().getNeedreplenishdata())) {
                    if (!TextUtils.isEmpty(replenishstatus)) {
                        replenishText.setText(replenishstatus);
                        addInfoLayout.setEnabled(false);
                        replenishBanner.setEnabled(true);
                        replenishBanner.setVisibility(View.VISIBLE);
                    } else {
                        replenishText.setText("");
                        addInfoLayout.setEnabled(true);
                        replenishBanner.setEnabled(false);
                        replenishBanner.setVisibility(View.GONE);
                    }
                } else {
                    replenishText.setText("");
                    addInfoLayout.setEnabled(true);
                    replenishBanner.setEnabled(false);
                    replenishBanner.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
