/*
 * Draws a horizontal progress bar itself: a rounded background over the whole view, a rounded
 * gradient fill sized by progress over max, and a white percentage label placed near the fill's
 * end. Colours and corner radius are read once from styleable attributes in the constructor, while
 * draw reads the current progress and max on every pass.
 */
package com.prirovio.fundesktopcomponent.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.prirovio.fundesktopcomponent.R;

public class RoundedCornerProgressBar extends ProgressBar {
    private final float radius;
    private final int progressBg;
    private final int progressColorStart;
    private final int progressColorEnd;
    private final Paint paint;
    private final Paint paintBg;
    private final RectF rectF;
    private final RectF rectFBg;
    private Paint textPaint;

    public RoundedCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundedCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 禁用系统进度条的渲染
        setProgressDrawable(null);

        // 初始化 Paint 和 RectF 对象
        paint = new Paint();
        paintBg = new Paint();
        rectF = new RectF();
        rectFBg = new RectF();
        paint.setAntiAlias(true);

        // 从自定义属性中获取参数
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerProgressBar);
        try {
            progressBg = a.getColor(R.styleable.RoundedCornerProgressBar_progressBarBackground, Color.GRAY);
            progressColorStart = a.getColor(R.styleable.RoundedCornerProgressBar_progressColorStart, Color.parseColor("#FFC107"));
            progressColorEnd = a.getColor(R.styleable.RoundedCornerProgressBar_progressColorEnd, Color.parseColor("#FF5722"));
            // The fallback 16 is used directly as pixels, because getDimension only converts
            // values that come from attributes.
            radius = a.getDimension(R.styleable.RoundedCornerProgressBar_progressRadius, 16);
        } finally {
            if (a != null) {
                // Recycling hands the array back for reuse, so every value is copied into the
                // final fields before this point.
                a.recycle();
            }
        }

        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // Paint text size is in pixels, not scaled pixels.
        textPaint.setTextSize(30); // 可以根据需求调整字体大小
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // The superclass draws first so the shapes below paint on top of it.
        super.draw(canvas);
        // 绘制进度条背景（使用圆角矩形）
        float radius = this.radius;
        float progressWidth = getWidth();
        float progressHeight = getHeight();
        paintBg.setColor(progressBg);
        rectFBg.set(0, 0, progressWidth, progressHeight);
        canvas.drawRoundRect(rectFBg, radius, radius, paintBg);
        // 绘制当前进度（圆角矩形）
        rectF.set(0, 0, progressWidth * getProgress() / getMax(), progressHeight);
        // The gradient spans the full view width rather than only the fill, so a short fill shows
        // mostly the start colour.
        LinearGradient gradient = new LinearGradient(0, 0, progressWidth, 0,
                progressColorStart, progressColorEnd,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawRoundRect(rectF, radius, radius, paint); // 圆角值可以根据需求进行调整

        // 绘制进度百分比文字
        String progressText = String.format("%d%%", getProgress() * 100 / getMax());
        textPaint.getTextBounds(progressText, 0, progressText.length(), textRect); // 获取文字的边界
        // With centred alignment, x is the label's midpoint, so subtracting half its bounds width
        // ends the label at the fill's end; a 60-pixel label with the fill ending at 120 spans 60
        // to 120.
        float xPos = progressWidth * getProgress() / getMax() - textRect.centerX(); // 计算文字的 X 坐标
        // centerY of the bounds is negative because glyphs sit above the baseline, so subtracting
        // it lowers the baseline and centres the text vertically.
        float yPos = getHeight() / 2 - textRect.centerY(); // 计算文字的 Y 坐标
        if(xPos < textRect.width()) xPos = textRect.width(); // 防止文字超出进度条左侧
        canvas.drawText(progressText, xPos, yPos, textPaint); // 绘制文字
    }

    /**
     * This one Rect is reused by every draw call for the text bounds.
     */
    private Rect textRect = new Rect();

    // 设置进度值（带动画）
    public void setProgressWithAnimation(int progress, long duration) {
        // The animator finds setProgress(int) by the property name and steps from the current
        // progress to the target.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
        animator.setDuration(duration);
        animator.start();
    }
}
