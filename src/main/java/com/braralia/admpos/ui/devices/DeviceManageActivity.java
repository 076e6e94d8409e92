/*
 * Lists the terminals bound to the logged-in member. The user can open a separate screen to bind a
 * new terminal, or unbind an existing one after a confirmation dialog. The terminals list is
 * created once in setupList and shared with the adapter, so each load clears and refills it in
 * place and then notifies the adapter. loadTerminals runs at startup, from the list's load
 * callback, when the bind screen returns RESULT_OK, and after a successful unbind. initViews calls
 * setupList before the first load because the response callback uses terminals and adapter.
 */
package com.braralia.admpos.ui.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.entity.DeviceInfoResponse;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.ui.identify.BindDeviceActivity;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtil;
import app.util.ViewId;
import app.util.ClickThrottle;
import app.util.PrefsHelper;
import com.dianyin.refreshloadmore.OnLoadMoreListener;

public class DeviceManageActivity extends BaseActivity {

    @ViewId(R.id.refreshRecycler)
    public SuperRefreshRecyclerView refreshRecycler;
    @ViewId(R.id.bindLayout)
    public RelativeLayout bindLayout;
    @ViewId(R.id.emptyLayout)
    public LinearLayout emptyLayout;
    @ViewId(R.id.bindButton)
    public TextView bindButton;

    public void back(View view) {
        onBackPressed();
    }

    public DeviceAdapter adapter;
    public List<DeviceInfoResponse.DataBean.TerminalInfoBean> terminals;

    @Override
    public void initData() {
        // Only sets the layout; the views bound through @ViewId and used by the later setup
        // methods come from this layout.
        setContentView(R.layout.activity_device_manage);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupList();
        loadTerminals();
    }

    @Override
    public void initListeners() {
        // The button and its surrounding layout both route to onClick below, which opens the same
        // bind screen.
        bindButton.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that arrive within the throttle interval are dropped, so a double tap does not open
        // the bind screen twice.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        if (v.getId() == R.id.bindButton || v.getId() == R.id.bindLayout) {
            startActivityForResult(new Intent(this, BindDeviceActivity.class), 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK reloads the list. A cancelled bind
        // screen leaves the current rows as they are.
        if (resultCode == RESULT_OK) {
            loadTerminals();
        }
    }

    public final void loadTerminals() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The member id is read from the stored login response, so this call expects a saved login
        // with data present.
        requestParam.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance().setAction("GetMyTerminal").setCommonParams(requestParam).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissLoading();
                // Failure and success both close the loading dialog and stop the refresh
                // indicator, so neither one stays on screen.
                refreshRecycler.setRefreshing(false);
            }

            @Override
            public void onHttpSuccess(String value) {
                super.onHttpSuccess(value);
                dismissLoading();
                refreshRecycler.setRefreshing(false);
                DeviceInfoResponse response = JsonUtil.fromJson(value, DeviceInfoResponse.class);
                // A reply that does not parse gives null and is ignored like any other failure.
                if (response != null && "00".equals(response.getStatus())) {
                    terminals.clear();
                    terminals.addAll(response.getData().getTerminalInfo());
                    adapter.notifyDataSetChanged();
                    // The empty layout is toggled only when the status is "00". Any other status
                    // keeps the old rows and the old visibility.
                    if (terminals.size() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    public final void setupList() {
        terminals = new ArrayList<>();
        adapter = new DeviceAdapter(terminals);
        // Load-more is switched off. The listener passed to init still calls loadTerminals, which
        // replaces the whole list instead of appending to it.
        refreshRecycler.setLoadingMoreEnable(false);
        refreshRecycler.init(new LinearLayoutManager(this), new OnLoadMoreListener() {
            @Override
            public void onLoad() {
                loadTerminals();
            }
        }, null);
        refreshRecycler.setAdapter(adapter);
        adapter.setListener(new DeviceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(DeviceInfoResponse.DataBean.TerminalInfoBean info, int position) {
                super.onItemClick(info, position);
                // Only the serial number is passed on, because the unbind request identifies the
                // terminal by it alone.
                showUnbindDialog(info.getTerminalsn());
            }
        });
    }

    public TipDialog unbindDialog;

    public final void showUnbindDialog(String sn) {
        // The dialog is built once and then reused. Each call replaces its listener, so Confirm
        // always acts on the serial number from the latest tap.
        if (unbindDialog == null)
            unbindDialog = new TipDialog(this);
        unbindDialog.setMessage("确认解绑当前设备吗？");
        unbindDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // The dialog is closed before the request starts, so it is gone before the loading
                // dialog appears.
                unbindDialog.dismiss();
                unbindTerminal(sn);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                unbindDialog.dismiss();
            }
        });
        unbindDialog.show();
    }

    public final void unbindTerminal(String terminalsn) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParam.addParam("terminalsn", terminalsn);
        showLoadingDialog("正在解绑", this);
        HttpUtils.getInstance().setAction("UnBindTerminal").setCommonParams(requestParam).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String value) {
                super.onHttpSuccess(value);
                // A null result makes result.getMsg() throw inside this try, and the exception is
                // only logged. The dismissLoading call after the block still runs, so every reply
                // closes the loading dialog.
                try {
                    ResponseResult result = JsonUtil.fromJson(value, ResponseResult.class);
                    showToast(result.getMsg());
                    if ("00".equals(result.getStatus())) {
                        // The server message is toasted whatever the status. On "00" the reload
                        // opens its own loading dialog, and that dialog is closed by the reload's
                        // callback.
                        loadTerminals();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }
        });
    }
}
