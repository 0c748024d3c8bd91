/*
 * view turns name/value pairs into an attribute set, resolving each hg_rv_ name to an attr id with
 * ResUtil, and builds the view from it. draw measures and lays the view out at exactly 100x60,
 * then draws it into a real ARGB bitmap under native graphics. Tests read pixels at the centre,
 * inside the top stroke and at the corners, with touches sent straight to onTouchEvent at the
 * centre.
 */
package com.misaza.global.widget.roundview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.misaza.global.util.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.GraphicsMode;

/** RoundTextView built from hg_rv_* attributes as a layout gives them, read off real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTextViewTest {
    private static final int W = 100;
    private static final int H = 60;

    /** A view from attribute name and value pairs. */
    private static RoundTextView view(String... attributes) {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSetBuilder set = Robolectric.buildAttributeSet();
        for (int i = 0; i < attributes.length; i += 2) {
            // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException;
            // values are layout text such as "#ff0000" or "20dp".
            set.addAttribute(ResUtil.getAttrId(context, "hg_rv_" + attributes[i]), attributes[i + 1]);
        }
        return new RoundTextView(context, set.build());
    }

    private static Bitmap draw(RoundTextView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        // view.draw runs the whole pass, so the delegate's background and the text are both
        // painted.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(RoundTextView view, int action) {
        // Down time, event time and meta state are all 0; only the action and the centre point
        // matter.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, W / 2f, H / 2f, 0));
    }

    @Test
    public void drawsRoundedStrokedBackgroundWithPerCornerRadiiFirst() {
        Bitmap rounded = draw(view("backgroundColor", "#ff0000", "cornerRadius", "20dp",
                "strokeWidth", "4dp", "strokeColor", "#0000ff"));
        assertEquals(Color.RED, rounded.getPixel(W / 2, H / 2));
        // At Robolectric's default density of 1, 4dp is 4 pixels, so (50, 2) lies in the top
        // stroke.
        assertEquals(Color.BLUE, rounded.getPixel(W / 2, 2));
        // A 20-pixel corner radius leaves (1, 1) outside the curve, so the pixel is fully
        // transparent.
        assertEquals(0, rounded.getPixel(1, 1));
        assertEquals(0, rounded.getPixel(W - 2, H - 2));

        Bitmap perCorner = draw(view("backgroundColor", "#ff0000", "cornerRadius", "20dp",
                "cornerRadius_TR", "20dp"));
        // Setting only cornerRadius_TR rounds just that corner, so the per-corner radii replace
        // the overall radius rather than adding to it.
        assertEquals(Color.RED, perCorner.getPixel(1, 1));
        assertEquals(0, perCorner.getPixel(W - 2, 1));
        assertEquals(Color.RED, perCorner.getPixel(W - 2, H - 2));
    }

    @Test
    public void pressedLookOnlyWithAClickListener() {
        String[] attributes = {"backgroundColor", "#ff0000", "backgroundPressColor", "#00ff00",
                "strokeWidth", "4dp", "strokeColor", "#0000ff", "strokePressColor", "#ffff00",
                "textPressColor", "#ff00ff"};
        RoundTextView plain = view(attributes);
        ColorStateList plainText = plain.getTextColors();
        // With no click listener, the press leaves the background red and the text colours the
        // very same object.
        touch(plain, MotionEvent.ACTION_DOWN);
        assertEquals(Color.RED, draw(plain).getPixel(W / 2, H / 2));
        assertSame(plainText, plain.getTextColors());

        RoundTextView clickable = view(attributes);
        clickable.setOnClickListener(v -> { });
        ColorStateList normalText = clickable.getTextColors();
        touch(clickable, MotionEvent.ACTION_DOWN);
        Bitmap pressed = draw(clickable);
        assertEquals(Color.GREEN, pressed.getPixel(W / 2, H / 2));
        assertEquals(Color.YELLOW, pressed.getPixel(W / 2, 2));
        // When pressed, the background, stroke and text take their press colours; on release, the
        // original ColorStateList instance itself returns.
        assertEquals(Color.MAGENTA, clickable.getCurrentTextColor());

        touch(clickable, MotionEvent.ACTION_UP);
        Bitmap released = draw(clickable);
        assertEquals(Color.RED, released.getPixel(W / 2, H / 2));
        assertEquals(Color.BLUE, released.getPixel(W / 2, 2));
        assertSame(normalText, clickable.getTextColors());
    }

    @Test
    public void squareWhenWidthHeightEqual() {
        // AT_MOST 300 lets the text pick its own size; "Outlived" is wider than tall, so only the
        // squared view measures equal sides.
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        RoundTextView square = view("isWidthHeightEqual", "true");
        square.setText("Outlived");
        square.measure(spec, spec);
        assertEquals(square.getMeasuredWidth(), square.getMeasuredHeight());

        RoundTextView plain = view();
        plain.setText("Outlived");
        plain.measure(spec, spec);
        assertNotEquals(plain.getMeasuredWidth(), plain.getMeasuredHeight());
    }
}
