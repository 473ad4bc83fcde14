// Stand-in for the lzy image picker library (not served by any registry here): an image view that darkens
// everything outside a centered rectangle focus frame and outlines the frame in white.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CropImageView extends AppCompatImageView {
    /**
     * Only the rectangle style exists here, and onDraw does not look at the chosen style. The
     * library's own view also has a circle style and lets the user drag and zoom the image under
     * the frame; this one only draws the frame.
     */
    public enum Style {
        RECTANGLE
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private Style focusStyle = Style.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0xAF000000);
        maskPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public Style getFocusStyle() {
        return focusStyle;
    }

    public void setFocusStyle(Style focusStyle) {
        this.focusStyle = focusStyle;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        invalidate();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float left = centerX - focusWidth / 2f;
        float top = centerY - focusHeight / 2f;
        float right = centerX + focusWidth / 2f;
        float bottom = centerY + focusHeight / 2f;
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(left, top, right, bottom, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);
    }
}
