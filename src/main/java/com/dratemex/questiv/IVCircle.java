/*
 * Draws a ring gauge: a full circle in backgroundPaint with an arc in arcPaint over it, running
 * counter-clockwise for a length set by a percentage. setPercent chooses both colors and stores
 * the sweep, and onDraw only reads them, plus bounds it computes on the first draw. A percent
 * above 100 paints both white, one below 0.5 paints both red, and anything between gives a gray
 * ring under the caller's highlight color.
 */
package com.dratemex.questiv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class IVCircle extends View {
    private Paint backgroundPaint;
    private Paint arcPaint;
    private RectF arcBounds;
    /**
     * Filled on the first onDraw together with arcBounds and reused on every later draw.
     */
    private int centerX, centerY, radius;
    /**
     * Starts above 100, which matches setPercent's all-white case.
     */
    float percent = 101;
    private float sweepAngle = 360f;

    public IVCircle(Context context) {
        super(context);
        initPaints();
    }

    public IVCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public IVCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(30f);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(30f);
        arcPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * highlightColor is a color resource id, since it goes through ContextCompat.getColor, not a
     * packed ARGB value.
     */
    public void setPercent(float percentage, int highlightColor) {
        this.percent = percentage;
        if (percent > 100) {
            backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            arcPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (percent < 0.5f) {
            backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
            arcPaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray)); // Background color (gray)
            arcPaint.setColor(ContextCompat.getColor(getContext(), highlightColor)); // Progress color
        }

        // Examples: 50 gives 360 * -0.5 - 3 = -183, 100 gives -363, and 0 still gives -3, so a
        // short arc is drawn even at zero.
        sweepAngle = 360f * (-percent / 100f) - 3f; // Negative for counter-clockwise
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bounds come from the measured size once; a later size change keeps the first values.
        if (arcBounds == null) { // RectF inside the circle
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
            radius = Math.min(centerX, centerY);
            // The inset of 15 is half of the 30-pixel stroke, so the stroke stays inside the view.
            // Example: 200 wide and 300 high gives center (100, 150), radius 100 and bounds 15,
            // 65, 185, 235.
            arcBounds = new RectF(centerX - radius + 15, centerY - radius + 15, centerX + radius - 15, centerY + radius - 15);
        }

        // Draw background circle
        canvas.drawCircle(centerX, centerY, radius - 15, backgroundPaint);

        // Draw arc starting near the top (272°) and moving counter-clockwise
        canvas.drawArc(arcBounds, 272f, sweepAngle, false, arcPaint);
    }
}
