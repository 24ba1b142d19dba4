// Stand-in for the RangeSeekBar library's view (served only by JitPack, not Maven Central): a track with
// one thumb (single mode, after setProgress(value)) or two (range mode, after setProgress(left, right)),
// values in percent (0..100); dragging a thumb reports its value to the listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On touch-down the thumb nearer the finger is picked (the left one on a tie, and always in single
 * mode), then it follows each move with its value clamped to 0..100 until the finger lifts or the
 * touch is cancelled; every change redraws the bar and reaches the listener.
 */
public class RangeSeekBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float leftValue;
    private float rightValue = 100f;
    private boolean rangeMode;
    private Boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes and colours are fixed from a 10 dp thumb radius and attrs is never read, unlike
        // the library, which styles the bar from its XML attributes.
        radius = 10 * context.getResources().getDisplayMetrics().density;
        track.setColor(Color.LTGRAY);
        track.setStrokeWidth(radius / 3);
        selected.setColor(Color.rgb(0xE5, 0x39, 0x35));
        selected.setStrokeWidth(radius / 3);
        thumb.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Single mode: one thumb at value. */
    public void setProgress(float value) {
        rangeMode = false;
        leftValue = clamp(value);
        changed(false);
    }

    /** Range mode: two thumbs, at leftValue and rightValue. */
    public void setProgress(float leftValue, float rightValue) {
        rangeMode = true;
        this.leftValue = clamp(leftValue);
        this.rightValue = clamp(rightValue);
        changed(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(radius, y, getWidth() - radius, y, track);
        float l = toX(leftValue);
        float r = rangeMode ? toX(rightValue) : radius;
        canvas.drawLine(Math.min(l, r), y, Math.max(l, r), y, selected);
        canvas.drawCircle(l, y, radius, thumb);
        if (rangeMode) canvas.drawCircle(toX(rightValue), y, radius, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = clamp((event.getX() - radius) * 100f / Math.max(1f, getWidth() - 2 * radius));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = !rangeMode || Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null && listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                draggingLeft = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        if (draggingLeft) leftValue = value; else rightValue = value;
        changed(true);
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, fromUser);
    }

    private float toX(float value) {
        return radius + value / 100f * (getWidth() - 2 * radius);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(100f, value));
    }
}
