/*
 * Shows a bottom dialog where the user picks an MCC in two steps: tab 0 lists MCC types fetched
 * with GetMccType, and tab 1 lists the MCC entries of the clicked type fetched with GetMccInfo.
 * Both levels are kept as McctypeinfoBean lists, and displayedList, the only list the adapter
 * renders, is refilled from whichever of them the selected tab shows. initViews builds the
 * recycler, adds the first tab and starts the type request. A click on tab 0 loads that type's
 * entries and opens tab 1, and a click on tab 1 passes the codes and name to the
 * MccSelectListener. The cancel area reports onCancel and closes the dialog.
 */
package com.braralia.admpos.ui.identify;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseDialog;
import com.braralia.admpos.entity.MccInfoResponse;
import com.braralia.admpos.entity.MccTypeResponse;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;
import app.util.ViewInjector;

import com.dianyin.refreshloadmore.ItemDivider;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;

public class DialogChooseMcc extends BaseDialog {

    @ViewId(R.id.cancel_layout)
    public RelativeLayout cancelLayout;
    @ViewId(R.id.tabLayout)
    public TabLayout tabLayout;
    @ViewId(R.id.recycler)
    public SuperRefreshRecyclerView recyclerView;

    /**
     * Created in initRecycler over displayedList, so every refresh of the list must be followed by
     * notifyDataSetChanged on this adapter.
     */
    public MccAdapter adapter;
    /**
     * Set on a tab 0 click to the clicked type's mcctypecode, before its entries are loaded.
     */
    public String subTypeCode;
    /**
     * Set only after GetMccInfo returns entries, also from mcctypecode, so on a successful
     * selection it holds the same code as subTypeCode.
     */
    public String typeCode;
    public String mccName;

    /**
     * Nullable; without it a tab 1 click still marks the entry but neither reports nor dismisses.
     */
    public MccSelectListener selectListener;

    /**
     * Backing list of the adapter; it holds a copy of either mccTypeList or mccInfoList, never
     * both at once.
     */
    public List<MccTypeResponse.DataBean.McctypeinfoBean> displayedList = new ArrayList<>();
    public List<MccTypeResponse.DataBean.McctypeinfoBean> mccTypeList = new ArrayList<>();
    /**
     * Entries of the current type, converted into McctypeinfoBean so one adapter can show both
     * levels; only mccname and mcccode are filled.
     */
    public List<MccTypeResponse.DataBean.McctypeinfoBean> mccInfoList = new ArrayList<>();
    /**
     * Index of the tab being worked on: 0 while picking a type, 1 once entries are shown.
     */
    public int tabPosition = 0;
    public Context context;

    public DialogChooseMcc(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Loads the MCC entries under one type; typeIndex is the clicked index in mccTypeList and is
     * used after the response to label tab 0 and mark the chosen type.
     */
    public final void loadMccInfo(String mccTypeCode, int typeIndex) {
        // The member id comes from the stored login response, so this request needs a logged-in
        // session.
        HttpUtils.RequestParam commonParam = new HttpUtils.RequestParam();
        commonParam.addParam("memberid", PrefsHelper.getLoginResponse()
                .getData()
                .getMemberid());
        commonParam.addParam("mcctypecode", String.valueOf(mccTypeCode));
        showLoading("加载中", App.getCurrentActivity());
        HttpUtils.getInstance()
                .setAction("GetMccInfo")
                .setCommonParams(commonParam)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        // On failure only the loading indicator is closed; lists and tabs keep
                        // their previous state.
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            MccInfoResponse response = JsonUtil.fromJson(result, MccInfoResponse.class);
                            // Cleared before parsing, so a null data block leaves mccInfoList
                            // empty and falls into the no-data branch below.
                            mccInfoList.clear();
                            List<MccInfoResponse.DataBean.MccinfoBean> mccinfo;
                            if (response.getData() != null) {
                                mccinfo = response.getData()
                                        .getMccinfo();
                                for (MccInfoResponse.DataBean.MccinfoBean bean : mccinfo) {
                                    // Each entry starts unselected, so a reload forgets the
                                    // previously checked entry.
                                    MccTypeResponse.DataBean.McctypeinfoBean mccItem = new MccTypeResponse.DataBean.McctypeinfoBean();
                                    mccItem.setSelected(false);
                                    mccItem.setMccname(bean.getMccname());
                                    mccItem.setMcccode(bean.getMcccode());
                                    mccInfoList.add(mccItem);
                                }
                            }
                            // Only a non-empty result switches the view to tab 1; otherwise the
                            // type list stays on screen.
                            if (mccInfoList.size() != 0) {
                                displayedList.clear();
                                //复制 数据到 使用数据集合
                                displayedList.addAll(mccInfoList);
                                //更新 显示 子类型信息 到 recyclerView 集合的界面
                                adapter.notifyDataSetChanged();
                                stopRefresh();
                                // tabPosition is 0 here when called from a tab 0 click, so tab 0
                                // is relabelled with the chosen type name.
                                tabLayout.getTabAt(tabPosition)
                                        .setText(mccTypeList.get(typeIndex)
                                                .getMcctypename());
                                //tabLayout 不用 删除 选择项 ，可以反复点击 mcc类型选择
                                if (tabLayout.getTabCount() == 1) {
                                    // The first time, tab 1 is created and selected; selecting it
                                    // fires onTabSelected, which refills displayedList from
                                    // mccInfoList again.
                                    tabLayout.addTab(tabLayout.newTab()
                                            .setText("请选择"), true);
                                } else {
                                    // When the user came back to tab 0, tab 1 already exists and
                                    // is reused, its label reset because the entries changed.
                                    tabLayout.getTabAt(1)
                                            .select();
                                    tabLayout.getTabAt(1)
                                            .setText("请选择");
                                }
                                tabPosition = 1;

                                // Matches by name, so every type sharing the clicked type's name
                                // is checked and all others are unchecked.
                                for (MccTypeResponse.DataBean.McctypeinfoBean bean : mccTypeList) {
                                    if (bean.getMcctypename()
                                            .equals(mccTypeList.get(typeIndex)
                                                    .getMcctypename())) {
                                        bean.setSelected(true);
                                    } else {
                                        bean.setSelected(false);
                                    }
                                }

                                typeCode = mccTypeList.get(typeIndex)
                                        .getMcctypecode();

                            } else {
                                // displayedList still holds the types here, so the empty view only
                                // appears if no types were loaded either.
                                showToast("暂无数据！");
                                if (displayedList.size() == 0) {
                                    showEmptyView();
                                }
                                // An old tab 1 from an earlier type no longer matches; it is
                                // removed and the type list is requested again, which clears every
                                // type's selected flag.
                                if (tabLayout.getTabCount() == 2 && mccInfoList.size() == 0) {
                                    //这里删除 界面上的 第二个对象
                                    tabLayout.removeTabAt(1);
                                    tabLayout.getTabAt(0)
                                            .select();
                                    tabLayout.getTabAt(0)
                                            .setText(mccTypeList.get(typeIndex)
                                                    .getMcctypename());
                                    loadMccTypes();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the top-level types; called at start and after a type with no entries.
     */
    public final void loadMccTypes() {
        HttpUtils.RequestParam commonParam = new HttpUtils.RequestParam();
        commonParam.addParam("memberid", PrefsHelper.getLoginResponse()
                .getData()
                .getMemberid());
        showLoading("加载中", App.getCurrentActivity());
        HttpUtils.getInstance()
                .setAction("GetMccType")
                .setCommonParams(commonParam)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            MccTypeResponse response = JsonUtil.fromJson(result, MccTypeResponse.class);
                            // If the response has no data, the loop throws, the catch swallows it
                            // and mccTypeList stays empty while displayedList keeps its old rows.
                            mccTypeList.clear();
                            for (MccTypeResponse.DataBean.McctypeinfoBean bean : response.getData()
                                    .getMcctypeinfo()) {
                                bean.setSelected(false);
                                mccTypeList.add(bean);
                            }

                            displayedList.clear();
                            displayedList.addAll(mccTypeList);
                            adapter.notifyDataSetChanged();
                            // Shows the empty view on zero types, otherwise switches the recycler
                            // back to its data view.
                            if (displayedList.size() == 0) {
                                showEmptyView();
                            } else {
                                stopRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public final void initRecycler() {
        adapter = new MccAdapter(displayedList);
        // Pull-to-refresh and load-more are off; both lists are replaced by the requests instead.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreEnable(false);
        recyclerView.init(new LinearLayoutManager(context), null, null);
        ItemDivider dividerItem = new ItemDivider.DividerBuilder(context)
                .setDrawableRes(R.drawable.shape_divider_color)
                .setColorRes(R.color.dividerGrayColor)
                .setShowLastDivider(false)
                .build();
        recyclerView.addItemDecoration(dividerItem);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long id) {
                try {
                    // The selected tab decides what the clicked position indexes: mccTypeList on
                    // tab 0, mccInfoList on tab 1.
                    tabPosition = tabLayout.getSelectedTabPosition();
                    switch (tabPosition) {
                        case 0:
                            // Example: clicking row 2 on tab 0 stores mccTypeList[2]'s code and
                            // calls loadMccInfo with that code and 2, which on success labels tab
                            // 0 with the type name and opens tab 1.
                            subTypeCode = mccTypeList.get(position)
                                    .getMcctypecode();
                            //加载 次级 类型
                            loadMccInfo(subTypeCode, position);
                            break;
                        case 1:
                            // Tab 1 is relabelled with the picked entry's name, replacing the
                            // prompt text.
                            tabLayout.getTabAt(tabPosition)
                                    .setText(mccInfoList.get(position)
                                            .getMccname());

                            // As with types, matching is by name, so entries with equal names are
                            // all checked together.
                            for (MccTypeResponse.DataBean.McctypeinfoBean bean : mccInfoList) {
                                if (bean.getMccname()
                                        .equals(mccInfoList.get(position)
                                                .getMccname())) {
                                    bean.setSelected(true);
                                } else {
                                    bean.setSelected(false);
                                }
                            }
                             /*
                             更新 显示 子类型信息 到 recyclerView 集合的界面
                             */
                            displayedList.clear();
                            displayedList.addAll(mccInfoList);
                            adapter.notifyDataSetChanged();
                            // Example: clicking row 0 on tab 1 reports typeCode, subTypeCode,
                            // mccInfoList[0]'s name and its mcccode, then closes the dialog.
                            mccName = mccInfoList.get(position)
                                    .getMccname();
                            if (selectListener != null) {
                                selectListener.onSelected(typeCode, subTypeCode, mccName, mccInfoList.get(position)
                                        .getMcccode());
                                DialogChooseMcc.this.dismiss();
                            }

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must be set before the user picks an entry, since the listener is read at click time.
     */
    public void setSelectListener(MccSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * Inflates a new empty view on each call and switches the recycler to it.
     */
    public final void showEmptyView() {
        View emptyView = LayoutInflater.from(context)
                .inflate(R.layout.empty_view, null);
        recyclerView.setEmptyView(emptyView);
        recyclerView.showEmpty(null);
    }

    /**
     * Switches the recycler from its empty or loading state back to the list rows.
     */
    public final void stopRefresh() {
        recyclerView.showData();
    }

    /**
     * The recycler and adapter are built first, since the first tab and the type request both lead
     * to adapter updates.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        initRecycler();
        // Tab 0 starts with the prompt label and is replaced by the type name once a type with
        // entries is picked.
        tabLayout.addTab(tabLayout.newTab()
                .setText("请选择"), true);
        tabPosition = 0;
        loadMccTypes();
    }

    @Override
    public void initData() {
        setSize(1, 0.65f, Gravity.BOTTOM);
        setWindowAnimation(R.style.bottom_to_top);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_choose_mcc);
    }

    /**
     * The tab listener uses adapter, so it relies on initRecycler having run.
     */
    @Override
    public void initListeners() {
        cancelLayout.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs swaps the shown level without a new request, keeping each level's
                // checked state.
                displayedList.clear();
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        displayedList.addAll(mccTypeList);
                        break;
                    case 1:
                        displayedList.addAll(mccInfoList);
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
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_layout:
                if (selectListener != null) {
                    selectListener.onCancel();
                }
                // Closes the dialog even when no listener is set.
                dismiss();
                break;
        }
    }

    /**
     * Row holder whose checkbox shows the item's selected flag and whose title shows its name.
     */
    public static class MccViewHolder
            extends BaseRecyclerAdapter.BaseViewHolder {
        @ViewId(R.id.best_check)
        public CheckBox checkBox;
        @ViewId(R.id.title)
        public TextView title;

        public MccViewHolder(View itemView) {
            super(itemView);
            ViewInjector.inject(this, itemView);
        }
    }
    /**
     * A class with empty methods rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class MccSelectListener {
        public void onCancel() {
        }

        public void onSelected(String mccTypeCode, String mccSubType, String mccName, String mccCode) {

        }
    }

    /**
     * One adapter serves both levels; a row's fields tell whether it is a type or an entry.
     */
    public static class MccAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, MccTypeResponse.DataBean.McctypeinfoBean> {

        public MccAdapter(List<MccTypeResponse.DataBean.McctypeinfoBean> dataList) {
            super(dataList);
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_choose_mcc, parent, false);
            return new MccViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position, MccTypeResponse.DataBean.McctypeinfoBean item) {
            try {
                MccViewHolder h = (MccViewHolder) holder;
                if (!TextUtils.isEmpty(item.getMcctypename()) && !TextUtils.isEmpty(item.getMcctypecode())) {
                    h.title.setText(item.getMcctypename());
                    h.checkBox.setChecked(item.isSelected());
                }

                if (!TextUtils.isEmpty(item.getMccname()) && !TextUtils.isEmpty(item.getMcccode())) {
                    h.title.setText(item.getMccname());
                    h.checkBox.setChecked(item.isSelected());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
