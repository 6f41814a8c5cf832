/*
 * Stand-in for danmuku (com.anbetter.danmuku), which no registry here serves. Own code written
 * from the app's callers.
 * Shows added bullet comments (DanMuModel) flying from the right edge to the left across the
 * view, each in the first free lane, taking CROSS_MS to cross. Comments added before prepare()
 * wait and start flying then.
 */
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanMuView extends View {
    private static final long CROSS_MS = 6000;

    private static class Item {
        final DanMuModel model;
        final float width;
        final int lane;
        final long start;

        Item(DanMuModel model, float width, int lane, long start) {
            this.model = model;
            this.width = width;
            this.lane = lane;
            this.start = start;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> flying = new ArrayList<>();
    private final List<DanMuModel> waiting = new ArrayList<>();
    private boolean prepared;

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts showing comments; those added before now start flying. */
    public void prepare() {
        prepared = true;
        List<DanMuModel> pending = new ArrayList<>(waiting);
        waiting.clear();
        for (DanMuModel model : pending) {
            add(model);
        }
    }

    public void add(DanMuModel model) {
        if (!prepared) {
            waiting.add(model);
            return;
        }
        prune(SystemClock.uptimeMillis());
        paint.setTextSize(model.getTextSize());
        float width = paint.measureText(model.getText(), 0, model.getText().length());
        flying.add(new Item(model, width, freeLane(model.getTextSize()), SystemClock.uptimeMillis()));
        postInvalidateOnAnimation();
    }

    /** The number of comments on screen now. */
    public int getShowingCount() {
        prune(SystemClock.uptimeMillis());
        return flying.size();
    }

    /** Drops the comments that have fully left the left edge. */
    private void prune(long now) {
        Iterator<Item> it = flying.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            if (x(item, now) + item.width < 0) {
                it.remove();
            }
        }
    }

    private int freeLane(float textSize) {
        int lanes = Math.max(1, (int) (getHeight() / (textSize * 1.4f)));
        long now = SystemClock.uptimeMillis();
        for (int lane = 0; lane < lanes; lane++) {
            boolean free = true;
            for (Item item : flying) {
                // a lane is free once its last comment has fully left the right edge
                if (item.lane == lane && x(item, now) + item.width > getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return lane;
            }
        }
        return flying.size() % lanes;
    }

    private float x(Item item, long now) {
        float distance = getWidth() + item.width;
        return getWidth() - distance * (now - item.start) / CROSS_MS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        prune(now);
        for (Item item : flying) {
            float x = x(item, now);
            paint.setTextSize(item.model.getTextSize());
            paint.setColor(item.model.getTextColor());
            float y = item.lane * item.model.getTextSize() * 1.4f + item.model.getTextSize();
            canvas.drawText(item.model.getText(), 0, item.model.getText().length(), x, y, paint);
        }
        if (!flying.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
