/*
 * Stand-in for CircleProgressView (jp.co.recruit_mp.android.circleprogressview), which no
 * reachable package registry serves. Written from the app's calls: a plain View that keeps the
 * progress given (0..1) and draws in onDraw a faint ring and, clockwise from the top, an arc of
 * that share of the circle. No animation; XML attributes are not read.
 */
package jp.co.recruit_mp.android.circleprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private static final int COLOR = Color.rgb(0x21, 0x96, 0xF3);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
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
        float stroke = size / 10f;
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        float radius = (size - stroke) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(COLOR);
        paint.setAlpha(50);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(COLOR);
        canvas.drawArc(oval, -90f, 360f * Math.max(0f, Math.min(1f, progress)), false, paint);
    }
}
