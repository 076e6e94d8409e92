/*
 * Runs the face check screen as the micro identification form leaves it: the form's static fields
 * are filled as its checks would, and the liveness picture comes from the stub's IdentifyActions.
 * A face from another person fails and leads on to the credit card check, which then submits. A
 * district the backend does not serve asks for the area to be chosen again.
 */
package com.braralia.admpos.ui.identify;

import static com.braralia.admpos.ui.identify.SmallIdentifyActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.Test;

import stub.backend.IdentifyActions;
import stub.backend.Merchant;

public class FaceIdentifyActivityTest extends BackendCase {
    static final String ID = "110101199003071233";

    /** The face screen as the micro form opens it, with the values its checks leave. */
    private FaceIdentifyActivity face(String mobile, String county) throws Exception {
        server.registerMerchant(mobile, "abc123", null, null).set("bindstatus", "1");
        logIn(mobile, "abc123");
        SmallIdentifyActivityTest.open(R.id.smallLayout);
        SmallIdentifyActivity.name = "张三";
        SmallIdentifyActivity.idNumber = ID;
        SmallIdentifyActivity.validStart = "20150601";
        SmallIdentifyActivity.validEnd = "20991231";
        SmallIdentifyActivity.cardNumber = "6228480012345678901";
        SmallIdentifyActivity.bankCode = "103100000026";
        SmallIdentifyActivity.city = "北京市";
        SmallIdentifyActivity.district = county;
        SmallIdentifyActivity.address = "建国路1号";
        SmallIdentifyActivity.frontImageBase64 = SmallIdentifyActivity.backImageBase64 = "/9j/";
        SmallIdentifyActivity.cardImageBase64 = SmallIdentifyActivity.signatureBase64 = "/9j/";
        SmallIdentifyActivity.reservedPhone = mobile;
        return Screen.start(FaceIdentifyActivity.class, new Intent()
            .putExtra("classname", "SmallIdentifyActivity").putExtra("area", "北京市 " + county));
    }

    private static void liveness(FaceIdentifyActivity face, String text) throws Exception {
        // The picture carries the name and ID number in the text, so the stub can compare the face
        // with the form's person.
        MotionLivenessActivity.setNextImage(IdentifyActions.picture(text));
        click(face.findViewById(R.id.action_button));
        SmallIdentifyActivityTest.result(face, Screen.next(face));
    }

    @Test
    public void anotherFaceFailsAndTheCreditCardCheckSubmitsInstead() throws Exception {
        FaceIdentifyActivity face = face("13800001301", "朝阳区");
        liveness(face, "name=王五\nidcard=110101198001010016");
        Screen.await(() -> Screen.texts(face).contains("身份信息验证失败，请重试扫脸或选择其他方式验证！"));
        face.faceFailDialog.findViewById(R.id.view_confirm).performClick();
        Screen.idle(300);
        // Registers the credit card in the stub under the same name and ID number before it is
        // typed, so the card check passes.
        IdentifyActions.of(server).bankCards.put("6258070012345678", new String[]{"张三", ID, "13900001301"});
        // The card input is the safe keyboard dialog fragment raised after the failure dialog is
        // confirmed, found by its tag.
        View input = face.getSupportFragmentManager().findFragmentByTag("SafeKeyboardDialogFragment").getView();
        ((EditText) input.findViewById(R.id.inputCardNumberEdit)).setText("6258 0700 1234 5678");
        ((EditText) input.findViewById(R.id.inputPhoneEdit)).setText("13900001301");
        input.findViewById(R.id.inputConfirmButton).performClick();
        Screen.await(face::isFinishing);
        assertEquals(ShowSuccessActivity.class.getName(), SmallIdentifyActivityTest.nextScreen(face));
        Merchant m = server.store().byMobile("13800001301");
        // The number typed with spaces, "6258 0700 1234 5678", is stored without them.
        assertEquals("6258070012345678", m.get("creditcardnumber"));
        // After submitting through the card check, the backend record has facepar "60".
        assertEquals("60", m.get("facepar"));
    }

    @Test
    public void anAreaNotServedAsksToChooseItAgain() throws Exception {
        // 海淀区 is used where the first test used 朝阳区, and the backend refuses that area.
        FaceIdentifyActivity face = face("13800001302", "海淀区");
        liveness(face, "name=张三\nidcard=" + ID);
        Screen.await(() -> Screen.texts(face).contains("所在地区暂未开通，请重新选择地区"));
        assertTrue(Screen.texts(face).contains("重新提交"));
        // The refusal keeps authstatus at "0", so nothing was submitted.
        assertEquals("0", server.store().byMobile("13800001302").get("authstatus"));
    }
}
