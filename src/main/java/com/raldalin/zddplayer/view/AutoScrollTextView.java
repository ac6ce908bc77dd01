/*
 * Draws a single line of text that scrolls from right to left in a loop, and once scrolling has
 * begun it replaces the normal TextView drawing. init takes a snapshot of the text, its measured
 * width, the available width, the step per frame and the baseline, so it must come after setText
 * and before startScroll. A Runnable posted to the view's own handler moves offsetX by one step
 * each frame and invalidates, and onDraw paints the text at that offset. The loop is dropped on
 * detach and posted again on attach while isStarting is set.
 */
package com.raldalin.zddplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行滚动公告：先 setText，再 init(WindowManager) 量出文字和可用宽度，startScroll() 后文字从右向左循环滚动。
 */
public class AutoScrollTextView extends AppCompatTextView {

    //每帧间隔（毫秒）和每帧移动的距离（dp）
    private static final long FRAME_DELAY = 16;
    private static final float STEP_DP = 1f;

    private String text = "";
    private float textLength;
    private float viewWidth;
    //文字左边相对控件左边的位置
    private float offsetX;
    private float textY;
    private float step;
    private boolean isStarting;

    /**
     * Each frame moves the text left by step. Once its right end has passed the left edge (offsetX
     * below -textLength), it restarts just beyond the right edge. At density 3 the step is 3 px
     * per 16 ms, so a 500 px text in a 1080 px view takes about 527 frames per pass.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStarting) {
                return;
            }
            offsetX -= step;
            if (offsetX < -textLength) {
                offsetX = currentWidth();
            }
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按已设置的文字测量长度；控件还没有宽度时用窗口宽度
     */
    public void init(WindowManager windowManager) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        text = getText() == null ? "" : getText().toString();
        textLength = paint.measureText(text);
        viewWidth = getWidth();
        if (viewWidth == 0 && windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            viewWidth = dm.widthPixels;
        }
        offsetX = viewWidth;
        step = STEP_DP * getResources().getDisplayMetrics().density;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Without a height yet, the baseline falls back to the top padding plus the text size.
        // With a height, subtracting descent and the negative ascent centres the glyphs
        // vertically.
        textY = getPaddingTop() + getTextSize();
        if (getHeight() > 0) {
            textY = (getHeight() - fm.descent - fm.ascent) / 2f;
        }
    }

    public void startScroll() {
        // The flag guard and the removeCallbacks keep a second call from posting another copy of
        // the loop, which would move the text twice per frame.
        if (isStarting) {
            return;
        }
        isStarting = true;
        removeCallbacks(scrollRunnable);
        post(scrollRunnable);
    }

    private float currentWidth() {
        return getWidth() > 0 ? getWidth() : viewWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending frame but left isStarting set, so the loop is posted again
        // here and resumes from the same offset.
        if (isStarting) {
            removeCallbacks(scrollRunnable);
            post(scrollRunnable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isStarting) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        if (getHeight() > 0) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            textY = (getHeight() - fm.descent - fm.ascent) / 2f;
        }
        canvas.drawText(text, offsetX, textY, paint);
    }
}
