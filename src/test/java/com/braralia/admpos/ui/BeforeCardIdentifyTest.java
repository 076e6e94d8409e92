/*
 * Tests the screen that collects a card number before credit identification. Confirming with an
 * empty number shows a toast. A photo whose recognised text carries the card number fills the
 * input, and confirming then opens the credit screen with that number and finishes this screen.
 * The login, photo and tap helpers come from CardIdentifyActivityTest.
 */
package com.braralia.admpos.ui;

import static com.braralia.admpos.ui.CardIdentifyActivityTest.home;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.lastToast;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.photo;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;

public class BeforeCardIdentifyTest extends BackendCase {

    @Test
    public void cardNumberFromPhotoGoesOnToTheCreditScreen() throws Exception {
        home("13800011501");
        BeforeCardIdentify before = Screen.start(BeforeCardIdentify.class, null);
        tap(before, R.id.confirm_button);
        assertEquals("请输入卡号信息", lastToast());
        photo(before, R.id.layout_scan, "acc_no=6253301234567892");
        // The recognised number arrives asynchronously, so the test waits for non-empty input
        // before confirming.
        Screen.await(() -> ((TextView) before.findViewById(R.id.card_number_input)).length() > 0);
        tap(before, R.id.confirm_button);
        Activity credit = Screen.next(before);
        assertEquals("6253301234567892", ((TextView) credit.findViewById(R.id.card_number_edit)).getText().toString());
        assertTrue(before.isFinishing());
    }
}
