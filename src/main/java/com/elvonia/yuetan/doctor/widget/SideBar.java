/*
 * Draws the 27 entries of LETTERS in equal-height rows and maps a touch's Y to one of those rows.
 * dispatchTouchEvent handles every touch itself and never calls the superclass, so this view's
 * onTouchEvent and any OnTouchListener are not invoked. The choose field links touch and drawing:
 * touch sets it, and onDraw paints that row in the highlight colour. Letter changes are reported
 * to the TextListener and shown in the optional TextView.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;

/**
 * 字母索引条: 竖排A-Z和#, 手指按到某个字母时通知TextListener, 并在TextView中显示该字母
 */
public class SideBar extends View {

    /**
     * Position is the row: entry i is drawn in row i, and a touch in row i reports entry i.
     */
    public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    /**
     * 当前按下的字母, -1为没有
     */
    private int choose = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextView textDialog;

    private TextListener listener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(TextListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Row height is the view height divided by 27.
        float singleHeight = (float) getHeight() / LETTERS.length;
        // Text is 80% of the row height, capped at 12dp. For example, a 540px view gives 20px rows
        // and 16px text; at density 3 the cap is 36px, so 16px is used.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().density));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            // Centres the glyph horizontally.
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Ascent is negative, so subtracting half of ascent plus descent from the row centre
            // centres the glyph vertically.
            float y = singleHeight * i + singleHeight / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // For example, height 540 and Y 100 give 100/540*27 = 5, which is "F". A touch slightly
        // above the view gives -0.5, and the int cast truncates that to 0. A touch below the view
        // gives 27 or more, which is filtered out below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.GONE);
            }
            invalidate();
        } else {
            setBackgroundResource(R.color.side_bar_pressed);
            // Reports only when the row changes, so sliding within one letter fires once.
            // Out-of-range rows are ignored, but the pressed background is still set.
            if (index != choose && index >= 0 && index < LETTERS.length) {
                if (listener != null) {
                    listener.onText(LETTERS[index]);
                }
                if (textDialog != null) {
                    textDialog.setText(LETTERS[index]);
                    textDialog.setVisibility(View.VISIBLE);
                }
                choose = index;
                invalidate();
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }
}
