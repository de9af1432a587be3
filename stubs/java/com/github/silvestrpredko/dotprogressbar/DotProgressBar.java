/*
 * Stand-in for silvestrpredko's dot-progress-bar library, written for this project because no
 * registry serves it. A small View that draws a row of dots and, while it is shown, highlights
 * them one after another. It reads no XML attributes.
 */
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {

    private static final int DOT_COUNT = 5;
    private static final long STEP_MS = 300;
    private static final int DOT_COLOR = 0xFFB0BEC5;
    private static final int ACTIVE_DOT_COLOR = 0xFF37474F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrapped, each dot gets a 16dp cell.
        int cell = Math.round(16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(cell * DOT_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(cell + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cell = (float) width / DOT_COUNT;
        float radius = Math.min(cell, height) * 0.3f;
        float centerY = getPaddingTop() + height / 2f;
        int active = (int) ((SystemClock.uptimeMillis() / STEP_MS) % DOT_COUNT);
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(i == active ? ACTIVE_DOT_COLOR : DOT_COLOR);
            canvas.drawCircle(getPaddingLeft() + cell * (i + 0.5f), centerY, i == active ? radius * 1.3f : radius, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(STEP_MS);
        }
    }
}
