/*
 * Draws up to four stroked rectangles on a custom View, each with a small centre circle in all but
 * one slot, using one paint per slot made at construction. Callers hand a Rect to a setter and
 * call refresh() to invalidate the view; draw() runs super.draw(), which leads to onDraw() drawing
 * every slot whose rect is non-null. Two static counters are shared by every instance and
 * rewritten by each call, so the path one call takes depends on the order of all earlier calls.
 */
package com.jallelor.sdk.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Z_2;

public class FlowStates extends View {
    // Scrambled state counters updated on each call; their parity decides the throwing paths.
    private static int checkValue = 1;
    private static int checkFlag = 0;
    /**
     * Each paint and rect field pair forms one slot; the paints are set only in initPaints, while
     * a rect stays null until its setter runs, and a null rect makes onDraw skip that slot.
     */
    private Paint bluePaint;
    private Rect blueRect;
    private Paint greenPaint;
    private Rect greenRect;
    private Paint magentaPaint;
    private Rect magentaRect;
    private Paint redPaint;
    private Rect redRect;

    /**
     * All three constructors call initPaints after the superclass constructor, so the paints exist
     * before the first draw.
     */
    public FlowStates(Context context) {
        super(context);
        initPaints();
    }

    public FlowStates(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    public FlowStates(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints();
    }

    /**
     * The arithmetic reduces to t = checkValue + 87; with checkValue at its start value 1, t is
     * 88, which is even, so the paint is returned and checkFlag becomes 88.
     */
    private static Paint createPaint() {
        Paint paint = new Paint();
        paint.setStrokeWidth(8.0f);
        paint.setStyle(Paint.Style.STROKE);
        int v = checkValue;
        int v1 = (v ^ 87 | v & 87) << 1;
        int v2 = -(~v & 87 | v & ~87);
        int t = ((v1 | v2) << 1) - (v2 ^ v1);
        checkFlag = t % 128;
        if (t % 2 != 0) {
            throw null;
        }
        return paint;
    }

    private void initPaints() {
        // checkFlag is written here but overwritten by the first createPaint call; createPaint
        // leaves checkValue unchanged, so all four calls take the same parity path.
        checkFlag = (checkValue + 91) % 128;
        Paint createPaint = createPaint();
        this.greenPaint = createPaint;
        // Paint.setColor takes a packed ARGB int, so each negative literal sets an opaque colour.
        createPaint.setColor(-16711936);
        Paint createPaint2 = createPaint();
        this.redPaint = createPaint2;
        createPaint2.setColor(-65536);
        Paint createPaint3 = createPaint();
        this.magentaPaint = createPaint3;
        createPaint3.setColor(-65281);
        Paint createPaint4 = createPaint();
        this.bluePaint = createPaint4;
        createPaint4.setColor(-16776961);
        int v3 = checkValue;
        checkFlag = ((v3 & 41) + (v3 | 41)) % 128;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        // An odd checkValue + 41 throws a NullPointerException before anything is drawn; with
        // checkValue at 1 the sum is 42 and drawing goes on.
        int i = checkValue;
        int i1 = i + 41;
        checkFlag = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        // The field is copied to a local for the null test and drawRect, while the circle centre
        // is read again from the field.
        Rect greenRect = this.greenRect;
        if (greenRect != null) {
            int i2 = i & 121;
            // This reduces to checkValue + 121, so 1 gives 122, an even value, and the else branch
            // draws only the circle.
            int i3 = ((i ^ 121 | i2) << 1) - ((i | 121) & ~i2);
            checkFlag = i3 % 128;
            int i4 = i3 % 2;
            canvas.drawRect(greenRect, greenPaint);
            float centerX = this.greenRect.exactCenterX();
            float centerY = this.greenRect.exactCenterY();
            if (i4 != 0) {
                canvas.drawCircle(centerX, centerY, 4.0f, greenPaint);
                int unused = 64 / 0;
            } else {
                canvas.drawCircle(centerX, centerY, 4.0f, greenPaint);
            }
            int i5 = checkFlag;
            // This is checkFlag + 11 reduced mod 128; for example, 122 + 11 = 133 gives 5.
            checkValue = (((i5 | 11) << 1) - (i5 ^ 11)) % 128;
        }
        Rect redRect = this.redRect;
        if (redRect != null) {
            int i2 = checkFlag;
            // Together with the next line this gives checkFlag + 23, and an even result takes the
            // branch that divides by zero after drawing.
            int i3 = (i2 ^ 24) + ((i2 & 24) << 1);
            int i4 = ~i3 + (i3 << 1);
            checkValue = i4 % 128;
            if (i4 % 2 == 0) {
                canvas.drawRect(redRect, redPaint);
                canvas.drawCircle(this.redRect.exactCenterX(), this.redRect.exactCenterY(), 4.0f, redPaint);
                int unused = 39 / 0;
            } else {
                canvas.drawRect(redRect, redPaint);
                canvas.drawCircle(this.redRect.exactCenterX(), this.redRect.exactCenterY(), 4.0f, redPaint);
            }
        }
        Rect blueRect = this.blueRect;
        if (blueRect != null) {
            int i2 = checkValue;
            // The sum reduces to checkValue + 121; an odd value draws the circle and then throws.
            int i3 = (i2 ^ 122) + ((i2 & 122) << 1) - 1;
            checkFlag = i3 % 128;
            int i4 = i3 % 2;
            canvas.drawRect(blueRect, bluePaint);
            float centerX = this.blueRect.exactCenterX();
            float centerY = this.blueRect.exactCenterY();
            if (i4 != 0) {
                canvas.drawCircle(centerX, centerY, 4.0f, bluePaint);
                throw null;
            }
            canvas.drawCircle(centerX, centerY, 4.0f, bluePaint);
        }
        Rect magentaRect = this.magentaRect;
        if (magentaRect != null) {
            int i2 = checkFlag;
            int i3 = i2 ^ 45;
            int i4 = -(-((i2 & 45) << 1));
            // This is checkFlag + 45; unlike the other slots, magenta draws only its rectangle,
            // with no centre circle.
            checkValue = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
            canvas.drawRect(magentaRect, magentaPaint);
            int i5 = checkValue;
            int i6 = (i5 ^ 77 | i5 & 77) << 1;
            int i7 = -(~i5 & 77 | i5 & ~77);
            // This reduces to checkValue + 77, kept mod 128.
            checkFlag = ((i6 & i7) + (i7 | i6)) % 128;
        }
        int i2 = checkFlag;
        int i3 = i2 & 19;
        checkValue = Z_2.z(i3, ~(i2 ^ 19 | i3), 1, 128);
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        // checkValue is set before super.draw because onDraw, reached through it, reads checkValue
        // first; the value after the call works out to checkFlag + 87.
        int i = checkFlag;
        checkValue = ((i ^ 87) + ((i & 87) << 1)) % 128;
        super.draw(canvas);
        int v = checkFlag;
        int v1 = -2 - ~(((v | 88) << 1) - (v ^ 88));
        checkValue = v1 % 128;
        if (v1 % 2 == 0) {
            throw null;
        }
    }

    public final void refresh() {
        // invalidate() runs before the parity test, so a redraw is requested even on the throwing
        // path.
        int v = checkValue + 71;
        checkFlag = v % 128;
        int v1 = v % 2;
        invalidate();
        if (v1 != 0) {
            throw null;
        }
    }

    public final void setBlueRect(Rect rect) {
        int i = checkFlag;
        this.blueRect = rect;
        // The rect is already stored, and the value reduces to checkFlag + 77, which throws when
        // even.
        int v = (i ^ 78) + ((i & 78) << 1) - 1;
        checkValue = v % 128;
        if (v % 2 == 0) {
            throw null;
        }
    }

    public final void setGreenRect(Rect rect) {
        int i = checkValue;
        int v1 = (i ^ 113) + ((i & 113) << 1);
        checkFlag = v1 % 128;
        int v2 = v1 % 2;
        // The rect is assigned after the first counter update and before either throw test, so it
        // holds even if a throw follows.
        this.greenRect = rect;
        if (v2 != 0) {
            throw null;
        }
        int i3 = (i & 29) + (i | 29);
        checkFlag = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    public final void setMagentaRect(Rect rect) {
        int i = checkFlag;
        this.magentaRect = rect;
        int i1 = i | 117;
        int v0 = i1 << 1;
        int v1 = -(i1 & ~(i & 117));
        // Together with the lines above this reduces to checkFlag + 117; the rect is set first and
        // an even sum throws.
        int v2 = (v0 ^ v1) + ((v1 & v0) << 1);
        checkValue = v2 % 128;
        if (v2 % 2 == 0) {
            throw null;
        }
    }

    public final void setRedRect(Rect rect) {
        int i = checkFlag;
        int i1 = i & ~83 | ~i & 83;
        int i2 = (i & 83) << 1;
        int i3 = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        checkValue = i3;
        this.redRect = rect;
        int i4 = i3 & 91;
        int i5 = i4 - ~(i3 ^ 91 | i4) - 1;
        checkFlag = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
    }
}
