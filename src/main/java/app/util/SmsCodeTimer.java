/*
 * Counts down on a TextView, showing the whole seconds remaining in a given colour while the view
 * is not clickable. When finished, it restores the label and makes the view clickable again.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 用于倒计时
 */
public class SmsCodeTimer extends CountDownTimer {

    public TextView textView;
    public int colorRes;

    public SmsCodeTimer(TextView textView, long millisInFuture, long countDownInterval, int colorRes) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.colorRes = colorRes;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms shows "59s".
        textView.setText(millisUntilFinished / 1000 + "s");
        SpannableString span = new SpannableString(textView.getText().toString());
        // colorRes is a colour resource id resolved through the view's resources, and the span
        // covers the whole text.
        span.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(colorRes)), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        textView.setClickable(false);
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);
    }
}
