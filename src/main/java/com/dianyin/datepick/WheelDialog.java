/*
 * Base for the pickers. It builds a white vertical layout with a top bar (cancel, title, confirm)
 * and a row of equally wide LoopViews, one per wheel, which subclasses fill in their constructors.
 * Cancel only dismisses; confirm dismisses and then calls the subclass's onConfirm, which reads
 * indexes through selected. onCreate puts the prebuilt layout in a full-width window at the bottom
 * of the screen.
 */
package com.dianyin.datepick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期类对话框的公共部分：底部弹出，顶栏“取消 / 标题 / 确定”，下面一排 LoopView
 */
abstract class WheelDialog extends Dialog {

    /**
     * Created in this constructor, so subclass constructors can fill the wheels right after super
     * returns.
     */
    final LoopView[] wheels;
    private final LinearLayout root;

    WheelDialog(Context context, String title, int wheelCount) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = text(context, "取消", "#999999");
        TextView titleView = text(context, title, "#333333");
        TextView confirm = text(context, "确定", "#27A4FF");
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        // Zero width with weight 1 lets the title fill the space between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, dp(44), 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setPadding(dp(16), dp(8), dp(16), dp(8));
        wheels = new LoopView[wheelCount];
        for (int i = 0; i < wheelCount; i++) {
            wheels[i] = new LoopView(context);
            // Zero width with equal weights gives each wheel the same share of the row.
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before onConfirm, so the listener runs after the dialog
                // has been asked to close.
                onConfirm();
            }
        });
    }

    /**
     * 点确定时回调选中值
     */
    abstract void onConfirm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background with MATCH_PARENT width lets the white root span the
            // screen width at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 选中项下标，列表为空时为 0
     */
    int selected(int wheel) {
        // getSelectedItem returns -1 for an empty wheel, and the max turns that into 0.
        return Math.max(0, LoopView.getSelectedItem(wheels[wheel]));
    }

    /**
     * from..to 的数字列表，月、日补零，如 “03月”
     */
    static List<String> range(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Only values below 10 get a leading zero, so 3 becomes "03月" and 12 becomes "12月";
            // when from is greater than to, the list is empty.
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }

    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private TextView text(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(float value) {
        // Converts dp to pixels for this display and truncates, so 44 dp at density 2 gives 88.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
