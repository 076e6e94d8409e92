/*
 * Shows a two-row message menu and opens NoteActivity for the chosen row. On each tap it first
 * reads the stored member id. If there is none, it opens LoginActivity for a result instead.
 * Otherwise, if the click throttle allows it, the tapped row selects the "msgType" extra: "1" for
 * llSystem and "2" for llMormal.
 */
package com.braralia.admpos.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.ui.account.LoginActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import app.util.ClickThrottle;
import app.util.PrefsHelper;
import com.braralia.admpos.utils.inject.Inject;

import java.util.Objects;

public class MessageActivity extends BaseActivity {
	 @Inject(R.id.llMormal)
	 LinearLayout llMormal;
	 @Inject(R.id.llSystem)
	 LinearLayout llSystem;

	 /**
	  * Re-read on every click; an empty string stands for "not logged in".
	  */
	 String memberid="";

	 @Override
	 public void initData() {
		 setContentView(R.layout.activity_message);
	 }
	 
	 @Override
	 public void initViews(Bundle savedInstanceState) {
	 }

	 @Override
	 public void initListeners() {
		 llSystem.setOnClickListener(this);
		 llMormal.setOnClickListener(this);

	 }
	 
	 @Override
	 public void onClick(View v) {
		 super.onClick(v);
		 // Any exception while walking the login response chain is caught, and the user is then
		 // treated as logged out.
		 try {
			 memberid= Objects.requireNonNull(PrefsHelper.getLoginResponse()).getData().getMemberid();
		 }
		 catch (Exception e){
			 memberid="";
		 }

		 // The login check comes before the throttle, so the redirect to LoginActivity (request
		 // code 100) is never held back by ClickThrottle.
		 if(FileBitmapUtils.isEmptyOrNull(memberid)) {
			 startActivityForResult(new Intent(MessageActivity.this,LoginActivity.class), 100);
			 return;
		 }

		 if (!ClickThrottle.isIntervalPassed()) {
			 return;
		 }
		 Intent intent = new Intent(MessageActivity.this, NoteActivity.class);
		 // Any other view id falls to default and starts NoteActivity with no "msgType" extra.
		 switch (v.getId()) {
			 case R.id.llSystem:
				 intent.putExtra("msgType","1");
				 break;
			 case R.id.llMormal:
				 intent.putExtra("msgType","2");
				 break;
			 default:
				 break;
		 }
		 startActivity(intent);
	 
	 }
	 
	 public void back(View v){
		 MessageActivity.this.onBackPressed();
	 }
}
