/*
 * Runs the credit card identification screen through helpers shared from CardIdentifyActivityTest.
 * A card number read from a photo plus a phone raises the credit card limits shown on the limits
 * screen, while empty fields and a debit card number are refused one by one.
 */
package com.braralia.admpos.ui.vipidentify;

import static com.braralia.admpos.ui.CardIdentifyActivityTest.home;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.lastToast;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.photo;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.tap;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CreditIdentifyActivity2Test extends BackendCase {

    @Test
    public void creditCardReadFromPhotoRaisesTheCreditLimits() throws Exception {
        HomeTabActivity home = home("13800011201");
        tap(home, R.id.tv_credit_identify);
        Activity credit = Screen.next(home);
        // The photo's text carries the card number; the test waits until the screen has filled the
        // card number field from it before typing the phone.
        photo(credit, R.id.scan_layout, "acc_no=6225751234567893");
        Screen.await(() -> ((TextView) credit.findViewById(R.id.card_number_edit)).length() > 0);
        type(credit, R.id.phone_edit, "13900011201");
        tap(credit, R.id.submit_button);
        Screen.await(() -> Screen.texts(credit).contains("信用卡认证成功，贷记卡额度已提升"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        // Confirming the success dialog closes the screen.
        assertTrue(credit.isFinishing());

        tap(home, R.id.tv_trade_rule);
        Activity limits = Screen.next(home);
        // These are the raised limits: 50000.00 per credit card trade and 200000.00 per day.
        Screen.await(() -> Screen.texts(limits).contains("贷记卡：50000.00元/笔"));
        assertTrue(Screen.texts(limits).contains("200000.00/单日"));
    }

    @Test
    public void emptyFieldsAndADebitCardAreRefused() throws Exception {
        HomeTabActivity home = home("13800011202");
        tap(home, R.id.tv_credit_identify);
        Activity credit = Screen.next(home);
        tap(credit, R.id.submit_button);
        assertEquals("请输入或识别信用卡卡号", lastToast());
        type(credit, R.id.card_number_edit, "6222020200112233446");
        tap(credit, R.id.submit_button);
        assertEquals("请输入银行预留手机号", lastToast());
        type(credit, R.id.phone_edit, "13900011202");
        tap(credit, R.id.submit_button);
        // The card check needs the backend, so this toast is awaited while the earlier ones are
        // read at once; on refusal the screen stays open.
        Screen.await(() -> lastToast().equals("该卡不是可认证的信用卡"));
        assertFalse(credit.isFinishing());
    }
}

