/*
 * Shows two message categories and opens NoteActivity with msgType "1" for llSystem or "2" for
 * llMormal. Each click first reads the stored login: an empty member id opens the login screen
 * under request code 100. A merchant auth status of "0" shows the apply dialog through
 * HomeTabActivity, and the click throttle runs last.
 */
package com.braralia.admpos.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseFragment;
import com.braralia.admpos.ui.message.NoteActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import app.util.ClickThrottle;
import app.util.PrefsHelper;
import com.braralia.admpos.utils.inject.Inject;

import java.util.Objects;

public class MessageFragment extends BaseFragment {
    @Inject(R.id.llSystem)
    LinearLayout llSystem;
    @Inject(R.id.llMormal)
    LinearLayout llMormal;
    /**
     * Reread from the stored login on every click rather than at creation.
     */
    String memberid = "";
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_message);
    }

    @Override
    protected void onSetListener() {
        llSystem.setOnClickListener(this);
        llMormal.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            // A null login response, or a null anywhere in the chain, throws and is caught, so any
            // missing piece counts as not logged in.
            memberid = Objects.requireNonNull(PrefsHelper.getLoginResponse()).getData().getMemberid();
        } catch (Exception e) {
            memberid = "";
        }
        if (FileBitmapUtils.isEmptyOrNull(memberid)) {
            //跳转到登录页面
            Intent intent = new Intent(getActivity(), com.braralia.admpos.ui.account.LoginActivity.class);
            startActivityForResult(intent, 100);
            return;
        }
        // Like the login check, a missing merchant status record is read as an empty status.
        String authstatus;
        try {
            authstatus = Objects.requireNonNull(PrefsHelper.getMerStatusResponse()).getData().getAuthstatus();
        } catch (Exception e) {
            authstatus = "";
        }
        if ("0".equals(authstatus)) {
            ((HomeTabActivity) Objects.requireNonNull(getActivity())).showIdentifyDialog("您尚未申请商户，请先申请商户！");
            return;
        }
        // Checked after the gates, so the login screen and dialog are not rate-limited.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        // The intent is built before the switch; only llSystem and llMormal get this listener, so
        // one of the two extras is set.
        Intent intent = new Intent(getActivity(), NoteActivity.class);
        switch (view.getId()) {
            case R.id.llSystem:
                intent.putExtra("msgType","1");
                break;
            case R.id.llMormal:
                intent.putExtra("msgType","2");
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }
}
