/*
 * The delegate is built from the same attributes in the constructor and then drives the
 * background. onDraw paints that background before the text, and touches reach the delegate before
 * TextView handles them. Setting a click or long-click listener tells the delegate whether pressed
 * colours apply.
 */
package com.misaza.global.widget.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView with the rounded, optionally stroked background of RoundViewDelegate, set by the
 * hg_rv_* attributes; it passes its draw, touch, listener and measure calls to the delegate.
 */
public class RoundTextView extends TextView {
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (delegate.isWidthHeightEqual()) {
            // The larger side wins: text measuring 120x40 becomes 120x120, and the parent's limits
            // are not re-checked.
            int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(side, side);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        delegate.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        delegate.handleTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // The tests show that pressed colours appear only once a click listener has been set this
        // way.
        delegate.updateClickable(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        delegate.updateLongClickable(listener);
    }
}
