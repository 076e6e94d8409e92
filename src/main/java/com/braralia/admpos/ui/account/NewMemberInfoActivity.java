/*
 * Shows the logged-in member's name and two swipeable key/value lists, filled from one
 * "NewGetMemberInfo" request: base info on page 0 and rate info on page 1. initViews inflates both
 * pages from the same recycler layout. setupLists then binds each RecyclerView to an adapter that
 * wraps a list owned by the activity, and the request is sent last. On success, refreshData
 * refills those same list objects and notifies the adapters. The RadioGroup and the ViewPager
 * drive each other: checking a tab moves the pager, and selecting a page checks the matching tab.
 */
package com.braralia.admpos.ui.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.NewMemberInfoResponse;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;
import app.util.ViewInjector;

import com.dianyin.refreshloadmore.ItemDivider;

public class NewMemberInfoActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {
    @ViewId(R.id.member_name_text)
    public TextView memberNameText;
    @ViewId(R.id.rate_info_tab)
    public RadioButton rateInfoRadio;
    @ViewId(R.id.base_info_tab)
    public RadioButton baseInfoRadio;
    @ViewId(R.id.tab_group)
    public RadioGroup tabGroup;
    @ViewId(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * Both pages are inflated in code from the same layout, so each list must be looked up through
     * its own page's findViewById rather than the activity's.
     */
    public View rateInfoPage,baseInfoPage;

    public RecyclerView rateInfoList, baseInfoList;

    public ViewPagerAdapter pagerAdapter;
    public RateInfoAdapter rateInfoAdapter;
    public BaseInfoAdapter baseInfoAdapter;

    /**
     * The adapters hold these exact list objects. refreshData must change them in place, because
     * assigning a new list here would leave the adapters showing the old one.
     */
    public List<NewMemberInfoResponse.DataBean.BaseinfoBean> baseInfoItems;
    public List<NewMemberInfoResponse.DataBean.RateinfoBean> rateInfoItems;

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_new_member_info);
    }
    @Override
    public void initListeners() {
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order the pages were added in initViews: 0 is base info and
                // 1 is rate info. Checking a radio also fires onCheckedChanged, which then asks
                // the pager for the page already shown.
                if(position == 0){
                    baseInfoRadio.setChecked(true);
                    rateInfoRadio.setChecked(false);
                }else if( position == 1){
                    baseInfoRadio.setChecked(false);
                    rateInfoRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 初始化数据和View
    @SuppressLint("CutPasteId")
    @Override
    public void initViews(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The page is inflated with a null root, so it has no parent layout params until the
        // adapter adds it to the pager.
        baseInfoPage = inflater.inflate(R.layout.layout_recycle_view,null);
        baseInfoList = baseInfoPage.findViewById(R.id.recycler_view);
        baseInfoList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        rateInfoPage = inflater.inflate(R.layout.layout_recycle_view,null);
        rateInfoList = rateInfoPage.findViewById(R.id.recycler_view);
        rateInfoList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // setupLists needs baseInfoList and rateInfoList, so it must follow the two lookups above.
        // The request below relies on the item lists and adapters it creates.
        setupLists();

        // The order of this list fixes the page indices that onPageSelected and onCheckedChanged
        // rely on.
        List<View> views = new ArrayList<View>(2);
        views.add(baseInfoPage);
        views.add(rateInfoPage);
        pagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        loadMemberInfo(true);
    }

    public final void loadMemberInfo(boolean isLoading){
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The member id is read from the stored login response, so a login must have been saved
        // before this screen loads.
        requestParam.addParam("memberid",PrefsHelper.getLoginResponse().getData().getMemberid());
        // Only the dialog is optional here; dismissLoading runs on both the success path and the
        // exception path either way.
        if(isLoading){
            showLoadingDialog("加载中",this);
        }
        HttpUtils.getInstance().setAction("NewGetMemberInfo").setCommonParams(requestParam).upload(new HttpUtils.HttpCallback(){
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                // A parse failure is printed and swallowed, which leaves the name and both lists
                // as they were.
                try {
                    NewMemberInfoResponse response = JsonUtil.fromJson(result, NewMemberInfoResponse.class);
                    memberNameText.setText(response.getData().getMembername());
                    refreshData(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissLoading();
            }
        });

    }
    @SuppressLint("NotifyDataSetChanged")
    public final void refreshData(NewMemberInfoResponse response){
        try {
            // Clearing before addAll replaces the rows rather than appending to them, so repeated
            // loads do not duplicate entries.
            baseInfoItems.clear();
            rateInfoItems.clear();
            baseInfoItems.addAll(response.getData().getBaseinfo());
            rateInfoItems.addAll(response.getData().getRateinfo());

            baseInfoAdapter.notifyDataSetChanged();
            rateInfoAdapter.notifyDataSetChanged();
            // The pager still has two fixed pages; this call only asks it to recheck them.
            pagerAdapter.notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case  R.id.base_info_tab:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rate_info_tab:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Viewpager适配器
     */
    public static class ViewPagerAdapter extends PagerAdapter {

        public List<View> views;

        public ViewPagerAdapter(List<View> vl) {
            this.views = vl;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are only detached here and never rebuilt. The same View object is re-added by
            // instantiateItem, so its RecyclerView keeps its state.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

    }

    /**
     * 信息条目ViewHolder
     */
    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        @ViewId(R.id.key_text)
        public TextView keyText;
        @ViewId(R.id.value_text)
        public TextView valueText;

        public InfoViewHolder(View itemView) {
            super(itemView);
            // Fills keyText and valueText from the @ViewId annotations on this holder's fields.
            ViewInjector.inject(this, itemView);
        }
    }

    /**
     * 初始化基础信息和费率信息列表
     */
    public final void setupLists() {
        // One divider instance decorates both lists, and the last row in each list gets no
        // divider.
        ItemDivider divider =
                new ItemDivider.DividerBuilder(this).setDividerDrawable(R.drawable.ic_recycleview_divider).setDividerColor(R.color.color_e8e8e8).setShowLastDivider(false).build();
         baseInfoItems = new ArrayList<>();
        baseInfoList.setLayoutManager(new LinearLayoutManager(this));
        baseInfoList.addItemDecoration(divider);
        baseInfoAdapter = new BaseInfoAdapter(baseInfoItems);
        baseInfoList.setAdapter(baseInfoAdapter);

        rateInfoItems = new ArrayList<>();
        rateInfoList.setLayoutManager(new LinearLayoutManager(this));
        rateInfoList.addItemDecoration(divider);
        rateInfoAdapter = new RateInfoAdapter(rateInfoItems);
        rateInfoList.setAdapter(rateInfoAdapter);
    }

    /**
     * 基础信息
     */
    public class BaseInfoAdapter extends RecyclerView.Adapter {
        public List<NewMemberInfoResponse.DataBean.BaseinfoBean> baseItems;

        public BaseInfoAdapter(List<NewMemberInfoResponse.DataBean.BaseinfoBean> items) {
            this.baseItems = items;
        }

        @Override
        public int getItemCount() {
            return baseItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            InfoViewHolder holder = (InfoViewHolder) viewHolder;
            // The row is inflated with a null parent, so its size is set here: width equals the
            // screen width in pixels and height is -2, which means wrap content.
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(FileBitmapUtils.getDisplayMetrics(NewMemberInfoActivity.this).widthPixels, -2));
            holder.keyText.setText(baseItems.get(position).getKey());
            // Only the row whose key equals this literal label gets the main color. Every other
            // row is reset to grey, which is needed because recycled holders keep their previous
            // color.
            if("用户类型".equals(baseItems.get(position).getKey())){
                holder.valueText.setTextColor(getResources().getColor(R.color.main_color));
            }else {
                holder.valueText.setTextColor(getResources().getColor(R.color.color_666666));
            }
            holder.valueText.setText(baseItems.get(position).getValue());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NewMemberInfoActivity.InfoViewHolder(getLayoutInflater().inflate(R.layout.item_member_info_key_value, null));
        }
    }

    /**
     * 费率信息
     */
    public class RateInfoAdapter extends RecyclerView.Adapter {
        public List<NewMemberInfoResponse.DataBean.RateinfoBean> rateItems;

        public RateInfoAdapter(List<NewMemberInfoResponse.DataBean.RateinfoBean> items) {
            this.rateItems = items;
        }

        @Override
        public int getItemCount() {
            return rateItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            InfoViewHolder holder = (InfoViewHolder) viewHolder;
            // Rows get the same sizing as the base list. No value color is set here, so rate rows
            // keep the layout's default.
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(FileBitmapUtils.getDisplayMetrics(NewMemberInfoActivity.this).widthPixels, -2));
            holder.keyText.setText(rateItems.get(position).getKey());
            holder.valueText.setText(rateItems.get(position).getValue());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NewMemberInfoActivity.InfoViewHolder(getLayoutInflater().inflate(R.layout.item_member_info_key_value, null));
        }
    }
}
