// Stand-in for the androidscratchcard library's ScratchCard (not served by any registry here): a solid
// silver layer over what lies beneath, cleared along the finger's path. The cleared share is counted on a
// coarse grid of cells from the touches themselves (not from pixels), so it works under Robolectric too.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private static final int GRID = 20;
    private static final float MIN_RADIUS = 4f;

    private final boolean[][] cleared = new boolean[GRID][GRID];
    private int clearedCount;
    private final Paint layerPaint = new Paint();
    private OnScratchListener listener;
    private float lastX;
    private float lastY;

    public ScratchCard(Context context) {
        super(context);
        init();
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        layerPaint.setColor(Color.rgb(192, 192, 192));
        layerPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cellWidth = width / (float) GRID;
        float cellHeight = height / (float) GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                if (!cleared[row][col]) {
                    canvas.drawRect(col * cellWidth, row * cellHeight, (col + 1) * cellWidth,
                            (row + 1) * cellHeight, layerPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scratch(x, y, x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                scratch(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onScratch(this, clearedCount / (float) (GRID * GRID));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // Clears every cell whose centre lies within the brush radius of the segment (x1, y1)-(x2, y2).
    private void scratch(float x1, float y1, float x2, float y2) {
        int width = getWidth();
        int height = getHeight();
        float radius = Math.max(MIN_RADIUS, Math.min(width, height) * 0.1f);
        float cellWidth = width / (float) GRID;
        float cellHeight = height / (float) GRID;
        float dx = x2 - x1;
        float dy = y2 - y1;
        float lengthSquared = dx * dx + dy * dy;
        boolean changed = false;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                if (cleared[row][col]) {
                    continue;
                }
                float cx = (col + 0.5f) * cellWidth;
                float cy = (row + 0.5f) * cellHeight;
                float t = 0f;
                if (lengthSquared > 0f) {
                    t = ((cx - x1) * dx + (cy - y1) * dy) / lengthSquared;
                    t = Math.max(0f, Math.min(1f, t));
                }
                float px = x1 + t * dx - cx;
                float py = y1 + t * dy - cy;
                if (px * px + py * py <= radius * radius) {
                    cleared[row][col] = true;
                    clearedCount++;
                    changed = true;
                }
            }
        }
        if (changed) {
            invalidate();
        }
    }
}
