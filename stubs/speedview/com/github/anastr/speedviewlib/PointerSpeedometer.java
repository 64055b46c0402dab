/*
 * Stand-in for SpeedView's PointerSpeedometer (com.github.anastr.speedviewlib), which no reachable
 * package registry serves. Written from the app's calls: a plain View that keeps the range, speed
 * and colours given and draws in onDraw a 270-degree dial in the speedometer colour, filled up to
 * the speed, and a needle at the speed in the pointer colour. speedTo sets the speed at once (no
 * animation, no tremble); the needle stops at the ends of the range, while getSpeed() reports the
 * value passed. XML attributes are not read.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PointerSpeedometer extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float minSpeed = 0f;
    private float maxSpeed = 100f;
    private float speed;
    private boolean withTremble = true;
    private int speedometerColor = Color.LTGRAY;
    private int pointerColor = Color.WHITE;

    public PointerSpeedometer(Context context) {
        super(context);
    }

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
        invalidate();
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void speedTo(float speed) {
        this.speed = speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    public boolean isWithTremble() {
        return withTremble;
    }

    public void setSpeedometerColor(int speedometerColor) {
        this.speedometerColor = speedometerColor;
        invalidate();
    }

    public int getSpeedometerColor() {
        return speedometerColor;
    }

    public void setPointerColor(int pointerColor) {
        this.pointerColor = pointerColor;
        invalidate();
    }

    public int getPointerColor() {
        return pointerColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float stroke = size / 14f;
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        float radius = size / 2 - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float fraction = maxSpeed > minSpeed ? (speed - minSpeed) / (maxSpeed - minSpeed) : 0f;
        fraction = Math.max(0f, Math.min(1f, fraction));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(speedometerColor);
        paint.setAlpha(60);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(speedometerColor);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * fraction, false, paint);

        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction);
        float needle = radius - stroke;
        paint.setColor(pointerColor);
        paint.setStrokeWidth(stroke / 3);
        canvas.drawLine(cx, cy, cx + (float) (needle * Math.cos(angle)), cy + (float) (needle * Math.sin(angle)), paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, stroke / 2, paint);
    }
}
