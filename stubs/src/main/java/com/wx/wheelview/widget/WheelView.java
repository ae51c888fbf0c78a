// Stand-in for the WheelView library (com.wx.wheelview), which the registry does not serve.
// A wheel picker: the items scroll under the finger (with fling), settle with one item in the
// middle row, which is drawn zoomed in the selected colour between the holo skin's two lines, and
// the listener hears each item the wheel settles on.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    public enum Skin {
        None, Holo
    }

    /** Colours and sizes of the wheel; textSize is in pixels. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public float selectedTextZoom = 1f;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object data);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private final float density;

    private ArrayWheelAdapter adapter;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener listener;
    private VelocityTracker velocityTracker;
    private int offset;
    private int selected = -1;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(Math.max(1f, density));
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List<?> data) {
        if (adapter == null) {
            adapter = new ArrayWheelAdapter<>(getContext());
        }
        adapter.setData(data);
        scroller.forceFinished(true);
        offset = 0;
        selected = -1;
        requestLayout();
        invalidate();
        post(this::settle);
    }

    public void setSelection(int position) {
        scroller.forceFinished(true);
        offset = clamp(position * rowHeight());
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private float textSize() {
        return style.textSize > 0 ? style.textSize : 16 * density;
    }

    private int rowHeight() {
        return (int) Math.max(textSize() * style.selectedTextZoom * 2.2f, 36 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(rowHeight() * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (style.backgroundColor != -1) {
            canvas.drawColor(style.backgroundColor);
        }
        int row = rowHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        int nearest = Math.round(offset / (float) row);
        for (int i = 0; i < count(); i++) {
            float y = centerY + i * row - offset;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            boolean isSelected = i == nearest;
            textPaint.setTextSize(isSelected ? textSize() * style.selectedTextZoom : textSize());
            int color = isSelected ? style.selectedTextColor : style.textColor;
            textPaint.setColor(color != -1 ? color : (isSelected ? 0xFF000000 : 0xFF999999));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(adapter.getText(i), centerX, y - (metrics.ascent + metrics.descent) / 2f, textPaint);
        }
        if (skin == Skin.Holo) {
            linePaint.setColor(style.holoBorderColor != -1 ? style.holoBorderColor : 0xFF83CDE6);
            canvas.drawLine(0, centerY - row / 2f, getWidth(), centerY - row / 2f, linePaint);
            canvas.drawLine(0, centerY + row / 2f, getWidth(), centerY + row / 2f, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = clamp(offset + (int) (lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int row = rowHeight();
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFling) {
                        scroller.fling(0, offset, 0, -velocity, 0, 0, 0, (count() - 1) * row);
                        int target = clamp(Math.round(scroller.getFinalY() / (float) row) * row);
                        scroller.setFinalY(target);
                    } else {
                        scrollToRow(Math.round(offset / (float) row));
                    }
                } else {
                    // A tap on a row above or below the middle turns the wheel to it.
                    float centerY = getHeight() / 2f;
                    scrollToRow(Math.round(offset / (float) row) + Math.round((event.getY() - centerY) / row));
                }
                recycleTracker();
                postInvalidateOnAnimation();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleTracker();
                scrollToRow(Math.round(offset / (float) rowHeight()));
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void scrollToRow(int position) {
        int target = clamp(position * rowHeight());
        scroller.startScroll(0, offset, 0, target - offset, 250);
        postInvalidateOnAnimation();
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(value, Math.max(0, (count() - 1) * rowHeight())));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                settle();
            }
        } else if (!dragging && offset % rowHeight() == 0) {
            settle();
        }
    }

    /** Reports the middle item once the wheel has come to rest on it. */
    private void settle() {
        if (count() == 0) {
            return;
        }
        int position = Math.max(0, Math.min(count() - 1, Math.round(offset / (float) rowHeight())));
        if (position != selected) {
            selected = position;
            if (listener != null) {
                listener.onItemSelected(position, adapter.getItem(position));
            }
        }
    }
}
