package com.prirovio.fundesktopcomponent.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关：点击切换开/关，并通过 OnSlideButtonClickListener 通知新的状态。
 * setChecked 只更新显示，不回调监听。
 */
public class SlideButton extends View {

    public interface OnSlideButtonClickListener {
        void onClicked(boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#FF5A5F");
    private static final int COLOR_OFF = Color.parseColor("#D8D8D8");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    private boolean checked = false;
    private OnSlideButtonClickListener listener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbPaint.setColor(Color.WHITE);
        setClickable(true);
        setOnClickListener(v -> {
            checked = !checked;
            invalidate();
            if (listener != null) {
                listener.onClicked(checked);
            }
        });
    }

    public void setOnSlideButtonClickListener(OnSlideButtonClickListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        trackRect.set(0, 0, w, h);
        trackPaint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
        float thumbRadius = radius - h * 0.1f;
        float cx = checked ? w - radius : radius;
        canvas.drawCircle(cx, radius, thumbRadius, thumbPaint);
    }
}
