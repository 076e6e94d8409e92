/*
 * Hosts the scan-trade tab: today's and history trade lists in a pager under sliding tabs, an
 * order-number field that a QR scan can fill, and a query button that opens the trade detail
 * screen for the entered number. A long press on the title toggles a hidden panel. The
 * supplementary-data tips are shown from the cached merchant status on creation and again whenever
 * the tab becomes visible.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.trade.list.HistoryTradeFragment;
import app.trade.list.TodayTradeFragment;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.dianyin.segment.SlidingTabLayout;
import com.braralia.admpos.R;
import com.braralia.admpos.entity.MerStatusResponse;
import com.braralia.admpos.entity.ScanConfig;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.ui.trade.TradeDetailActivity;
import com.braralia.admpos.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Objects;

import app.base.BaseFragment;
import app.util.LongPressHelper;
import app.util.PrefsHelper;
import app.util.ViewId;

public class ScanTradeFragment extends BaseFragment {

    @ViewId(R.id.tabLayout)
    public SlidingTabLayout tabLayout;
    @ViewId(R.id.vp_home)
    public ViewPager viewPager;
    @ViewId(R.id.s_t_title)
    public TextView titleText;
    @ViewId(R.id.s_t_order_no)
    public ClearEditText orderInput;
    @ViewId(R.id.s_t_scan_lay)
    public TextView scanButton;
    @ViewId(R.id.s_t_qurey_trade_lay)
    public TextView queryButton;
    @ViewId(R.id.single_panel)
    public LinearLayout hiddenPanel;
    /**
     * Titles for today's and history trades, in the same order as the fragments added in
     * onViewCreated; index 0 is the default tab.
     */
    public static String[] tabTitles = {"实时交易", "历史交易"};

    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set in onViewCreated from the QrManager instance configured with ScanConfig.configQR; the
     * scan button reads it through getQrManager.
     */
    public QrManager qrManager;
    public static QrManager getQrManager(ScanTradeFragment fragment) {
        return fragment.qrManager;
    }
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        qrManager = QrManager.getInstance().init(ScanConfig.configQR);

        // The add order must match tabTitles, because the tab layout pairs titles and fragments by
        // position.
        fragments.add(new TodayTradeFragment());
        fragments.add(new HistoryTradeFragment());

        tabLayout.setViewPager(viewPager, tabTitles, getActivity(), fragments);//绑定了viewPager
        tabLayout.setIndicatorCornerRadius(5);//设置tab的底部指示器的圆角
        tabLayout.setCurrentTab(0);//默认第一个

        // The panel starts hidden, and only the title long press reveals it.
        hiddenPanel.setVisibility(View.GONE);

        showReplenishPrompt(PrefsHelper.getMerStatusResponse());
    }

    @Override
    public void initLayout() {
        setLayoutId(R.layout.fragment_scan_trade);
    }

    /**
     * 显示补充资料提示
     */
    public final void showReplenishPrompt(MerStatusResponse response) {
        // Same priority as the mine tab: the "passed" tip wins over the "needs data" tip. A null
        // response does nothing; null data throws.
        if (response == null) {
            return;
        }
        if ("1".equals(response.getData().getReplenishpop())) {
            Objects.requireNonNull(getActivity());
            ((HomeTabActivity) getActivity()).showCertPassedTip(response.getData().getReplenishmsg());
        } else if ("1".equals(response.getData().getNeedreplenishdata())) { // 需要补充资料
            Objects.requireNonNull(getActivity());
            ((HomeTabActivity) getActivity()).showCertExpiredTip(response.getData().getReplenishmsg());
        }
    }

    @Override
    public void setListeners() {
        // LongPressHelper is given 5000 as its press setting. Each time the listener fires, the
        // panel flips between visible and gone, and the press is reported as consumed.
        LongPressHelper.setLongPressListener(new Handler(), titleText, 5000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (hiddenPanel.getVisibility() == View.VISIBLE) {
                    hiddenPanel.setVisibility(View.GONE);
                    return true;
                }
                hiddenPanel.setVisibility(View.VISIBLE);
                return true;
            }
        });
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up while the scanner runs; a successful scan dismisses
                // it and puts the scanned content in the order field, ready for the query button.
                showLoading("请稍后", getActivity());

                getQrManager(ScanTradeFragment.this).startScan(getActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
                        dismissLoading();
                        orderInput.setText(result.content);
                    }
                });
            }
        });

        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a field holding only spaces counts as empty and shows
                // the prompt. The trimmed value goes to the detail screen as the "orderNumber"
                // extra.
                String trim = orderInput.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入平台订单号");
                    return;
                }
                Intent intent = new Intent(getActivity(), TradeDetailActivity.class);
                intent.putExtra("orderNumber", trim);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks the cached status each time the tab is shown, so a tip can appear again after
        // the user switches tabs.
        if (!hidden) {
            showReplenishPrompt(PrefsHelper.getMerStatusResponse());
        }

    }
}
