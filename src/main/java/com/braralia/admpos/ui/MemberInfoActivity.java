/*
 * Shows a member's details on two swipeable pages, an info page and a fee page, kept in step with
 * a two-button radio group. initViews inflates both pages, hands them to a PageListAdapter and
 * calls loadMemberInfo. That method posts a GetMemberInfo request with the logged-in member id
 * and, on success, fills the header views and, through bindMemberInfo, both pages. The same
 * request is sent again on every page selection, when the confirm dialog is confirmed, and when an
 * OK result arrives for request code 100. Checking a tab moves the pager, and selecting a page
 * re-checks the tabs.
 */
package com.braralia.admpos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.entity.GetMemberInfoResponse;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtil;
import app.util.ViewId;
import app.util.PrefsHelper;

public class MemberInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewId(R.id.radio_group)
    public RadioGroup tabGroup;
    @ViewId(R.id.radio_button_1)
    public RadioButton firstTabButton;
    @ViewId(R.id.radio_button_2)
    public RadioButton secondTabButton;
    @ViewId(R.id.view_pager)
    public ViewPager viewPager;
    @ViewId(R.id.merchant_account)
    public TextView memberCode;
    @ViewId(R.id.merchant_name)
    public TextView memberName;
    @ViewId(R.id.iv_sex_icon)
    public ImageView sexIcon;

    /**
     * Inflated once in initViews and reused for the activity's life. bindMemberInfo looks its text
     * views up inside these two views, so it needs initViews to have run first.
     */
    public View infoPage;
    public View feePage;

    /**
     * Kept so that bindMemberInfo can notify the pager after it fills the pages.
     */
    public PageListAdapter pagerAdapter;

    /**
     * Created on the first showCommonConfirmDialog call and reused afterwards, with its message
     * and listener replaced on each call.
     */
    public CommonConfirmDialog confirmDialog;

    public void back(View view) {
        this.onBackPressed();
    }

    @Override
    public void initData() {
        // Sets the layout that holds the ids named by the @ViewId fields.
        setContentView(com.braralia.admpos.R.layout.activity_member_info);
    }

    /**
     * Pages over a fixed list of views that are already inflated. Each page object is the view
     * itself, so isViewFromObject only needs an identity check.
     */
    public class PageListAdapter extends PagerAdapter {

        public List<View> pages;

        public PageListAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is taken out of the container but stays in the list, so a later
            // instantiateItem adds back the same view with its filled-in text.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Inflated with no parent because the adapter adds each view to the pager itself in
        // instantiateItem.
        infoPage = LayoutInflater.from(this).inflate(com.braralia.admpos.R.layout.layout_info_page, null);
        feePage = LayoutInflater.from(this).inflate(com.braralia.admpos.R.layout.layout_fee_page, null);

        // The list order fixes the page indexes: 0 is the info page and 1 is the fee page,
        // matching the indexes used by onPageSelected and onCheckedChanged.
        List<View> pages = new ArrayList<>(2);
        pages.add(infoPage);
        pages.add(feePage);
        viewPager.setAdapter((pagerAdapter = new PageListAdapter(pages)));

        viewPager.setCurrentItem(0);

        // The request is asynchronous, so the sex icon below is set before any member data
        // arrives.
        loadMemberInfo();

        // Sex "1" shows the male icon and "2" the female one. Any other value leaves the image as
        // set in the layout, and so does a null sex.
        if("1".equals(PrefsHelper.getMerStatusResponse().getData().getSex())) {
            sexIcon.setImageResource(com.braralia.admpos.R.drawable.sex_male);
        } else if("2".equals(PrefsHelper.getMerStatusResponse().getData().getSex())) {
            sexIcon.setImageResource(com.braralia.admpos.R.drawable.sex_female);
        }
    }

    @Override
    public void initListeners() {

        // The activity handles tab checks itself in onCheckedChanged, which moves the pager.
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 checks the first tab and page 1 checks the second; any other index leaves
                // the tabs as they are.
                if(i == 0) {
                    firstTabButton.setChecked(true);
                    secondTabButton.setChecked(false);
                } else if (i == 1){
                    firstTabButton.setChecked(false);
                    secondTabButton.setChecked(true);
                }
                // Reloads on every selection, so each swipe or tab change sends a new request and
                // shows the loading dialog again.
                loadMemberInfo();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void showCommonConfirmDialog(final String message, Activity activity) {
        // With a null activity nothing is shown, and the listener is not replaced.
        if(activity == null) {
            return;
        }

        // The dialog work is posted to the UI thread, so this method can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog is built with the activity passed on the first call. Later calls
                    // reuse it even if they pass a different activity.
                    if (confirmDialog == null) {
                        confirmDialog = new CommonConfirmDialog(activity);
                    }
                    confirmDialog.setMessage(message);
                    // Replaces any earlier listener. Confirming closes the dialog and requests the
                    // member info again.
                    confirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            confirmDialog.dismiss();
                            loadMemberInfo();
                        }
                    });
                    confirmDialog.show();
                } catch (Exception e) {
                    // Any failure here is only printed, and the dialog may not appear.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results for request code 100 cause a reload; all other results are ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == 100) {

                //refresh

                loadMemberInfo();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the two radio button ids to pager indexes 0 and 1 and ignores any other id.
        switch (i) {
            case R.id.radio_button_1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio_button_2:
                viewPager.setCurrentItem(1);
                break;
            default:break;
        }
    }

    /**
     * Shows a loading dialog, then posts the GetMemberInfo action with the memberid from the
     * stored login response. Both the failure and the success callback close the dialog before
     * doing anything else.
     */
    public final void loadMemberInfo() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance()
                .setAction("GetMemberInfo")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);

                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(final String data) {
                        super.onHttpSuccess(data);

                        dismissLoading();

                        try {
                            // Parsing and view updates share one try block, so a malformed reply
                            // or a missing data object stops at the first failing step. That step
                            // is printed, and the views after it keep their old text.
                            GetMemberInfoResponse response = JsonUtil.fromJson(data, GetMemberInfoResponse.class);

                            memberName.setText(response.getData().getMembername());
                            memberCode.setText(response.getData().getMembercode());

                            bindMemberInfo(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Copies the memberinfo fields into the info page and the feeinfo fields into the fee page.
     * One try block covers everything, so a null memberinfo stops before any field is set, and a
     * null feeinfo leaves the fee page unchanged.
     */
    public final void bindMemberInfo(GetMemberInfoResponse response) {
        try {
            ((TextView)infoPage.findViewById(R.id.merchant_manager)).setText(response.getData().getMemberinfo().getContactname());
            ((TextView)infoPage.findViewById(R.id.merchant_phone)).setText(response.getData().getMemberinfo().getMobile());
            ((TextView)infoPage.findViewById(R.id.merchant_manager_idcard)).setText(response.getData().getMemberinfo().getIdcardnumber());
            ((TextView)infoPage.findViewById(R.id.merchant_in_date)).setText(response.getData().getMemberinfo().getResgistertime());
            ((TextView)infoPage.findViewById(R.id.merchant_level)).setText(response.getData().getMemberinfo().getMembertype());

            ((TextView)feePage.findViewById(R.id.credit_card_rate)).setText(response.getData().getFeeinfo().getCreditfee());
            ((TextView)feePage.findViewById(R.id.debit_card_rate)).setText(response.getData().getFeeinfo().getDebitfee());
            ((TextView)feePage.findViewById(R.id.debit_card_top)).setText(response.getData().getFeeinfo().getDebittop());
            ((TextView)feePage.findViewById(R.id.weixin_rate)).setText(response.getData().getFeeinfo().getWxfee());
            ((TextView)feePage.findViewById(R.id.alipay_rate)).setText(response.getData().getFeeinfo().getAlifee());
            ((TextView)feePage.findViewById(R.id.wepiggy_credit_rate)).setText(response.getData().getFeeinfo().getMicrocreditfee());
            ((TextView)feePage.findViewById(R.id.wepiggy_debit_rate)).setText(response.getData().getFeeinfo().getMicrodebitfee());

            // Tells the pager its content changed once all the text has been set.
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
