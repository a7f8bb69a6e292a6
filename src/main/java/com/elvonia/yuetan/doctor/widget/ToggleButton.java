/*
 * Draws an iOS-style switch from one value, progress, which runs from 0 (off) to 1 (on). It
 * controls the track colour, the shrinking inner fill and the spot position. setChecked updates
 * toggleOn and nextChecked. For a user click with animation enabled, it only sets the Rebound
 * spring's end value. Otherwise it jumps the spring and progress straight to the end state.
 * performClick raises fromUser around the click handling, which is how setChecked tells a user
 * click from a call in code.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elvonia.yuetan.doctor.R;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * 开关按钮(iOS样式): 一条圆角轨道和一个可滑动的圆点。
 * 只有用户点击会通知ToggleChangeListener, 代码里调用setChecked不会通知。
 */
public class ToggleButton extends View {

    /**
     * 点击后要切换到的状态, 总是当前状态取反(ToggleClickListener把它传给setChecked)
     */
    boolean nextChecked = true;

    /**
     * 当前状态
     */
    private boolean toggleOn = false;

    /**
     * 是否正在处理用户点击
     */
    private boolean fromUser = false;

    /**
     * Also the gap between the track edge and the spot, so the spot's radius is half the height
     * minus this.
     */
    private float borderWidth;
    private int offBorderColor;
    private int offColor;
    private int onColor;
    private int spotColor;
    /**
     * When false, even user clicks jump without animating.
     */
    private boolean animate;

    /**
     * 0为关, 1为开, 动画时在两者之间
     */
    private double progress = 0;

    private Spring spring;

    private ToggleChangeListener listener;

    /**
     * Reused on every draw instead of being allocated per frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // attrs is null when built from code, so every value below falls back to its default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        borderWidth = array.getDimension(R.styleable.ToggleButton_borderWidth, 2 * density);
        offBorderColor = array.getColor(R.styleable.ToggleButton_offBorderColor, Color.parseColor("#dadbda"));
        offColor = array.getColor(R.styleable.ToggleButton_offColor, Color.WHITE);
        onColor = array.getColor(R.styleable.ToggleButton_onColor, Color.parseColor("#4ebb7f"));
        spotColor = array.getColor(R.styleable.ToggleButton_spotColor, Color.WHITE);
        animate = array.getBoolean(R.styleable.ToggleButton_animate, true);
        boolean defaultOn = array.getBoolean(R.styleable.ToggleButton_isDefaultOn, false);
        array.recycle();

        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.addListener(new ToggleSpringListener(this));

        setClickable(true);
        setOnClickListener(new ToggleClickListener(this));
        // fromUser is still false here, so the initial state is set without animation and without
        // notifying.
        setChecked(defaultOn);
    }

    @Override
    public boolean performClick() {
        // The click listener runs synchronously inside super.performClick, so fromUser is true
        // exactly while it runs. The finally block resets it even if the listener throws.
        fromUser = true;
        try {
            return super.performClick();
        } finally {
            fromUser = false;
        }
    }

    public void setChecked(boolean checked) {
        // Computed before toggleOn is overwritten.
        boolean changed = checked != toggleOn;
        toggleOn = checked;
        nextChecked = !checked;

        if (fromUser && animate) {
            spring.setEndValue(checked ? 1 : 0);
        } else {
            // Putting the spring at rest at the new value makes a later animated click start from
            // the state shown.
            spring.setCurrentValue(checked ? 1 : 0);
            updateProgress(checked ? 1 : 0);
        }

        // Notifies only for a user click that actually changed the state.
        if (fromUser && changed && listener != null) {
            listener.onToggleChanged(this, checked);
        }
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChangedListener(ToggleChangeListener listener) {
        this.listener = listener;
    }

    void updateProgress(double value) {
        progress = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 by 30 dp. resolveSize lets exact or at-most parent constraints
        // override it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        // Clamped to [0, 1] so values outside that range, such as spring overshoot, cannot push
        // the spot or colours past their ends.
        float p = (float) Math.min(1, Math.max(0, progress));

        // 轨道: 关时为边框色, 开时渐变为开的颜色
        rect.set(0, 0, width, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(offBorderColor, onColor, p));
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 关时轨道内部的颜色, 随打开缩小消失
        float inset = borderWidth + (radius - borderWidth) * p;
        // The inset grows from borderWidth at p 0 to radius at p 1. For example, height 90, border
        // 6 and p 0.5 give 6 + 39*0.5 = 25.5. At p 1 the inset equals the radius, so the inner
        // fill is skipped.
        if (inset < radius) {
            rect.set(inset, inset, width - inset, height - inset);
            paint.setColor(offColor);
            float r = radius - inset;
            canvas.drawRoundRect(rect, r, r, paint);
        }

        // 圆点
        float spotRadius = radius - borderWidth;
        // The spot centre moves from radius to width minus radius. For example, width 150, height
        // 90 and p 0.5 give 45 + 60*0.5 = 75.
        float spotX = radius + (width - 2 * radius) * p;
        paint.setColor(spotColor);
        canvas.drawCircle(spotX, radius, spotRadius, paint);
        // A 1px outline in offBorderColor so the spot stays visible on a light track.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(offBorderColor);
        canvas.drawCircle(spotX, radius, spotRadius, paint);
    }

    /**
     * Interpolates each ARGB channel linearly, truncating the result. For example, a channel going
     * from 0 to 255 at p 0.5 gives 127.
     */
    private static int blend(int from, int to, float p) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * p);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * p);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * p);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * p);
        return Color.argb(a, r, g, b);
    }
}
