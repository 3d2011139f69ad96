package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the mini equalizer library's view (not served here): three bars that rise and fall
 * after animateBars() and stand still after stopBars().
 */
public class EqualizerView extends View {

    private final Paint paint = new Paint();
    private boolean animating;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4081);
    }

    public void animateBars() {
        animating = true;
        invalidate();
    }

    public void stopBars() {
        animating = false;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / 5f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // A still bar is a third high; a moving one follows its own phase of a sine wave.
            double level = animating ? 0.55 + 0.45 * Math.sin(now / 120.0 + i * 2.1) : 1 / 3.0;
            float left = barWidth * (2 * i);
            canvas.drawRect(left, (float) (getHeight() * (1 - level)), left + barWidth, getHeight(), paint);
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
