/*
 * Shows a paged list of notices whose type comes from the "msgType" extra. It fetches them with a
 * POST to GetInformAffiche, sending memberid, informtype, pagesize and startpage. Pull-to-refresh
 * resets to page 1 and replaces the list. Load-more advances the page and appends, and an empty
 * page undoes the advance. CURRENTMODE records which gesture started the current request, so the
 * matching indicator is stopped when the response arrives. The activity and NoteAdapter share one
 * list instance, which is changed here before notifyDataSetChanged.
 */
package com.braralia.admpos.ui.message;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.response.NoteResponse;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import com.braralia.admpos.utils.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class NoteActivity extends BaseActivity {
    @Inject(R.id.msgRecycle)
    SuperRefreshRecyclerView msgRecycle;
    @Inject(R.id.tvMsgType)
    TextView tvMsgType;
    /**
     * Set from the intent in handleIntent; initViews reads it for the title and the first request.
     */
    String msgType="";

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        msgType=intent.getStringExtra("msgType");
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_note);
    }

    @Override
    public void initListeners() {

    }

    private NoteAdapter noteAdapter;
    /**
     * The same instance is handed to NoteAdapter, so the adapter sees changes made here only after
     * notifyDataSetChanged.
     */
    private List<NoteResponse.DataBean> list=new ArrayList<>();
    int pagesize=10;
    /**
     * One-based page number sent to the server; each page holds up to pagesize (10) items.
     */
    int startpage=1;
    /**
     * Stays 0 for the first load, so closeRefreshOrLoadMOre stops neither indicator and the
     * success path clears the list before adding.
     */
    int CURRENTMODE=0;
    final int REFRESH=1,LOADMORE=2;


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Any msgType other than "1" or "2", null included, leaves the title text as the layout
        // sets it.
        if(tvMsgType!=null){
            if("1".equals(msgType)){
                tvMsgType.setText("系统通知");
            }
            else if("2".equals(msgType)){
                tvMsgType.setText("公告");
            }
        }
        noteAdapter=new NoteAdapter(list);
        msgRecycle.init(new LinearLayoutManager(NoteActivity.this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE=REFRESH;
                startpage=1;
                getGetInformAffiche(msgType);
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE=LOADMORE;
                // The page is advanced before the request. If the page comes back empty, the
                // success handler steps it back, e.g. page 3 empty gives startpage 2, so the next
                // load-more asks for 3 again.
                startpage++;
                getGetInformAffiche(msgType);
            }
        });
        msgRecycle.setAdapter(noteAdapter);
        // The empty view stays in place until the first response fills the list.
        showEmpty();
        getGetInformAffiche(msgType);
    }

    private void showHasData(){
        msgRecycle.showData();
    }
    private void showEmpty(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_intellect_pay_empty, null);
        msgRecycle.setEmptyView(view);
        msgRecycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre(){
        // With CURRENTMODE 0 (the first load) neither branch runs.
        if (CURRENTMODE == REFRESH) {
            msgRecycle.setRefreshing(false);
        } else if (CURRENTMODE == LOADMORE) {
            msgRecycle.setLoadingMore(false);
        }
    }
    /**
     * 获取 公告/系统通知 列表
     */
    private void getGetInformAffiche(String msgType){
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParam.add("informtype",msgType);
        requestParam.add("pagesize",String.valueOf(pagesize));
        requestParam.add("startpage",String.valueOf(startpage));
        // The loading dialog is dismissed in both the success and the exception callbacks.
        showLoadingDialog("加载中",this);
        HttpUtils.getInstance().method("GetInformAffiche").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);

                dismissLoading();
                // Indicators are stopped before parsing, so a body that fails to parse still ends
                // the spinner.
                closeRefreshOrLoadMOre();
                try {
                    NoteResponse noteResponse= JsonUtil.fromJson(result,NoteResponse.class);
                    // Any status other than "00" leaves both the list and the view as they were.
                    if ("00".equals(noteResponse.getStatus())) {
                        List<NoteResponse.DataBean> beanList= noteResponse.getData();

                        // Load-more appends the new page. Refresh and the first load clear first,
                        // e.g. a refresh after three pages leaves only page 1's 10 items.
                        if(CURRENTMODE==LOADMORE){
                            if(beanList.size()==0){
                                showToast("暂无更多数据");
                                if (startpage> 1) {
                                    startpage--;
                                }
                            }
                        }
                        else {
                            list.clear();
                        }
                        list.addAll(beanList);
                        noteAdapter.notifyDataSetChanged();
                        // Decides on the whole accumulated list, not just the latest page.
                        if (list.size()==0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                closeRefreshOrLoadMOre();

            }
        });
    }

    public void back(View v){
        NoteActivity.this.onBackPressed();
    }
}
