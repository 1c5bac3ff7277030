/*
 * Draws the full track rectangle first, then a fill from the left edge whose width is the
 * reading's share of the min to max range, clamped to 0..1. Each setter stores its value and calls
 * invalidate, so the next onDraw uses it. Colors are read from the context on every draw.
 */
package com.veldelio.signalstream.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldelio.signalstream.R;

/**
 * Draws a reading as a bar from the minimum to the maximum value: green from level 1 up, orange
 * from level 2 up, red below. Integer.MAX_VALUE, the "not measured" marker, draws an empty bar.
 */
public class SignalStrengthBar extends View {
    private final Paint track = new Paint();
    private final Paint fill = new Paint();
    private float minValue = -140;
    private float maxValue = -40;
    private float level1 = -80;
    private float level2 = -115;
    /**
     * This starts at the not-measured marker, so a new bar draws only its track until
     * setCurrentValue is called.
     */
    private float currentValue = Integer.MAX_VALUE;

    public SignalStrengthBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(ContextCompat.getColor(context, R.color.bar_track));
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setLevel1(int level1) {
        this.level1 = level1;
        invalidate();
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
        invalidate();
    }

    public void setCurrentValue(int currentValue) {
        setCurrentValue((float) currentValue);
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // The int setter converts its argument to float the same way, so passing Integer.MAX_VALUE
        // through it also matches this test.
        if (currentValue == (float) Integer.MAX_VALUE) {
            return;
        }
        // With the defaults, -100 is below level1 (-80) but not below level2 (-115), so it is
        // drawn orange.
        int color = currentValue >= level1 ? R.color.rxlevel_green_color_fill
                : currentValue >= level2 ? R.color.rxlevel_orange_color_fill : R.color.rxlevel_red_color_fill;
        fill.setColor(ContextCompat.getColor(getContext(), color));
        // With min -140 and max -40, a reading of -100 gives (-100 + 140) / 100 = 0.4 of the
        // width. A reading of -30 clamps to 1, and -150 clamps to 0.
        float share = Math.max(0f, Math.min(1f, (currentValue - minValue) / (maxValue - minValue)));
        canvas.drawRect(0, 0, share * getWidth(), getHeight(), fill);
    }
}
