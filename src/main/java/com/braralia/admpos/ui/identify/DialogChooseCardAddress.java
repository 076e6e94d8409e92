/*
 * Shows a bottom dialog where the user picks a province and then a city, with both lists fetched
 * from the server. initViews sets up the adapter, adds the first tab and requests provinces. Each
 * response is mapped into shared AddressInfo beans in provinces or cities and copied into items,
 * which the adapter renders. Tapping a province labels tab 0, opens tab 1 and requests that
 * province's cities. Tapping a city reports both names and codes through callback and closes the
 * dialog. Switching tabs swaps items between the two lists, and the close button reports a cancel.
 */
package com.braralia.admpos.ui.identify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;
import app.util.ViewInjector;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseDialog;
import com.braralia.admpos.entity.AddressInfo;
import com.braralia.admpos.entity.CityInfoResponse;
import com.braralia.admpos.entity.ProviceResponse;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.ItemDivider;

public class DialogChooseCardAddress extends BaseDialog {
    public Context context;
    @ViewId(R.id.id_rr_close)
    public RelativeLayout closeView;
    @ViewId(R.id.tab_layout)
    public TabLayout tabLayout;
    @ViewId(R.id.recycler_view)
    public SuperRefreshRecyclerView recyclerView;

    public AddressAdapter adapter;

    /**
     * The list handed to the adapter; code refreshes it by clearing, refilling from provinces or
     * cities, then notifying the adapter.
     */
    public List<AddressInfo.DataBean.AddressinfoBean> items = new ArrayList<>();

    /**
     * May be null; then neither close nor a city pick notifies anyone, and a city pick leaves the
     * dialog open.
     */
    public AddressCallback callback;

    /**
     * Hold the last server results, so selected flags survive switching tabs until the next fetch
     * rebuilds the list.
     */
    public List<AddressInfo.DataBean.AddressinfoBean> provinces = new ArrayList<>();
    public List<AddressInfo.DataBean.AddressinfoBean> cities = new ArrayList<>();

    /**
     * Filled on a province tap and passed to the callback together with the city values.
     */
    public String provinceName = "";
    public String cityName = "";

    public String provinceCode = "";
    public String cityCode = "";


    /**
     * Empty means the default action names are used; they must be set before the matching request
     * is made.
     */
    public String provinceApiName = "";
    public String cityApiName = "";


    /**
     * 0 means provinces and 1 means cities; each item click reloads it from the selected tab.
     */
    public int tabIndex = 0;

    public DialogChooseCardAddress(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_choose_card_address_layout);
    }

    @Override
    public void initListeners() {
        closeView.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Only two tabs are ever added, so any other position would leave the list empty.
                items.clear();
                switch (tab.getPosition()) {
                    case 0:
                        items.addAll(provinces);
                        break;
                    case 1:
                        items.addAll(cities);
                        break;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Cancel is reported before dismissing, so the receiver runs while the dialog is still
            // showing.
            case R.id.id_rr_close:
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        setSize(1.0f, 0.65f, Gravity.BOTTOM);
        setWindowAnimation(R.style.Theme_DSS_Dialog_Slide_Up);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initAdapter();
        // The placeholder text is replaced by the province name once one is picked.
        tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
        tabIndex = 0;
        getProvinceInfo();
    }

    public final void initAdapter() {
        //适配器
        adapter = new AddressAdapter(items);
        // Both lists arrive in a single request, so pull-to-refresh and load-more are turned off.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreEnable(false);
        recyclerView.init(new LinearLayoutManager(context), null, null);
        ItemDivider divider = new ItemDivider.DividerBuilder(context)
                .setHeight(R.dimen.sw_lib_1)
                .setColor(R.color.sw_lib_app_line_gray_1)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                try {
                    // The position indexes the list behind the selected tab, because items always
                    // mirrors provinces on tab 0 and cities on tab 1.
                    tabIndex = tabLayout.getSelectedTabPosition();
                    switch (tabIndex) {
                        case 0:
                            Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).setText(provinces.get(position).getName());

                            // The first province pick creates tab 1 already selected. Later picks
                            // reselect tab 1 and reset its text, so a city label from an earlier
                            // province does not remain.
                            if (tabLayout.getTabCount() == 1) {
                                tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
                            } else {
                                Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                                Objects.requireNonNull(tabLayout.getTabAt(1)).setText("请选择");
                            }

                            tabIndex = 1;

                            // Marks by name equality, so if two entries were both named X, tapping
                            // either would check both.
                            for (AddressInfo.DataBean.AddressinfoBean addressInfo : provinces) {
                                if (addressInfo.getName().equals(provinces.get(position).getName())) {
                                    addressInfo.setSelected(true);
                                } else {
                                    addressInfo.setSelected(false);
                                }
                            }
                            provinceName = provinces.get(position).getName();
                            provinceCode = provinces.get(position).getCode();
                            // Cities are looked up by the province code, not its name; the
                            // response replaces items with the new cities.
                            getCityInfo(provinces.get(position).getCode());
                            break;
                        case 1:
                            Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).setText(cities.get(position).getName());

                            for (AddressInfo.DataBean.AddressinfoBean addressInfo : cities) {
                                if (addressInfo.getName().equals(cities.get(position).getName())) {
                                    addressInfo.setSelected(true);
                                } else {
                                    addressInfo.setSelected(false);
                                }
                            }
                            // Refreshes the list so the checked city is drawn before the dialog
                            // closes.
                            items.clear();
                            items.addAll(cities);
                            adapter.notifyDataSetChanged();

                            cityName = cities.get(position).getName();
                            cityCode = cities.get(position).getCode();

                            // The dismiss sits inside the null check, so without a callback the
                            // dialog stays open showing the checked city.
                            if (callback != null) {
                                callback.onAddressSelected(provinceName, cityName, provinceCode, cityCode);
                                DialogChooseCardAddress.this.dismiss();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setAddressCallback(AddressCallback callback) {
        this.callback = callback;
    }

    //获取省级信息
    public final void getProvinceInfo() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // Needs a stored login response with data; this line runs outside any try, so a missing
        // one throws before the request is sent.
        param.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        // The loading indicator is cleared in both the success and the exception callbacks.
        showLoading("加载中", App.getContext());
        HttpUtils.getInstance().
                setAction(TextUtils.isEmpty(provinceApiName) ? "GetProvinceInfo4Bank" : provinceApiName).
                setCommonParams(param).
                upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        try {
                            // Parsing and mapping sit in a try, so a malformed body is only
                            // printed; the loading indicator was already dismissed above.
                            ProviceResponse bankResponse = JsonUtil.fromJson(response, ProviceResponse.class);
                            provinces.clear();
                            // Province fields are copied into the common bean type, so one adapter
                            // can render both levels.
                            for (ProviceResponse.DataBean.ProvinceinfoBean provinceinfoBean : bankResponse.getData().getProvinceinfo()) {
                                AddressInfo.DataBean.AddressinfoBean addressInfo = new AddressInfo.DataBean.AddressinfoBean();
                                addressInfo.setCode(provinceinfoBean.getProvincecode());
                                addressInfo.setName(provinceinfoBean.getProvincename());
                                addressInfo.setSelected(false);
                                provinces.add(addressInfo);
                            }
                            // Items is replaced here whichever tab is selected when the response
                            // arrives.
                            items.clear();
                            items.addAll(provinces);
                            adapter.notifyDataSetChanged();
                            // An empty result shows the bad-network layout in place of the list.
                            if (items.size() == 0) {
                                showErrorMessage();
                            } else {
                                hideErrorMessage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        super.onException(exception);
                        dismissLoading();
                    }
                });
    }

    //获取城市信息
    public final void getCityInfo(String provinceCode) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        // The province code chosen in onItemClick restricts the cities returned.
        param.addParam("provincecode", provinceCode);
        showLoading("加载中", App.getContext());
        HttpUtils.getInstance().
                setAction(TextUtils.isEmpty(cityApiName) ? "GetCityInfo4Bank" : cityApiName).
                setCommonParams(param).
                upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        try {
                            CityInfoResponse bankResponse = JsonUtil.fromJson(response, CityInfoResponse.class);
                            cities.clear();
                            // Same mapping as for provinces, using the city code and city name
                            // fields.
                            for (CityInfoResponse.DataBean.CityinfoBean provinceinfoBean : bankResponse.getData().getCityinfo()) {
                                AddressInfo.DataBean.AddressinfoBean addressInfo = new AddressInfo.DataBean.AddressinfoBean();
                                addressInfo.setCode(provinceinfoBean.getCitycode());
                                addressInfo.setName(provinceinfoBean.getCityname());
                                addressInfo.setSelected(false);
                                cities.add(addressInfo);
                            }
                            items.clear();
                            items.addAll(cities);
                            adapter.notifyDataSetChanged();
                            // An empty city list shows the same bad-network layout as an empty
                            // province list.
                            if (items.size() == 0) {
                                showErrorMessage();
                            } else {
                                hideErrorMessage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        super.onException(exception);
                        dismissLoading();
                    }
                });
    }

    public final void showErrorMessage() {
        // A fresh error layout is inflated on each call and installed as the recycler's empty view
        // before it is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.bad_network_layout, null);
        recyclerView.setEmptyView(view);
        recyclerView.showEmpty(null);
    }

    public final void hideErrorMessage() {
        // Switches the recycler back from the empty view to the list rows.
        recyclerView.showData();
    }

    /**
     * Binds each bean's name and selected flag to a row; selection is changed only through the
     * item click listener, not the checkbox.
     */
    public static class AddressAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, AddressInfo.DataBean.AddressinfoBean> {
        public AddressAdapter(List<AddressInfo.DataBean.AddressinfoBean> mDatas) {
            super(mDatas);
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Rows are inflated from address_list_item and wrapped in AddressViewHolder, which
            // onBindHolder's cast relies on.
            return new AddressViewHolder(inflater.inflate(R.layout.address_list_item, parent, false));
        }

        @Override
        public void onBindHolder(BaseRecyclerAdapter.BaseViewHolder rawHolder, int position, AddressInfo.DataBean.AddressinfoBean data) {
            try {
                AddressViewHolder holder = (AddressViewHolder) rawHolder;
                holder.nameText.setText(data.getName());
                // The checkbox only shows the bean's flag, so rows recycled on scroll show the
                // right state.
                holder.checkBox.setChecked(data.isSelected());
            } catch (Exception e) {
                // A holder of another type fails the cast and is printed and skipped, leaving that
                // row unbound.
                e.printStackTrace();
            }
        }
    }

    public static class AddressViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @ViewId(R.id.id_cb_select)
        public CheckBox checkBox;
        @ViewId(R.id.id_tv_name)
        public TextView nameText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            // Fills checkBox and nameText from their @ViewId annotations within the row view.
            ViewInjector.inject(this, itemView);
        }
    }

    /**
     * Both methods are empty no-ops, so callers override only the events they need.
     */
    public static class AddressCallback {
        public void onAddressSelected(String provinceName, String cityName, String provinceCode, String cityCode) {

        }

        public void onCancel() {

        }
    }


}
