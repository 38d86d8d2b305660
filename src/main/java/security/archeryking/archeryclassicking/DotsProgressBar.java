/*
 * Draws a loading indicator: a row of circles, one black and the rest light, with DotsProgressTask
 * moving the black dot every 300 ms through the shared handler. startAnimation resets the dot and
 * posts the task; it runs in init and again on attach, and detaching removes the task. onMeasure
 * sets the height to one dot diameter plus vertical padding, and onDraw centres the row in the
 * measured width.
 */
package security.archeryking.archeryclassicking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots with one highlighted dot that bounces back and forth
 */
public class DotsProgressBar extends View {
    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Handler handler = new Handler();
    int activeDot = 0;
    /**
     * Spacing and radius are raw pixels, not dp.
     */
    private int dotSpacing = 7;
    int dotsCount = 6;
    int direction = 1;

    private float dotRadius;
    private int width;
    private int height;

    public DotsProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    Runnable runnable = new DotsProgressTask(this);

    private void init(Context context) {
        dotRadius = 8;

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#000000"));

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#F0E8D0"));

        startAnimation();
    }

    public void startAnimation() {
        // With direction 1, the first tick moves this to dot 0; if direction is still -1, the
        // task's underflow branch sets dot 1 instead.
        activeDot = -1;
        // Removing first keeps a single tick chain, since startAnimation runs both in init and in
        // onAttachedToWindow.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the tick chain, so a finished screen is not kept alive and redrawn.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The row is 2 * radius * count plus the gaps. Example: width 300 with 6 dots of radius 8
        // and spacing 7 gives (300 - 96 - 35) / 2 = 84.5 for the first circle's x.
        float startX = (width - 2 * dotRadius * dotsCount - (dotsCount - 1) * dotSpacing) / 2;
        // height / 2 is integer division, so an odd height puts the dots half a pixel above
        // centre.
        float startY = height / 2;

        for (int i = 0; i < dotsCount; i++) {
            if (i == activeDot) {
                canvas.drawCircle(startX, startY, dotRadius, activePaint);
            } else {
                canvas.drawCircle(startX, startY, dotRadius, inactivePaint);
            }
            startX = startX + 2 * dotRadius + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: 16 px for radius 8, plus top and bottom padding.
        height = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(width, height);
    }

    public void setDotsCount(int dots) {
        // Nothing is invalidated here; the new count shows on the next draw or tick.
        dotsCount = dots;
    }
}
