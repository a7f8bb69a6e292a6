/*
 * ImageView that clips its image to the largest circle that fits the view and can draw a ring
 * around it. Border width and colour are read from XML attributes once, at construction, and
 * default to 0 and white.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvonia.yuetan.doctor.R;

/**
 * 圆形图片(头像): 图片裁成圆形, 可带一圈边框
 */
public class CircleImageView extends ImageView {

    /**
     * 边框宽度, 0为无边框
     */
    private float borderWidth;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        init(null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int borderColor = Color.WHITE;
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            // getDimension returns pixels, already scaled from dp or sp.
            borderWidth = array.getDimension(R.styleable.CircleImageView_border_width, 0);
            borderColor = array.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
            array.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;

        // 图片只画在边框里面的圆内
        clipPath.reset();
        // For a 100x80 view with a border of 4, the radius is 40, so the image is clipped to
        // radius 36.
        clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        // save and restore keep the clip on the image only, so the border drawn below is not
        // clipped away.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (borderWidth > 0) {
            // A stroke is centred on its path, so radius 38 with width 4 covers 36 to 40 and fills
            // the ring exactly between the image and the view edge.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
