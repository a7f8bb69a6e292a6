/*
 * Keeps the wheel position as initPosition, an item index, plus totalScrollY, a pixel offset from
 * it. Every index calculation divides totalScrollY by the row height, heightFactor*textHeight.
 * Touch MOVE events change totalScrollY directly. On release, if the gesture detector did not
 * report handling the event, smoothScroll schedules a ScrollTask that snaps to a row; fling
 * schedules a FlingTask instead. Both tasks run on one shared Timer, and each new task first
 * cancels the wheel's current one, so only one task drives a wheel at a time. notifyItemSelected
 * goes through handler.
 */
package com.elvonia.yuetan.doctor.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮选择控件: 竖直排列的若干项, 中间一行为选中项, 上下各有一条分隔线。
 * 拖动改变totalScrollY, 松手后滚到最近的一项; 快速滑动交给FlingTask; 停下后通知OnItemSelectedListener。
 * 代码里设置位置(setInitPosition/setSelectedItem)不会通知监听器。
 */
public class LoopView extends View {

    /**
     * 可见的行数
     */
    private static final int VISIBLE_ITEMS = 7;

    /**
     * 所有滚轮共用的定时器, 任务每10ms执行一次
     */
    private static final Timer TIMER = new Timer("LoopView", true);

    Handler handler;

    private GestureDetector gestureDetector;

    private TimerTask task;

    OnItemSelectedListener selectedListener;

    List<String> items = new ArrayList<String>();

    /**
     * 是否循环, 默认不循环
     */
    boolean isLoop = false;

    /**
     * 行高 = heightFactor * textHeight
     */
    float heightFactor = 2.0F;

    /**
     * The larger of the text size and the font's ascent-to-descent span. It is set in setTextSize.
     */
    int textHeight;

    private float textSize;

    /**
     * 相对initPosition滚动的距离, 正数表示往后面的项滚动
     */
    int totalScrollY;

    /**
     * Item index that totalScrollY is measured from. setItems and setInitPosition reset it.
     */
    int initPosition;

    /**
     * 绘制时位于中间的项
     */
    private int preCurrentIndex;

    /**
     * When set, it fixes the measured width instead of the widest item.
     */
    private String maxText;

    private Paint paintOuter;
    private Paint paintCenter;
    private Paint paintIndicator;

    private float previousY;
    private float downY;
    private int touchSlop;
    /**
     * Rows between a tap and the centre row. It is set just before smoothScroll(CLICK) reads it.
     */
    private int clickRows;

    public LoopView(Context context) {
        super(context);
        initLoopView(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoopView(context);
    }

    private void initLoopView(Context context) {
        handler = new RefreshHandler(this);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter.setColor(0xff313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator.setColor(0xffc5c5c5);
        paintIndicator.setStrokeWidth(getResources().getDisplayMetrics().density);

        // Default size is 17dp.
        setTextSize(17);
    }

    /**
     * 文字大小, 单位dp
     */
    public void setTextSize(float size) {
        // Converts dp to pixels. For example, 17 at density 3 gives 51px.
        textSize = size * getResources().getDisplayMetrics().density;
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
        Paint.FontMetricsInt fm = paintCenter.getFontMetricsInt();
        textHeight = Math.max((int) textSize, fm.descent - fm.ascent);
        // Relayout is needed because the measured height depends on textHeight.
        requestLayout();
        invalidate();
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /**
     * 按这段文字的宽度确定控件宽度
     */
    public void setMaxText(String text) {
        maxText = text;
        requestLayout();
    }

    public void setListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * 保留当前显示的位置(超出新列表时取最近的一项)
     */
    public void setItems(List<String> list) {
        // For example, if index 9 is showing and the new list has 5 items, initPosition becomes 4.
        // An empty list gives 0.
        initPosition = clampIndex(list.size(), currentIndex());
        // Zeroing the offset leaves the whole position in initPosition.
        totalScrollY = 0;
        items = list;
        requestLayout();
        invalidate();
    }

    /**
     * 显示第position项, 负数按0处理
     */
    public void setInitPosition(int position) {
        cancelTask();
        initPosition = position < 0 ? 0 : position;
        totalScrollY = 0;
        invalidate();
    }

    public void setSelectedItem(int position) {
        setInitPosition(position);
    }

    public void setPreCurrentIndex(int index) {
        preCurrentIndex = index;
    }

    public int getSelectedItem() {
        int index = currentIndex();
        if (isLoop && items.size() > 0) {
            // Wraps into range. For example, with 5 items, -1 gives 4 and 7 gives 2.
            return ((index % items.size()) + items.size()) % items.size();
        }
        return clampIndex(items.size(), index);
    }

    private int currentIndex() {
        int itemHeight = (int) (heightFactor * textHeight);
        // Rounds to the nearest row. For example, with itemHeight 100, totalScrollY 260 gives +3
        // and -140 gives -1.
        return initPosition + Math.round((float) totalScrollY / itemHeight);
    }

    private static int clampIndex(int size, int index) {
        // With size 0 this gives -1, and the line below then returns 0.
        if (index > size - 1) {
            index = size - 1;
        }
        return index < 0 ? 0 : index;
    }

    void cancelTask() {
        // The field is read once, so the same task is both cancelled and cleared.
        TimerTask t = task;
        if (t != null) {
            t.cancel();
            task = null;
        }
    }

    void fling(float velocityY) {
        cancelTask();
        task = new FlingTask(this, velocityY);
        // Runs immediately and then every 10ms.
        TIMER.schedule(task, 0, 10);
    }

    /**
     * 滚到最近的一项; CLICK时滚到被点的那一行
     */
    void smoothScroll(TouchAction action) {
        cancelTask();
        int itemHeight = (int) (heightFactor * textHeight);
        // A positive remainder even when scrolled backwards. For example, itemHeight 100 and
        // totalScrollY -130 give -30 + 100 = 70.
        int offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        // Snaps to the nearer row boundary. An offset of 70 moves +30 to reach -100; an offset of
        // 30 moves -30.
        int distance = offset > itemHeight / 2 ? itemHeight - offset : -offset;
        if (action == TouchAction.CLICK) {
            // A tap two rows below the centre adds +200 when itemHeight is 100.
            distance += clickRows * itemHeight;
        }
        if (!isLoop) {
            int target = totalScrollY + distance;
            // Keeps a non-looping wheel between its first and last item. For example, initPosition
            // 3, itemHeight 100 and 10 items limit the target to -300..600.
            target = Math.max(target, itemHeight * (-initPosition));
            target = Math.min(target, itemHeight * (items.size() - 1 - initPosition));
            distance = target - totalScrollY;
        }
        task = new ScrollTask(this, distance);
        TIMER.schedule(task, 0, 10);
    }

    void notifyItemSelected() {
        if (selectedListener != null) {
            // Posting makes the listener run on the handler's thread, whatever thread calls this.
            handler.post(new SelectedItemNotifier(this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no maxText and no items, the width is only the padding.
        float textWidth = 0;
        if (maxText != null) {
            textWidth = paintCenter.measureText(maxText);
        } else {
            for (String item : items) {
                textWidth = Math.max(textWidth, paintCenter.measureText(item));
            }
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        // Seven rows tall. For example, textHeight 60 and factor 2 give 120*7 = 840px plus
        // padding.
        int height = (int) (heightFactor * textHeight) * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = (int) (heightFactor * textHeight);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // 两条分隔线之间是选中行
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintIndicator);
        // The separators are drawn before the empty check, so an empty wheel still shows them.
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintIndicator);

        int size = items.size();
        if (size == 0) {
            return;
        }
        // floor, not truncation, keeps the remainder non-negative when scrolling backwards. For
        // example, -130 with itemHeight 100 gives change -2 and offset 70.
        int change = (int) Math.floor((float) totalScrollY / itemHeight);
        int offset = totalScrollY - change * itemHeight;
        // This is the row at or just above the centre. All rows are then shifted up by offset.
        preCurrentIndex = initPosition + change;

        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // half is 4, so 9 rows are drawn: one beyond the visible seven on each side, which fills
        // rows partly scrolled into view.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = preCurrentIndex + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index > size - 1) {
                continue;
            }
            float rowY = centerY + i * itemHeight - offset;
            // Only a row within half a row height of the centre uses the dark paint.
            Paint paint = Math.abs(rowY - centerY) < itemHeight / 2f ? paintCenter : paintOuter;
            canvas.drawText(items.get(index), centerX, rowY + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. Its result on the release event decides whether the
        // snap runs.
        boolean flung = gestureDetector.onTouchEvent(event);
        int itemHeight = (int) (heightFactor * textHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelTask();
                previousY = event.getRawY();
                downY = previousY;
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up, which scrolls toward later items.
                // Subtracting the int dy from previousY keeps the fractional pixel for the next
                // move.
                int dy = (int) (previousY - event.getRawY());
                previousY -= dy;
                totalScrollY += dy;
                if (!isLoop) {
                    // A non-looping wheel cannot be dragged past its first or last item.
                    totalScrollY = Math.max(totalScrollY, itemHeight * (-initPosition));
                    totalScrollY = Math.min(totalScrollY, itemHeight * (items.size() - 1 - initPosition));
                }
                invalidate();
                break;

            // Handles UP, CANCEL and any other action.
            default:
                if (!flung) {
                    // Movement under the touch slop counts as a tap.
                    if (Math.abs(event.getRawY() - downY) < touchSlop) {
                        // 点击上下的某一行, 把它滚到中间
                        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                        // For example, a tap 230px below the centre with itemHeight 100 gives
                        // round(2.3) = 2 rows.
                        clickRows = Math.round((event.getY() - centerY) / itemHeight);
                        smoothScroll(TouchAction.CLICK);
                    } else {
                        smoothScroll(TouchAction.DAGGLE);
                    }
                }
                break;
        }
        // Every event is consumed, so the whole gesture stays with this view.
        return true;
    }
}
