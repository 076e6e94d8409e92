/*
 * Runs a bottom-sheet picker where the user chooses a province, then a city, then a county, with
 * each level fetched from the server and shown in a single list under a row of tabs. Clicking an
 * item on the selected tab records its name and code, marks it checked, removes any deeper tabs,
 * adds and selects the next tab, and requests that level's children. The county click reports all
 * six values to the listener and dismisses the dialog. provinceList, cityList and countyList hold
 * the last response for each level, and displayedList is what the adapter shows; switching tabs
 * copies the matching cache into it. The close button reports a cancel instead.
 */
package com.braralia.admpos.ui.identify;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseDialog;
import com.braralia.admpos.entity.AddressInfo;
import com.braralia.admpos.entity.CityInfoResponse;
import com.braralia.admpos.entity.CountyInfoResponse;
import com.braralia.admpos.entity.ProviceResponse;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;
import app.util.ViewInjector;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;

import com.dianyin.refreshloadmore.ItemDivider;

public class DialogChooseArea extends BaseDialog {
    /**
     * Position of the tab the last click acted on; onItemClick re-reads the real selected position
     * before using it, so this mostly mirrors the tab that was just added.
     */
    public int tabIndex = 0;
    @ViewId(R.id.closeLayout)
    public RelativeLayout closeLayout;
    @ViewId(R.id.recyclerView)
    public SuperRefreshRecyclerView recyclerView;
    @ViewId(R.id.tabLayout)
    public TabLayout tabLayout;
    /**
     * Handed to the adapter at construction, so it is always refreshed in place by clear plus
     * addAll followed by notifyDataSetChanged, and the field is never reassigned.
     */
    public List<AddressInfo.DataBean.AddressinfoBean> displayedList = new ArrayList<>();
    /**
     * Level caches rebuilt from each server response. Only the matching load method clears one, so
     * a cache can still hold a previous parent's children until the new response arrives.
     */
    public List<AddressInfo.DataBean.AddressinfoBean> provinceList = new ArrayList<>();
    public List<AddressInfo.DataBean.AddressinfoBean> cityList = new ArrayList<>();
    public List<AddressInfo.DataBean.AddressinfoBean> countyList = new ArrayList<>();
    public AreaAdapter adapter;
    public AreaSelectListener listener;
    public Context context;
    /**
     * Start empty and are overwritten level by level. Reaching the county tab requires a city
     * click after the latest province click, so all three names and codes are current when the
     * listener fires.
     */
    public String provinceName = "", cityName = "", countyName = "";
    public String provinceCode = "", cityCode = "", countyCode = "";

    public DialogChooseArea(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_choose_area);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must come before initListeners, because that method calls adapter.setOnItemClickListener
        // and the adapter is only created here.
        setupRecyclerView();
        // Passing true selects the first tab, so it is the position onItemClick reads until a
        // province is chosen.
        tabLayout.addTab(tabLayout.newTab().setText("选择省"), true);
        tabIndex = 0;
        loadProvinces();
    }

    @Override
    public void initData() {
        setSize(1.0f, 0.65f, Gravity.BOTTOM);
        setWindowAnimation(R.style.dialog_anim_style);
    }

    @Override
    public void initListeners() {
        closeLayout.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map one-to-one onto the three caches. Adding a new tab with
                // select=true also lands here, so the freshly added level first shows whatever its
                // cache held before the load replaces it.
                displayedList.clear();
                switch (tab.getPosition()) {
                    case 0:
                        displayedList.addAll(provinceList);
                        break;
                    case 1:
                        displayedList.addAll(cityList);
                        break;
                    case 2:
                        displayedList.addAll(countyList);
                        break;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {
                try {
                    // The switch follows the tab the user is actually on, so clicking an earlier
                    // tab's list restarts the chain from that level.
                    tabIndex = tabLayout.getSelectedTabPosition();
                    switch (tabIndex) {
                        case 0:
                            // The chosen name replaces the prompt text on the current tab.
                            Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).setText(provinceList.get(position).getName());
                            // Drops the city and county tabs from a previous pass. Example: with 3
                            // tabs, removing index 2 then 1 leaves 1, so the second check is
                            // skipped; with 2 tabs only index 1 goes. Either way only the province
                            // tab remains before the city tab is added.
                            if (tabLayout.getTabCount() == 3) {
                                tabLayout.removeTabAt(2);
                                tabLayout.removeTabAt(1);
                            }
                            if (tabLayout.getTabCount() == 2) {
                                tabLayout.removeTabAt(1);
                            }
                            tabLayout.addTab(tabLayout.newTab().setText("选择市"), true);
                            tabIndex = 1;
                            // Selection is matched by name rather than position, so every entry
                            // sharing the clicked name would be checked together.
                            for (AddressInfo.DataBean.AddressinfoBean item : provinceList) {
                                if (item.getName().equals(provinceList.get(position).getName())) {
                                    item.setSelected(true);
                                } else {
                                    item.setSelected(false);
                                }
                            }
                            provinceName = provinceList.get(position).getName();
                            provinceCode = provinceList.get(position).getCode();
                            loadCities(provinceList.get(position).getCode());
                            break;
                        case 1: {
                            // Same pattern as the province case, one level down: only a county tab
                            // can exist beyond this one, so at most index 2 is removed before the
                            // new county tab is added.
                            Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).setText(cityList.get(position).getName());
                            if (tabLayout.getTabCount() == 3) {
                                tabLayout.removeTabAt(2);
                            }
                            tabLayout.addTab(tabLayout.newTab().setText("选择县"), true);
                            tabIndex = 2;
                            for (AddressInfo.DataBean.AddressinfoBean item : cityList) {
                                if (item.getName().equals(cityList.get(position).getName())) {
                                    item.setSelected(true);
                                } else {
                                    item.setSelected(false);
                                }
                            }
                            cityName = cityList.get(position).getName();
                            cityCode = cityList.get(position).getCode();
                            loadCounties(cityList.get(position).getCode());
                        }
                        break;
                        case 2: {
                            // No tab is added at the last level. The list is refilled so the new
                            // check mark shows, and the dialog closes only when a listener is set;
                            // without one it stays open on the county list.
                            Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).setText(countyList.get(position).getName());
                            for (AddressInfo.DataBean.AddressinfoBean item : countyList) {
                                if (item.getName().equals(countyList.get(position).getName())) {
                                    item.setSelected(true);
                                } else {
                                    item.setSelected(false);
                                }
                            }
                            countyName = countyList.get(position).getName();
                            countyCode = countyList.get(position).getCode();

                            displayedList.clear();
                            displayedList.addAll(countyList);
                            adapter.notifyDataSetChanged();

                            if (listener != null) {
                                listener.onAddressSelected(provinceName, cityName, countyName, provinceCode, cityCode, countyCode);
                                dismiss();
                            }
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void setupRecyclerView() {
        adapter = new AreaAdapter(displayedList);
        // Pull-to-refresh and load-more are both turned off; the list is filled only by the three
        // load methods.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreEnable(false);
        recyclerView.init(new LinearLayoutManager(context), null, null);
        // Dividers separate rows, with none drawn after the last item.
        ItemDivider itemDivider = new ItemDivider.DividerBuilder(context)
                .setHeight(R.dimen.divider_height)
                .setColor(R.color.divider_color)
                .setShowLastDivider(false)
                .build();
        recyclerView.addItemDecoration(itemDivider);
        recyclerView.setAdapter(adapter);
    }

    public final void loadProvinces() {
        // Shows a loading indicator that both callbacks dismiss, whether the request fails or
        // succeeds.
        showLoading("加载中", App.getContext());

        HttpUtils.RequestParam httpParams = new HttpUtils.RequestParam();
        // Every area request carries the logged-in member's id, so it needs a stored login
        // response.
        httpParams.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        HttpUtils.getInstance().setAction("GetProvinceInfo")
                .setCommonParams(httpParams).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                dismissLoading();
                try {
                    // Converts each province record into the shared AddressinfoBean shape,
                    // unselected, so one adapter can display all three levels.
                    ProviceResponse response = JsonUtil.fromJson(data, ProviceResponse.class);
                    provinceList.clear();
                    for (ProviceResponse.DataBean.ProvinceinfoBean pro : response.getData().getProvinceinfo()) {
                        AddressInfo.DataBean.AddressinfoBean bean = new AddressInfo.DataBean.AddressinfoBean();
                        bean.setCode(pro.getProvincecode());
                        bean.setName(pro.getProvincename());
                        bean.setSelected(false);
                        provinceList.add(bean);
                    }
                    displayedList.clear();
                    displayedList.addAll(provinceList);
                    adapter.notifyDataSetChanged();
                    // An empty result swaps in the no-data view; otherwise the list itself is
                    // shown.
                    if (displayedList.size() == 0) {
                        showEmptyView();
                    } else {
                        stopRefreshing();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void loadCities(final String provinceCode) {
        showLoading("加载中", App.getContext());

        HttpUtils.RequestParam httpParams = new HttpUtils.RequestParam();
        httpParams.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        // Cities are requested for the province code passed in, which onItemClick also stores in
        // the provinceCode field.
        httpParams.addParam("provincecode", provinceCode);
        HttpUtils.getInstance().setAction("GetCityInfo")
                .setCommonParams(httpParams).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                dismissLoading();
                try {
                    // Same conversion as loadProvinces: city records become unselected
                    // AddressinfoBeans in cityList, and displayedList is rebuilt from them.
                    CityInfoResponse response = JsonUtil.fromJson(data, CityInfoResponse.class);
                    cityList.clear();
                    for (CityInfoResponse.DataBean.CityinfoBean city : response.getData().getCityinfo()) {
                        AddressInfo.DataBean.AddressinfoBean bean = new AddressInfo.DataBean.AddressinfoBean();
                        bean.setCode(city.getCitycode());
                        bean.setName(city.getCityname());
                        bean.setSelected(false);
                        cityList.add(bean);
                    }
                    displayedList.clear();
                    displayedList.addAll(cityList);
                    adapter.notifyDataSetChanged();
                    if (displayedList.size() == 0) {
                        showEmptyView();
                    } else {
                        stopRefreshing();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void loadCounties(String cityCode) {
        showLoading("加载中", App.getContext());

        HttpUtils.RequestParam httpParams = new HttpUtils.RequestParam();
        httpParams.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        // Counties are requested for the clicked city's code.
        httpParams.addParam("citycode", cityCode);
        HttpUtils.getInstance().setAction("GetCountyInfo")
                .setCommonParams(httpParams).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                dismissLoading();
                try {
                    // County records are converted the same way; the list resets every check mark,
                    // and the county click re-marks the chosen one.
                    CountyInfoResponse response = JsonUtil.fromJson(data, CountyInfoResponse.class);
                    countyList.clear();
                    for (CountyInfoResponse.DataBean.CountyinfoBean county : response.getData().getCountyinfo()) {
                        AddressInfo.DataBean.AddressinfoBean bean = new AddressInfo.DataBean.AddressinfoBean();
                        bean.setCode(county.getCountycode());
                        bean.setName(county.getCountyname());
                        bean.setSelected(false);
                        countyList.add(bean);
                    }
                    displayedList.clear();
                    displayedList.addAll(countyList);
                    adapter.notifyDataSetChanged();
                    if (displayedList.size() == 0) {
                        showEmptyView();
                    } else {
                        stopRefreshing();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public final void showEmptyView() {
        // A fresh empty view is inflated and set on each call.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_no_data, null);
        recyclerView.setEmptyView(emptyView);
        recyclerView.showEmpty(null);
    }

    public final void stopRefreshing() {
        recyclerView.showData();
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first. The close button always dismisses the dialog and
        // reports onCancel only when a listener is set.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.closeLayout:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    // Adapter Class
    public static class AreaAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, AddressInfo.DataBean.AddressinfoBean> {
        /**
         * Shares the list it is given, and DialogChooseArea passes displayedList here.
         */
        public AreaAdapter(List<AddressInfo.DataBean.AddressinfoBean> itemList) {
            super(itemList);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Each row is an item_area layout wrapped in AreaViewHolder, whose fields are injected
            // in its constructor.
            return new AreaViewHolder(inflater.inflate(R.layout.item_area, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int i, AddressInfo.DataBean.AddressinfoBean data) {
            // The cast holds because onCreateViewHolder only ever creates AreaViewHolder.
            AreaViewHolder viewHolder = (AreaViewHolder) baseViewHolder;
            viewHolder.nameText.setText(data.getName());
            // The check box reflects the selected flag that onItemClick sets, so a rebind is
            // needed before a new selection shows.
            viewHolder.checkBox.setChecked(data.isSelected());
        }
    }

    public static class AreaViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @ViewId(R.id.nameText)
        public TextView nameText;
        @ViewId(R.id.checkBox)
        public CheckBox checkBox;

        public AreaViewHolder(View view) {
            super(view);
            // Fills the @ViewId fields from the inflated row; onBindViewHolder reads both of them.
            ViewInjector.inject(this, view);
        }
    }

    /**
     * The callback is a class rather than an interface, so a caller overrides only the methods it
     * needs.
     */
    public static class AreaSelectListener {
        /**
         * Arguments arrive as the three names followed by the three codes, in province, city,
         * county order.
         */
        public void onAddressSelected(String proviceName, String cityName, String countyName, String provicecode, String citycode, String countycode) {
            // Callers are expected to override this.
            throw null;
        }

        /**
         * By default nothing happens on close; the dialog still dismisses itself.
         */
        public void onCancel() {
        }
    }
}
