/*
 * Draws a horizontal bar as three pieces in a row: a filled part in proportion to the percentage,
 * the percentage text, and the unfilled remainder. onDraw computes everything from getProgress and
 * getMax, onMeasure sizes the height to fit the taller of the text and the bar, and setProgress
 * invalidates so that each change repaints.
 */
package com.raldalin.zddplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 横向进度条，在已完成的部分后面画出百分比：[=====] 45% [-------]
 */
public class ProgressWithNum extends ProgressBar {

    private static final int COLOR_REACHED = Color.parseColor("#FF2D55");
    private static final int COLOR_UNREACHED = Color.parseColor("#DDDDDD");

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public ProgressWithNum(Context context) {
        this(context, null);
    }

    public ProgressWithNum(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        barHeight = dp(3);
        textOffset = dp(6);
        barPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(COLOR_REACHED);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // 百分比是自己画的，进度变了就重画
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        // The requested height is the larger of the text line and the 3 dp bar, plus vertical
        // padding. resolveSize lets an exact or smaller parent limit override it, while the width
        // is taken straight from the spec.
        int wanted = Math.max(textHeight, (int) barHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int max = getMax();
        int progress = getProgress();
        // Multiplying by 100L keeps progress * 100 in long range, and a max of zero or less gives
        // 0% instead of a division by zero. Progress 1 of max 3 gives 33.
        int percent = max <= 0 ? 0 : (int) (progress * 100L / max);
        String text = percent + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // total is the track length left after the text and one gap on each side of it. For a 300
        // px view without padding, 30 px text and 18 px gaps, total is 234. At 45% the filled part
        // ends at 105.3, the text starts at 123.3 and the unfilled part begins at 171.3.
        float total = right - left - textWidth - textOffset * 2;
        if (total < 0) {
            total = 0;
        }
        float centerY = getHeight() / 2f;
        float reachedEnd = left + total * percent / 100f;

        if (percent > 0) {
            barPaint.setColor(COLOR_REACHED);
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, barPaint);
        }
        float textX = percent > 0 ? reachedEnd + textOffset : left;
        float textY = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textX, textY, textPaint);

        float unreachedStart = textX + textWidth + textOffset;
        if (unreachedStart < right) {
            barPaint.setColor(COLOR_UNREACHED);
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, barPaint);
        }
    }
}
