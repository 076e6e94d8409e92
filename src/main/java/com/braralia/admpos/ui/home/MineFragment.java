/*
 * Shows the signed-in merchant's profile tab (name, phone, wallet balance, avatar and
 * merchant-type badge), reading everything from responses cached in PrefsHelper instead of
 * fetching them here. setMineData takes memberid from the cached login, and setVipData repaints
 * the profile from the cached merchant status, both at creation and as the EventBus subscriber for
 * MerStateResponseEvent. Each click passes through gates in onClick in this order: login, then
 * authentication, then a one-time supplementary-info tip, then a click throttle, and only then
 * opens a screen. The customer-service entry goes through MineFragmentPermissionsDispatcher, which
 * calls back into this fragment once the storage permissions are settled.
 */
package com.braralia.admpos.ui.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseFragment;
import com.braralia.admpos.config.Constant;
import com.braralia.admpos.entity.LoginResponse;
import com.braralia.admpos.entity.MerStatusResponse;
import com.braralia.admpos.ui.AboutActivity;
import com.braralia.admpos.ui.AddressMangeActivity;
import com.braralia.admpos.ui.FeedBackActivity;
import com.braralia.admpos.ui.MemberInfoActivity;
import com.braralia.admpos.ui.account.AddInfoActivity;
import com.braralia.admpos.ui.account.LoginActivity;
import com.braralia.admpos.ui.account.SettingsActivity;
import com.braralia.admpos.ui.card.SettleCardDataActivity;
import com.braralia.admpos.ui.devices.DeviceManageActivity;
import com.braralia.admpos.ui.helpcter.HelpCenterActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import app.util.ClickThrottle;
import app.util.PrefsHelper;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.admpos.widget.customwebview.KeFuWebviewActivity;
import com.braralia.admpos.widget.face.event.MerStateResponseEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//我的
public class MineFragment extends BaseFragment {
    /**
     * Visible only when the cached status has Isaddinformation equal to "1"; onResume and
     * setVipData both apply that rule.
     */
    @Inject(R.id.llAddInfo)
    LinearLayout llAddInfo;

    @Inject(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Inject(R.id.ivAvatar)
    ImageView ivAvatar;
    @Inject(R.id.tvBtnLogin)
    TextView tvBtnLogin;//登录文本
    @Inject(R.id.llPersonal)
    LinearLayout llPersonal;//包括个人账号信息
    @Inject(R.id.tvName)
    TextView tvName;
    @Inject(R.id.tvPhone)
    TextView tvPhone;
    @Inject(R.id.tvWalletBalance)
    TextView tvWalletBalance;

    @Inject(R.id.ivMembertype)
    ImageView ivMembertype;//用户账户类型 微小 快速标签


    @Inject(R.id.llMineData)
    LinearLayout llMineData;//我的资料
    @Inject(R.id.rlAboutUs)
    LinearLayout rlAboutUs;//关于我们
    @Inject(R.id.llBankCard)
    LinearLayout llBankCard;//银行卡账户
    @Inject(R.id.rlSettings)
    LinearLayout rlSettings;//设置
    @Inject(R.id.rlAdvice)
    LinearLayout rlAdvice;//意见反馈
    @Inject(R.id.llDeviceManage)
    LinearLayout llDeviceManage;//设备管理


    @Inject(R.id.rlContactService)
    LinearLayout rlContactService;//联系客服

    @Inject(R.id.rlHelp)
    LinearLayout rlHelp;//帮助中心
    @Inject(R.id.llAddressManage)
    LinearLayout llAddressManage;//我的地址管理



    /**
     * Empty or null means not logged in: onClick then opens LoginActivity, so setMineData must
     * refresh this before clicks are handled.
     */
    String memberid = "";
    //用户认证结果 1实名认证成功
    String authState = "";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_mine);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Registers so that setVipData receives MerStateResponseEvent posts; the matching
        // unregister is in onDestroy, so the fragment stays subscribed for its whole lifetime.
        EventBus.getDefault().register(this);
        setMineData();
        // The argument is unused because setVipData reads only the cache, so passing null here is
        // enough for the first paint.
        setVipData(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume so that memberid follows a login or logout made on another
        // screen, such as LoginActivity.
        setMineData();
        // Only the supplementary-info row is refreshed here; with no status cached, the row keeps
        // its previous visibility.
        if (PrefsHelper.getMerStatusResponse() != null) {
            if ("1".equals(PrefsHelper.getMerStatusResponse().getData().getIsaddinformation())) {
                llAddInfo.setVisibility(View.VISIBLE);
            } else {
                llAddInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSetListener() {
        llAddInfo.setOnClickListener(this);
        tvBtnLogin.setOnClickListener(this);
        llMineData.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlContactService.setOnClickListener(this);

        rlAboutUs.setOnClickListener(this);
        rlAdvice.setOnClickListener(this);

        llBankCard.setOnClickListener(this);
        rlSettings.setOnClickListener(this);

        llDeviceManage.setOnClickListener(this);
        llAddressManage.setOnClickListener(this);

        // Pull-to-refresh is decided here from the login state at the time listeners are set; with
        // no login cached it stays disabled.
        if (PrefsHelper.getLoginResponse() == null) {
            swiperefreshlayout.setEnabled(false);
        } else {
            swiperefreshlayout.setColorSchemeResources(R.color.main_color);
            swiperefreshlayout.setEnabled(true);
            swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                // Asks the host activity to refetch member status; the spinner is stopped in
                // setVipData, and the cast needs the host to be a HomeTabActivity.
                @Override
                public void onRefresh() {
                    ((HomeTabActivity) Objects.requireNonNull(getActivity())).fetchMemberStatus();
                }
            });
        }

    }

    /*
     * 我的资料信息
     * */
    private void setMineData() {
        try {
            LoginResponse loginData = PrefsHelper.getLoginResponse();
            // With no cached login, this shows the login button, hides the personal block and
            // clears memberid; the logged-in branch only sets memberid, and setVipData applies the
            // opposite visibilities.
            if (PrefsHelper.getLoginResponse() == null) {
                tvBtnLogin.setVisibility(View.VISIBLE);
                llPersonal.setVisibility(View.GONE);
                memberid = "";
            } else {
                memberid = loginData.getData().getMemberid();
            }
        } catch (Exception e) {
            // Any exception, such as a login response without data, is printed and swallowed, so
            // memberid keeps its previous value.
            e.printStackTrace();
        }
    }


    /**
     * The event carries nothing that is read here; it only signals that the cached status may have
     * changed.
     */
    @Subscribe
    public void setVipData(MerStateResponseEvent responseEvent) {
        try {
            // The spinner is stopped first, so it stops even when no status is cached or a later
            // step throws.
            swiperefreshlayout.setRefreshing(false);
            final MerStatusResponse merstatusData = PrefsHelper.getMerStatusResponse();
            // With no status cached, nothing else changes, so a logged-out user keeps the view
            // that setMineData set.
            if (merstatusData != null) {
                tvBtnLogin.setVisibility(View.GONE);
                llPersonal.setVisibility(View.VISIBLE);
                authState = merstatusData.getData().getAuthstatus();//0:未认证 1：实名认证
                // An authstatus other than "0" or "1" leaves the previous name text in place.
                if ("0".equals(authState)) {//0:未认证 1：实名认证
                    //姓名 未认证
                    tvName.setText("未认证");
                } else if ("1".equals(authState)) {//0:未认证 1：实名认证
                    //姓名 已认证
                    tvName.setText(Constant.getMerName(merstatusData.getData().getName()));
                }
                tvPhone.setText(Constant.getMerPhone(merstatusData.getData().getMobilenumber()));

                // Shows the amount formatted by FileBitmapUtils.formatAmount followed by 元.
                tvWalletBalance.setText(String.format("%s元", FileBitmapUtils.formatAmount(merstatusData.getData().getBalance())));

                //头像 性别1男2女

                if ("1".equals(merstatusData.getData().getSex())) {
                    ivAvatar.setImageResource(R.mipmap.icon_avatar_man);
                } else if ("2".equals(merstatusData.getData().getSex())) {
                    ivAvatar.setImageResource(R.mipmap.icon_avatar_girl);
                }
                if ("1".equals(merstatusData.getData().getIsaddinformation())) {
                    llAddInfo.setVisibility(View.VISIBLE);
                } else {
                    llAddInfo.setVisibility(View.GONE);
                }

                // A membertype other than "1" or "2" leaves the badge unchanged.
                if ("1".equals(merstatusData.getData().getMembertype())) {
                    //商戶類型  1：微小商戶 2：快速商戶
                    ivMembertype.setImageResource(R.mipmap.icon_mer_small);
                } else if ("2".equals(merstatusData.getData().getMembertype())) {
                    ivMembertype.setImageResource(R.mipmap.icon_mer_fast);
                }

            }
        } catch (Exception e) {
            // Because everything is in one try block, a failure part way through leaves the views
            // only partly updated.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The login check comes first, so every row, settings included, needs a login; for
        // example, memberid "" opens LoginActivity with request code 100 and stops.
        if (FileBitmapUtils.isEmptyOrNull(memberid)) {
            ///没有登陆
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 100);
            return;
        }
        // Settings and supplementary info are handled before the authentication check below, so an
        // unverified merchant can still open them.
        if (v.getId() == R.id.rlSettings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return;
        }

        if (v.getId() == R.id.llAddInfo) {
            startActivity(new Intent(getActivity(), AddInfoActivity.class));
            return;
        }
        // An authstatus of "0" shows the host's identify dialog and ends the click.
        String aS = Objects.requireNonNull(PrefsHelper.getMerStatusResponse()).getData().getAuthstatus();//0:未认证 1：实名认证
        if ("0".equals(aS)) {
            ((HomeTabActivity) Objects.requireNonNull(getActivity())).showIdentifyDialog("您尚未申请商户，请先申请商户！");
            return;
        } else if ("1".equals(PrefsHelper.getMerStatusResponse().getData().getIsaddinformation())) {
            //需要补录资料，只提示一次
            if (HomeTabActivity.isShowAddInfoMine) {
                // The static flag is cleared before the tip is shown, so only the first gated
                // click shows the tip and later clicks fall through to navigation.
                HomeTabActivity.isShowAddInfoMine = false;
                ((HomeTabActivity) Objects.requireNonNull(getActivity())).showAuthFailedTip();
                return;
            }

        }

        // When isIntervalPassed returns false, the click does nothing.
        if (ClickThrottle.isIntervalPassed()) {
            switch (v.getId()) {
                case R.id.llMineData://我的资料
                    startActivity(new Intent(getActivity(), MemberInfoActivity.class));
                    break;
                case R.id.rlHelp://帮助中心
                    startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                    break;
                case R.id.rlContactService://连接客服
                    // If storage permission is already held, the page opens at once; otherwise
                    // permission is requested and the flow resumes in onRequestPermissionsResult.
                    MineFragmentPermissionsDispatcher.getWritePermissionrefuseWritePermissionWithPermissionCheck(this);

                    break;

                case R.id.rlAboutUs://关于我们
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    break;

                case R.id.rlAdvice://意见反馈
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                    break;

                case R.id.llBankCard://银行卡账号
                    startActivity(new Intent(getActivity(), SettleCardDataActivity.class));
                    break;

                case R.id.llDeviceManage://设备管理
                    startActivity(new Intent(getActivity(), DeviceManageActivity.class));
                    break;

                case R.id.llAddressManage://地址管理
                    startActivity(new Intent(getActivity(), AddressMangeActivity.class));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 读写权限已获得，打开客服页面
     */
    void getWritePermissionrefuseWritePermission() {
        //连接客服
        Intent intent = new Intent(getActivity(), KeFuWebviewActivity.class);
        // The dispatcher calls this once both storage permissions are held; it is package-private
        // so the dispatcher in the same package can reach it.
        Bundle bundle = new Bundle();
        // The page address is passed to KeFuWebviewActivity under the key "urlKey".
        bundle.putString("urlKey", "https://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher match request code 10 and then either open the
        // page or call refuseWritePermission.
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //申请权限被拒绝
    void refuseWritePermission() {
        // Reached only when permission is denied and no rationale will be shown; it opens the
        // settings dialog labelled with the storage permission name.
        showOpenSettingDialog("内存卡读写", getActivity());
    }
}
