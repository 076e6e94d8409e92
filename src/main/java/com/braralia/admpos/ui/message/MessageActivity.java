package com.braralia.admpos.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.ui.account.LoginActivity;
import com.braralia.admpos.utils.CommonUtil;
import com.braralia.admpos.utils.QuickClickUtil;
import com.braralia.admpos.utils.SPHelper;
import com.braralia.admpos.utils.inject.Inject;

import java.util.Objects;

public class MessageActivity extends BaseActivity {
	 @Inject(R.id.llMormal)
	 LinearLayout llMormal;
	 @Inject(R.id.llSystem)
	 LinearLayout llSystem;

	 String memberid="";

	 @Override
	 protected void onSetContentView() {
		 setContentView(R.layout.activity_message);
	 }
	 
	 @Override
	 protected void afterOnCreate(Bundle savedInstanceState) {
	 }

	 @Override
	 protected void onSetListener() {
		 llSystem.setOnClickListener(this);
		 llMormal.setOnClickListener(this);

	 }
	 
	 @Override
	 public void onClick(View v) {
		 super.onClick(v);
		 try {
			 memberid= Objects.requireNonNull(SPHelper.getLoginData()).getData().getMemberid();
		 }
		 catch (Exception e){
			 memberid="";
		 }

		 if(CommonUtil.isEmpty(memberid)) {
			 startActivityForResult(new Intent(MessageActivity.this,LoginActivity.class), 100);
			 return;
		 }

		 if (!QuickClickUtil.isFastClick()) {
			 return;
		 }
		 Intent intent = new Intent(MessageActivity.this, NoteActivity.class);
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
