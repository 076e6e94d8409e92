/*
 * Shows the questions and answers of one help type as an expandable list, with one group per
 * question and its answer as the only child. The type comes from the launching intent. It selects
 * the title in initListeners and is sent as helptype in the GetHelp request started from
 * initViews. groups is shared with the adapter, so the response callback adds to that list and
 * then notifies the adapter.
 */
package com.braralia.admpos.ui.helpcter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ProblemsResponse;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;

import app.util.JsonUtil;
import app.util.ViewId;

public class ProblemsActivity extends BaseActivity {
    @ViewId(R.id.titleText)
    public TextView titleText;
    @ViewId(R.id.problemsList)
    public RecyclerView problemsList;

    public ArrayList<GroupText> groups;
    public RecyclerAdapter adapter;

    /**
     * Starts as "1"; handleIntent replaces it with the intent's "type" extra.
     */
    public String type = "1";

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        type = intent.getStringExtra("type");
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        setContentView(R.layout.activity_problems);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        groups = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        problemsList.setLayoutManager(layoutManager);
        // The adapter holds the same groups list, so later additions from the response appear once
        // it is notified.
        adapter = new RecyclerAdapter(this, groups);
        problemsList.setAdapter(adapter);
        // Hidden at the start, so the empty state does not show while the request is pending.
        emptyLayout.setVisibility(View.GONE);
        loadProblems();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initListeners() {
        // Any type other than "1" to "4" leaves the title text as the layout set it.
        switch (type) {
            case "1":
                titleText.setText("使用问题");
                break;
            case "2":
                titleText.setText("POS机问题");
                break;
            case "3":
                titleText.setText("交易问题");
                break;
            case "4":
                titleText.setText("风险区域问题");
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The expandable adapter saves which groups are expanded, so that state lives in the same
        // bundle as the activity's own state.
        adapter.onSaveInstanceState(outState);
    }

    @ViewId(R.id.emptyLayout)
    public RelativeLayout emptyLayout;

    public void back(View view) {
        onBackPressed();
    }

    public final void loadProblems() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("helptype", type);
        HttpUtils.getInstance().setAction("GetHelp").setCommonParams(params).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable t) {
                // A network failure triggers only the base handling; the empty layout stays hidden
                // and the list stays blank.
                super.onException(t);
            }

            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onHttpSuccess(String value) {
                super.onHttpSuccess(value);

                ProblemsResponse response = JsonUtil.fromJson(value, ProblemsResponse.class);
                // Groups are appended and never cleared, so a second call would duplicate them. A
                // null help list shows the empty layout.
                if (response != null && response.getData() != null && response.getData().getHelpinfo() != null
                        && response.getData().getHelpinfo().size() != 0) {
                    // Numbering starts at 1, so three entries get titles beginning "1、", "2、" and
                    // "3、". Each answer gets a label prefix and becomes its group's single child.
                    int i = 1;
                    for (ProblemsResponse.DataBean.HelpinfoBean helpinfoBean : response.getData().getHelpinfo()) {
                        ArrayList<ChildText> texts = new ArrayList<>();
                        texts.add(new ChildText("答：" + helpinfoBean.getAnswer()));
                        groups.add(new GroupText(i + "、" + helpinfoBean.getQuestion(), texts));
                        i++;
                    }
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
