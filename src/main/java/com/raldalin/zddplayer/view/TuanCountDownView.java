/*
 * Shows a remaining time as two-digit hours, minutes and seconds in three inflated text views. It
 * keeps no timer or state of its own and only reformats whatever setTime receives.
 */
package com.raldalin.zddplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.zddplayer.R;

import java.util.Locale;

/**
 * 倒计时显示 时:分:秒。计时器由调用方持有（放在 tag 里），每次 onTick 把剩余毫秒交给 setTime。
 */
public class TuanCountDownView extends LinearLayout {

    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;

    public TuanCountDownView(Context context) {
        this(context, null);
    }

    public TuanCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_tuan_countdown, this, true);
        tvHour = findViewById(R.id.tcd_hour);
        tvMinute = findViewById(R.id.tcd_minute);
        tvSecond = findViewById(R.id.tcd_second);
    }

    /**
     * @param millisUntilFinished 剩余毫秒，不足一秒按一秒显示
     */
    public void setTime(long millisUntilFinished) {
        // Adding 999 before dividing rounds up. 3661001 ms becomes 3662 s and shows 01:01:02, 1 ms
        // shows 00:00:01, and zero or negative input shows 00:00:00. Hours have no upper limit, so
        // 100 hours prints as 100.
        long seconds = millisUntilFinished <= 0 ? 0 : (millisUntilFinished + 999) / 1000;
        tvHour.setText(String.format(Locale.CHINA, "%02d", seconds / 3600));
        tvMinute.setText(String.format(Locale.CHINA, "%02d", seconds % 3600 / 60));
        tvSecond.setText(String.format(Locale.CHINA, "%02d", seconds % 60));
    }
}
