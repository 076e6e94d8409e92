/*
 * Lists the merchants linked to the logged-in member and lets the user switch to one. `onResume`
 * and pull-to-refresh both call `loadMembers`, which empties the shared `merchantItems` list and
 * refills it from `GetAllMemberByMobile`. Because the adapter holds that same list,
 * `notifyDataSetChanged` redraws it. Tapping an item's switch button sends `CutMember`. On status
 * "00", files in the app's files directory are cleared through `FileBitmapUtils`, the returned
 * login is saved, and the home screen opens after half a second.
 */
package com.braralia.admpos.ui.account.change;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.LoginResponse;
import com.braralia.admpos.entity.MultiMercResponse;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import com.dianyin.refreshloadmore.OnRefreshListener;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class MultiMercActivity extends BaseActivity {

    @ViewId(R.id.merchant_list)
    public SuperRefreshRecyclerView merchantList;

    /**
     * This is the same list instance the adapter was built with, so it must be changed in place
     * rather than reassigned.
     */
    public List<MultiMercResponse.DataBean.MemberInfoBean> merchantItems;
    public MultiMercAdapter merchantAdapter;

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // `loadMembers` dereferences `merchantItems` and `merchantAdapter`, so both have to be
        // created here before the first load.
        initRecyclerView();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_multi_merc);
    }

    @Override
    public void initListeners() {
    }

    /**
     * 切换商户ID的接口请求
     *
     * @param memberId 被切换的用户ID
     */
    public final void requestSwitchMember(String memberId) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // "oldmemberid" is the member currently stored, and "newmemberid" is the one whose switch
        // button was tapped.
        params.addParam("oldmemberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("newmemberid", memberId);
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance()
                .setAction("CutMember")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        try {
                            LoginResponse loginResponse = JsonUtil.fromJson(response, LoginResponse.class);
                            if ("00".equals(loginResponse.getStatus())) {
                                // Local files are cleared before the new login is saved, so
                                // nothing from the previous merchant is left for the next screen.
                                // A non-"00" status only toasts the message, and a parse failure
                                // is only logged.
                                FileBitmapUtils.deleteFilesExceptApk(getFilesDir());
                                applySwitchedLogin(loginResponse);
                            } else {
                                dismissLoading();
                                showToast(loginResponse.getMsg());
                            }
                        } catch (Exception e) {
                            dismissLoading();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载用户列表
     */
    public final void loadMembers() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        showLoadingDialog("加载中", this);
        // The list is emptied and redrawn before the request goes out. A failed request therefore
        // leaves it empty, and the exception path shows no empty view.
        merchantItems.clear();
        merchantAdapter.notifyDataSetChanged();
        HttpUtils.getInstance()
                .setAction("GetAllMemberByMobile")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        stopRefreshing();
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        stopRefreshing();
                        try {
                            MultiMercResponse merchantResponse = JsonUtil.fromJson(response, MultiMercResponse.class);
                            // A non-"00" status or an empty member list shows the empty layout. An
                            // exception while parsing is only logged, and the cleared list stays
                            // as it is.
                            if (merchantResponse.getStatus().equals("00")) {
                                List<MultiMercResponse.DataBean.MemberInfoBean> members = merchantResponse.getData().getMemberInfo();
                                if (members.size() != 0) {
                                    merchantItems.addAll(members);
                                    if (merchantItems.size() != 0) {
                                        merchantList.showData();
                                        merchantAdapter.notifyDataSetChanged();
                                    } else {
                                        showEmptyView();
                                    }
                                } else {
                                    showEmptyView();
                                }
                            } else {
                                showEmptyView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        // Pull-to-refresh reloads the whole list. Load-more is switched off, so refresh and
        // `onResume` are the only ways to reload.
        merchantList.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        }, null);
        merchantList.setLoadingMoreEnable(false);
        merchantItems = new ArrayList<>();
        merchantAdapter = new MultiMercAdapter(merchantItems, this);
        merchantList.setAdapter(merchantAdapter);
        merchantList.showData();
        // The adapter reports the tapped member, and only its memberid is used for the switch
        // request.
        merchantAdapter.setItemClickListener(new MultiMercAdapter.ItemClickListener() {
            @Override
            public void onItemClick(MultiMercResponse.DataBean.MemberInfoBean member, int position) {
                super.onItemClick(member, position);
                requestSwitchMember(member.getMemberid());
            }
        });
    }

    /**
     * The list is requested again every time the screen returns to the foreground, including the
     * first time it is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMembers();
    }

    /**
     * 返回主页面
     */
    public final void goHome() {
        Intent intent = new Intent(MultiMercActivity.this, HomeTabActivity.class);
        // `CLEAR_TOP` removes activities above an existing `HomeTabActivity` in the task, and this
        // screen then finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 保存切换后的登录数据，稍后返回主页面
     *
     * @param loginResponse 回调数据
     */
    public final void applySwitchedLogin(LoginResponse loginResponse) {
        // The new login is saved first, so later screens and the adapter's current-member check
        // see the switched member. The quit-confirm flag is reset to "0".
        PrefsHelper.setLoginResponse(loginResponse);
        PrefsHelper.setQuitConfirm("0");
        showLoadingDialog("切换成功", this);
        // The "切换成功" dialog stays up for 500 ms before going home. Posting through the list view
        // runs the delayed step on the main thread.
        merchantList.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                goHome();
            }
        }, 500);
    }

    /**
     * 显示空布局
     */
    public final void showEmptyView() {
        // A new empty view is inflated on every call and replaces the previous one.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        merchantList.setEmptyView(emptyView);
        merchantList.showEmpty(null);
    }

    /**
     * 停止刷新
     */
    public final void stopRefreshing() {
        // `setRefreshing(false)` is called only when a refresh is actually running, so loads
        // started from `onResume` leave the indicator untouched.
        if (merchantList.isRefreshing()) {
            merchantList.setRefreshing(false);
        }
    }
}
