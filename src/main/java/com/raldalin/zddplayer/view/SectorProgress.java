/*
 * Draws a translucent disc as the base, then a filled wedge and a matching outline arc whose angle
 * is progress out of 100. setProgress clamps its input and repaints only when the stored value
 * changes. onDraw recomputes the circle from the current size and padding on every pass.
 */
package com.raldalin.zddplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 红包图标下面的播放进度：从 12 点方向顺时针画出的扇形，外圈一道圆环做底。
 * setProgress 取 0~100。
 */
public class SectorProgress extends View {

    private static final int COLOR_TRACK = Color.parseColor("#66000000");
    private static final int COLOR_SECTOR = Color.parseColor("#B3FFC107");
    private static final int COLOR_RING = Color.parseColor("#FFFFC107");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public SectorProgress(Context context) {
        this(context, null);
    }

    public SectorProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(COLOR_TRACK);
        sectorPaint.setStyle(Paint.Style.FILL);
        sectorPaint.setColor(COLOR_SECTOR);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(COLOR_RING);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Input outside the range is clamped, so -5 stores 0 and 150 stores 100.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Subtracting the full stroke width leaves half a stroke of room on each side, so the ring
        // drawn on the oval's edge stays inside the view. With a 48 px view and a 4 px stroke, the
        // oval spans 2 to 46.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawOval(oval, trackPaint);
        // Angles start at -90, the 12 o'clock position, and progress 25 gives a 90 degree sweep to
        // 3 o'clock. The first arc uses the centre to fill a wedge, and the second only strokes
        // the rim.
        float sweep = 360f * progress / 100f;
        if (sweep > 0) {
            canvas.drawArc(oval, -90, sweep, true, sectorPaint);
            canvas.drawArc(oval, -90, sweep, false, ringPaint);
        }
    }
}
