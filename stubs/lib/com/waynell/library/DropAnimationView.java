// Stand-in for the DropAnimationView of the com.waynell.library library, which no registry here serves: a View whose drawables fall.
package com.waynell.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import java.util.Random;

/**
 * Draws a few drops, each one of the given drawables at a size from min to max pixels (now and
 * then at the large size), falling through the view (y), swaying (x) and turning (rotation).
 * A drop that leaves the bottom comes again from the top. Runs after startAnimation().
 */
public class DropAnimationView extends View {
    private static final int DROPS = 5;
    private final Random random = new Random();
    private int minSize = 10, maxSize = 40, largeSize = 80;
    private boolean rotation, xAnimation, yAnimation = true, running;
    private Drawable[] drawables = new Drawable[0];
    private Drop[] drops;
    private long lastFrame;

    public DropAnimationView(Context context) {
        super(context);
    }

    public void setMinSize(int size) {
        minSize = size;
    }

    public void setMaxSize(int size) {
        maxSize = size;
    }

    public void setLargeSize(int size) {
        largeSize = size;
    }

    public void setEnableRotationAnimation(boolean enable) {
        rotation = enable;
    }

    public void setEnableXAnimation(boolean enable) {
        xAnimation = enable;
    }

    public void setEnableYAnimation(boolean enable) {
        yAnimation = enable;
    }

    public void setDrawables(int... resIds) {
        drawables = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            drawables[i] = getContext().getDrawable(resIds[i]);
        }
        drops = null;
    }

    public void startAnimation() {
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawables.length == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (drops == null) {
            drops = new Drop[DROPS];
            for (int i = 0; i < DROPS; i++) {
                drops[i] = new Drop();
                drops[i].reset(true);
            }
        }
        long now = SystemClock.uptimeMillis();
        float seconds = running ? Math.min(now - lastFrame, 100) / 1000f : 0;
        lastFrame = now;
        for (Drop drop : drops) {
            drop.move(seconds);
            int half = drop.size / 2;
            canvas.save();
            canvas.translate(drop.x + (xAnimation ? (float) Math.sin(drop.phase) * drop.size : 0), drop.y);
            canvas.rotate(drop.angle);
            drop.drawable.setBounds(-half, -half, half, half);
            drop.drawable.draw(canvas);
            canvas.restore();
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    private class Drop {
        Drawable drawable;
        int size;
        float x, y, speed, angle, spin, phase;

        /** A new drop anywhere in the view, or just above its top. */
        void reset(boolean anywhere) {
            drawable = drawables[random.nextInt(drawables.length)];
            size = random.nextInt(20) == 0 ? largeSize : minSize + random.nextInt(Math.max(1, maxSize - minSize + 1));
            x = random.nextFloat() * getWidth();
            y = anywhere ? random.nextFloat() * getHeight() : -size;
            speed = getHeight() / (4 + random.nextFloat() * 4);
            spin = (random.nextFloat() - 0.5f) * 180;
            phase = random.nextFloat() * 6.28f;
        }

        void move(float seconds) {
            y += yAnimation ? speed * seconds : 0;
            phase += seconds;
            angle += rotation ? spin * seconds : 0;
            if (y - size > getHeight()) {
                reset(false);
            }
        }
    }
}
