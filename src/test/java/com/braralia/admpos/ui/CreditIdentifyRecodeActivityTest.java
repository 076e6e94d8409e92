/*
 * Tests the credit-card identification records list. Before any identification the list shows its
 * empty text. After a NewMerAmountUp call is made directly on the test server for this member,
 * reopening the list shows the card number, holder name, reserved mobile, route and bank. The same
 * credit screen opens the list twice, and the second list shows the new record.
 */
package com.braralia.admpos.ui;

import static com.braralia.admpos.ui.CardIdentifyActivityTest.home;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;

import java.util.List;

import stub.backend.Req;

public class CreditIdentifyRecodeActivityTest extends BackendCase {

    @Test
    public void authenticatedCreditCardsAreListed() throws Exception {
        HomeTabActivity home = home("13800011301");
        tap(home, R.id.tv_credit_identify);
        Activity credit = Screen.next(home);
        tap(credit, R.id.record_button);
        Activity none = Screen.next(credit);
        Screen.await(() -> Screen.texts(none).contains("暂无认证记录"));

        // Calling the server directly records an authenticated credit card without going through
        // the form, and memberid is looked up from the store by mobile.
        server.call(new Req("NewMerAmountUp", "memberid", server.store().byMobile("13800011301").memberid,
            "bankcardnumber", "4367421234567896", "mobile", "13900011301", "userip", "127.0.0.1"));
        tap(credit, R.id.record_button);
        Activity records = Screen.next(credit);
        Screen.await(() -> Screen.texts(records).contains("认证卡号：4367421234567896"));
        // The holder name shown is the one home registered for this merchant.
        assertTrue(Screen.texts(records).containsAll(List.of("持卡人姓名：张三", "预留手机号：13900011301",
            "认证途径：信用卡认证", "银行卡归属：中国建设银行")));
    }
}
