/*
 * Paints a rounded, optionally stroked background behind a host view, with separate normal and
 * pressed looks. XML attributes are read once at construction into colors, a stroke and corner
 * radii. The host must call draw from its drawing path, handleTouchEvent from its touch handling,
 * and updateClickable or updateLongClickable whenever listeners change. handleTouchEvent flips the
 * pressed flag and invalidates the view, and draw then chooses which GradientDrawable to paint.
 * Pressed visuals apply only while the clickable flag is true.
 */
package com.misaza.global.widget.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misaza.global.R;
import com.misaza.global.util.ResUtil;

import java.util.Arrays;

/**
 * Holds the styling and press state for one view and does that view's background painting for it.
 */
public class RoundViewDelegate {

    private View view;
    private Context context;
    private boolean isWidthHeightEqual;

    /**
     * Each state has its own drawable, so the colors and radii of one state are never left behind
     * in the other.
     */
    private GradientDrawable normalDrawable = new GradientDrawable();
    private GradientDrawable pressedDrawable = new GradientDrawable();

    private int backgroundColor;
    /**
     * Integer.MAX_VALUE stands for "not set". The same sentinel is used for strokePressColor and
     * textPressColor.
     */
    private int backgroundPressColor;
    private int strokeColor;
    private int strokePressColor;
    private int textPressColor;
    private int strokeWidth;
    private int cornerRadius;
    private boolean isRadiusHalfHeight;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private boolean clickable;//是否有点击事件
    private boolean pressed;//是否按下
    /**
     * Eight floats, an x and y radius for each corner. Both values of a corner are set equal, so
     * each corner is a circular arc.
     */
    private float[] cornerRadii = new float[8];//绘制圆角的半径数组
    private ColorStateList originalTextColors;//原始的文字颜色

    public RoundViewDelegate(View target, Context ctx, AttributeSet attributeSet) {
        view = target;
        context = ctx;
        if (view instanceof ViewGroup) {
            // A ViewGroup skips its own drawing by default. Turning that off lets the host's draw
            // path reach this delegate.
            view.setWillNotDraw(false);
        }
        initAttributes(ctx, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a;
        // 加载并排序key数组
        final int n = 13;
        final int[] sortedAttrs = new int[n];
        sortedAttrs[0] = ResUtil.getAttrId(context, R.attr.hg_rv_backgroundColor);//0
        sortedAttrs[1] = ResUtil.getAttrId(context, R.attr.hg_rv_backgroundPressColor);//1
        sortedAttrs[2] = ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius);//2
        sortedAttrs[3] = ResUtil.getAttrId(context, R.attr.hg_rv_strokeWidth);//3
        sortedAttrs[4] = ResUtil.getAttrId(context, R.attr.hg_rv_strokeColor);//4
        sortedAttrs[5] = ResUtil.getAttrId(context, R.attr.hg_rv_strokePressColor);//5
        sortedAttrs[6] = ResUtil.getAttrId(context, R.attr.hg_rv_textPressColor);//6
        sortedAttrs[7] = ResUtil.getAttrId(context, R.attr.hg_rv_isRadiusHalfHeight);//7
        sortedAttrs[8] = ResUtil.getAttrId(context, R.attr.hg_rv_isWidthHeightEqual);//8
        sortedAttrs[9] = ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius_TL);//9
        sortedAttrs[10] = ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius_TR);//10
        sortedAttrs[11] = ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius_BL);//11
        sortedAttrs[12] = ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius_BR);//12
        // obtainStyledAttributes expects ids in ascending order, and the TypedArray indices follow
        // that sorted order. Each value is therefore looked up by binarySearch of its id, not by
        // the pre-sort positions noted beside the entries above.
        Arrays.sort(sortedAttrs);
        a = context.obtainStyledAttributes(attrs, sortedAttrs, 0, 0);

        backgroundColor = a.getColor(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_backgroundColor)), 0);
        // With no value given in XML, this returns the MAX_VALUE sentinel. draw later replaces the
        // sentinel with the normal color.
        backgroundPressColor = a.getColor(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_backgroundPressColor)), Integer.MAX_VALUE);
        cornerRadius = a.getDimensionPixelSize(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius)), 0);
        strokeWidth = a.getDimensionPixelSize(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_strokeWidth)), 0);
        strokeColor = a.getColor(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_strokeColor)), 0);
        strokePressColor = a.getColor(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_strokePressColor)), Integer.MAX_VALUE);
        textPressColor = a.getColor(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_textPressColor)), Integer.MAX_VALUE);
        isRadiusHalfHeight = a.getBoolean(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_isRadiusHalfHeight)), false);
        // Read only through the isWidthHeightEqual getter. Nothing in this class uses it when
        // drawing.
        isWidthHeightEqual = a.getBoolean(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_isWidthHeightEqual)), false);
        cornerRadiusTL = a.getDimensionPixelSize(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius_TL)), 0);
        cornerRadiusTR = a.getDimensionPixelSize(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius_TR)), 0);
        cornerRadiusBL = a.getDimensionPixelSize(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius_BL)), 0);
        cornerRadiusBR = a.getDimensionPixelSize(Arrays.binarySearch(sortedAttrs, ResUtil.getAttrId(context, R.attr.hg_rv_cornerRadius_BR)), 0);
        a.recycle();
    }

    /**
     * 绘制背景
     */
    protected void draw(Canvas canvas) {
        // The bounds use the host's current size, so the background always fills the whole view.
        int width = view.getWidth();
        int height = view.getHeight();
        //如果将半径设置为高度的一半则在这里单独处理
        if (isRadiusHalfHeight) {
            // This overwrites cornerRadius on every draw, so the XML radius is ignored. Example:
            // height 96 gives a radius of 48, which makes fully round ends.
            cornerRadius = height / 2;
        }
        // 是否按下的背景状态
        if (!pressed) {//没有按下
            normalDrawable.setColor(backgroundColor);//drawable的填充颜色
            //左上右上右下左下
            if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
                cornerRadii[0] = cornerRadiusTL;
                cornerRadii[1] = cornerRadiusTL;
                cornerRadii[2] = cornerRadiusTR;
                cornerRadii[3] = cornerRadiusTR;
                cornerRadii[4] = cornerRadiusBR;
                cornerRadii[5] = cornerRadiusBR;
                cornerRadii[6] = cornerRadiusBL;
                cornerRadii[7] = cornerRadiusBL;
                normalDrawable.setCornerRadii(cornerRadii);
            } else {
                normalDrawable.setCornerRadius(cornerRadius);
            }
            //画边框
            normalDrawable.setStroke(strokeWidth, strokeColor);
            normalDrawable.setBounds(0, 0, width, height);
            normalDrawable.draw(canvas);
        } else {
            if (backgroundPressColor == Integer.MAX_VALUE) {//如果为设置按下颜色则使用原色
                // The sentinel is replaced once, with the background color current at the first
                // pressed draw, and that color is kept from then on.
                backgroundPressColor = backgroundColor;
            }
            pressedDrawable.setColor(backgroundPressColor);//drawable的填充颜色
            if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
                cornerRadii[0] = cornerRadiusTL;
                cornerRadii[1] = cornerRadiusTL;
                cornerRadii[2] = cornerRadiusTR;
                cornerRadii[3] = cornerRadiusTR;
                cornerRadii[4] = cornerRadiusBR;
                cornerRadii[5] = cornerRadiusBR;
                cornerRadii[6] = cornerRadiusBL;
                cornerRadii[7] = cornerRadiusBL;
                pressedDrawable.setCornerRadii(cornerRadii);
            } else {
                pressedDrawable.setCornerRadius(cornerRadius);
            }
            if (strokePressColor == Integer.MAX_VALUE) {//如果为设置按下颜色则使用原色
                // As with the fill, a missing pressed stroke color falls back to the normal stroke
                // color and is stored in the field.
                strokePressColor = strokeColor;
            }
            //画边框
            pressedDrawable.setStroke(strokeWidth, strokePressColor);
            pressedDrawable.setBounds(0, 0, width, height);
            pressedDrawable.draw(canvas);
        }
    }

    /**
     * 处理触摸事件
     */
    protected void handleTouchEvent(MotionEvent event) {
        //手指按下时改变背景和文字颜色
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A non-clickable view ignores presses entirely, so its background and text never
            // change.
            if (clickable) {
                pressed = true;
                if (view instanceof TextView) {
                    if (textPressColor != Integer.MAX_VALUE) {
                        // The full ColorStateList is saved before it is overwritten, so the
                        // release can restore every state color, not only the current one.
                        originalTextColors = ((TextView) view).getTextColors();
                        ((TextView) view).setTextColor(textPressColor);
                    }
                }
                view.invalidate();//调用了onDraw方法
            }
            //手指移开时改变背景和文字颜色
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL//绑定事件的控件处于更大的可滑动控件中(ListView)会触发
                || event.getAction() == MotionEvent.ACTION_UP
                || !view.isPressed()) {
            if (clickable) {
                pressed = false;
                if (view instanceof TextView) {
                    // The same check as on press keeps the saved colors from being restored when
                    // they were never captured.
                    if (textPressColor != Integer.MAX_VALUE) {
                        ((TextView) view).setTextColor(originalTextColors);
                    }
                }
                view.invalidate();//调用了onDraw方法
            }
        }
    }

    /**
     * 判断是否有点击事件
     */
    protected void updateClickable(View.OnClickListener listener) {
        // A disabled view or a null listener leaves it non-clickable, so no pressed feedback is
        // drawn.
        this.clickable = view.isEnabled() && listener != null;
    }

    protected void updateLongClickable(View.OnLongClickListener listener) {
        // Shares the flag with updateClickable, so a click listener still set keeps it clickable.
        this.clickable = view.isEnabled() && (listener != null || view.hasOnClickListeners());
    }

    /**
     * Only exposes the XML flag. A host view would have to apply it to its own measuring.
     */
    public boolean isWidthHeightEqual() {
        return this.isWidthHeightEqual;
    }
}
