/*
 * Builds the header from layout_header_view and reports clicks and tab changes to one
 * HeaderListener as HeaderPosition values. initView reads two attributes, inflates the children
 * and sets a fixed starting state: left text shown or hidden by attribute, title shown, tabs, left
 * image and right side hidden. Public setters pick a child by HeaderPosition, and positions a
 * setter doesn't list are ignored. The tab setters replace the title with the radio group, and
 * setTitle(CharSequence) switches back. The left text goes through onClick only after
 * setOnHeaderListener(listener, true); that path needs setActivity first.
 */
package com.elvonia.yuetan.doctor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Header bar with left text or image, a title that can be swapped for two or three radio tabs, and
 * right text or image; clicks and tab changes are passed to one HeaderListener.
 */
public class ActivityHeaderView extends LinearLayout implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * 左侧返回或者关闭
     */
    private TextView leftText;

    /**
     * 左侧图片
     */
    private CircleImageView leftImage;

    /**
     * header中的title
     */
    private TextView titleText;

    /**
     * title组
     */
    private RadioGroup tabGroup;

    /**
     * Buttons inside tabGroup; tabMiddle is hidden by the two-label setTabNavigation overloads and
     * shown by the three-label ones.
     */
    private RadioButton tabLeft;
    private RadioButton tabMiddle;
    private RadioButton tabRight;

    /**
     * header右侧文本
     */
    private TextView rightText;

    /**
     * header右侧图片
     */
    private ImageView rightImage;

    /**
     * header的回调接口
     */
    private HeaderListener headerListener;

    /**
     * Shared loader singleton, used only by setLeftImage.
     */
    private ImageLoader imageLoader;

    /**
     * With no attributes, the title keeps the layout's text and the left text stays visible.
     */
    public ActivityHeaderView(Context context) {
        super(context);
        initView(context, null);
    }

    public ActivityHeaderView(Context context, AttributeSet atts) {
        super(context, atts);
        initView(context, atts);
    }

    /**
     * 初始化控件view
     * 
     * @param context
     * @param atts
     */
    private void initView(Context context, AttributeSet atts) {
        imageLoader = ImageLoader.getInstance();

        boolean visible = true;
        String title = null;
        if (atts != null) {
            // Index 0 is read as the title and index 1 as left-text visibility, defaulting to
            // true; the indices follow the order of the ActivityHeaderView styleable.
            TypedArray array = getResources().obtainAttributes(atts,
                    R.styleable.ActivityHeaderView);
            title = array.getString(0);
            visible = array.getBoolean(1, true);
            array.recycle();
        }

        // Inflated with a null parent, so the root's layout params are dropped; addView at the end
        // supplies MATCH_PARENT width and WRAP_CONTENT height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_header_view, null);
        leftText = (TextView)view.findViewById(R.id.header_text_left);
        leftImage = (CircleImageView)view.findViewById(R.id.header_image_left);

        titleText = (TextView)view.findViewById(R.id.header_text_title);
        tabGroup = (RadioGroup)view.findViewById(R.id.header_group_tabs);
        tabLeft = (RadioButton)view.findViewById(R.id.header_radio_left);
        tabRight = (RadioButton)view.findViewById(R.id.header_radio_right);
        tabMiddle = (RadioButton)view.findViewById(R.id.header_radio_middle);

        rightText = (TextView)view.findViewById(R.id.header_text_right);
        rightImage = (ImageView)view.findViewById(R.id.header_image_right);

        if (visible) {
            leftText.setVisibility(View.VISIBLE);
        } else {
            leftText.setVisibility(View.GONE);
        }
        // Starting state: only the title and, if allowed, the left text are shown; the tab
        // setters, setVisibility and setLeftImage change this later.
        leftImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        tabGroup.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);

        // A null title leaves whatever text the layout defines.
        if (title != null) {
            titleText.setText(title);
        }
        titleText.setOnClickListener(this);
        // The left text starts with BackClickListener rather than onClick, so a LEFT click reaches
        // headerListener only after setOnHeaderListener(listener, true) replaces it.
        leftText.setOnClickListener(new BackClickListener(this));
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }

    /**
     * Null until setActivity; onClick reads it only when the keyboard is active.
     */
    Activity activity;

    public void setActivity(Activity ac) {
        this.activity = ac;
    }

    /**
     * Does nothing without a listener. Tab buttons are not handled here but in onCheckedChanged.
     */
    @Override
    public void onClick(View v) {
        if (null != headerListener) {
            switch (v.getId()) {
                case R.id.header_text_left:
                    // When the keyboard is showing, it is hidden before the listener runs;
                    // activity must have been set, since it is dereferenced here.
                    if (DeviceUtil.isKeyboardActive()) {
                        DeviceUtil.setKeyboardVisible(activity.getWindow().getDecorView(), false);
                    }
                    headerListener.onHeaderClick(HeaderPosition.LEFT);
                    break;
                case R.id.header_image_left:
                    headerListener.onHeaderClick(HeaderPosition.LEFT_IMAGE);
                    break;

                case R.id.header_text_title:
                    headerListener.onHeaderClick(HeaderPosition.TITLE);
                    break;

                case R.id.header_text_right:
                    headerListener.onHeaderClick(HeaderPosition.RIGHT);
                    break;
                case R.id.header_image_right:
                    headerListener.onHeaderClick(HeaderPosition.RIGHT_IMAGE);
                    break;
            }
        }
    }

    /**
     * Covers every child and the tab group, but not the individual tab buttons.
     */
    public void setAllEnabled(boolean enable) {
        leftText.setEnabled(enable);
        leftImage.setEnabled(enable);
        rightText.setEnabled(enable);
        rightImage.setEnabled(enable);
        titleText.setEnabled(enable);
        tabGroup.setEnabled(enable);
    }

    /**
     * Unlike setAllEnabled, this leaves the tab group's visibility unchanged.
     */
    public void setAllVisibility(int visiblity) {
        leftText.setVisibility(visiblity);
        leftImage.setVisibility(visiblity);
        rightText.setVisibility(visiblity);
        rightImage.setVisibility(visiblity);
        titleText.setVisibility(visiblity);
    }

    /**
     * Puts the resource at the end of LEFT, RIGHT or TITLE text at its intrinsic size; 0 removes
     * it, and other positions are ignored.
     */
    public void setDrawRight(HeaderPosition position, int resid) {
        switch (position) {
            case LEFT:
                leftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
                break;

            case RIGHT:
                rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
                break;

            case TITLE:
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
                break;
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so the caller must set them or nothing
     * shows; this differs from the int overload.
     */
    public void setDrawRight(HeaderPosition position, Drawable resid) {
        switch (position) {
            case LEFT:
                leftText.setCompoundDrawables(null, null, resid, null);
                break;

            case RIGHT:
                rightText.setCompoundDrawables(null, null, resid, null);
                break;

            case TITLE:
                titleText.setCompoundDrawables(null, null, resid, null);
                break;
        }
    }

    /**
     * TAB_CONTAINER falls through into default, which only breaks; the individual tab positions do
     * nothing.
     */
    public void setEnabled(HeaderPosition header, boolean enable) {
        switch (header) {
            case LEFT:
                leftText.setEnabled(enable);
                break;

            case RIGHT:
                rightText.setEnabled(enable);
                break;

            case TITLE:
                titleText.setEnabled(enable);
                break;
            case LEFT_IMAGE:
                leftImage.setEnabled(enable);
                break;
            case RIGHT_IMAGE:
                rightImage.setEnabled(enable);
                break;
            case TAB_CONTAINER:
                tabGroup.setEnabled(enable);
            default:
                break;
        }
    }

    public void setHeaderClickable(HeaderPosition header, boolean enable) {
        switch (header) {
            case LEFT:
                leftText.setClickable(enable);
                break;
            case RIGHT:
                rightText.setClickable(enable);
                break;

            case TITLE:
                titleText.setClickable(enable);
                break;
            case LEFT_IMAGE:
                leftImage.setClickable(enable);
                break;

            case RIGHT_IMAGE:
                rightImage.setClickable(enable);
                break;

            case TAB_CONTAINER:
                tabGroup.setClickable(enable);
            default:
                break;
        }
    }

    /**
     * Text positions get a background, and image positions get their image source; tab positions
     * are ignored.
     */
    public void setImage(HeaderPosition header, int resid) {
        switch (header) {
            case LEFT:
                leftText.setBackgroundResource(resid);
                break;

            case RIGHT:
                rightText.setBackgroundResource(resid);
                break;

            case LEFT_IMAGE:
                leftImage.setImageResource(resid);
                break;
            case RIGHT_IMAGE:
                rightImage.setImageResource(resid);
                break;
            case TITLE:
                titleText.setBackgroundResource(resid);
                break;
            default:
                break;
        }
    }

    /**
     * Same mapping as the int overload; tab positions match no case and are ignored.
     */
    public void setImage(HeaderPosition header, Drawable resid) {
        switch (header) {
            case LEFT:
                leftText.setBackgroundDrawable(resid);
                break;

            case RIGHT:
                rightText.setBackgroundDrawable(resid);
                break;

            case TITLE:
                titleText.setBackgroundDrawable(resid);
                break;

            case LEFT_IMAGE:
                leftImage.setImageDrawable(resid);
                break;
            case RIGHT_IMAGE:
                rightImage.setImageDrawable(resid);
                break;
        }
    }

    /**
     * A null or empty url changes nothing. Otherwise the left text is replaced by the left image,
     * which the loader fills asynchronously with the helper's alt options.
     */
    public void setLeftImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            leftText.setVisibility(View.GONE);
            leftImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(url, leftImage, ImageLoaderHelper.getInstance()
                    .getAltOptions());
        }
    }

    /**
     * Keeps BackClickListener on the left text.
     */
    public void setOnHeaderListener(HeaderListener listener) {
        setOnHeaderListener(listener, false);
    }

    /**
     * With keyboard true, the left text's BackClickListener is replaced by onClick, which hides
     * the keyboard and reports LEFT.
     */
    public void setOnHeaderListener(HeaderListener listener, boolean keyboard) {
        headerListener = listener;

        if (keyboard) {
            leftText.setOnClickListener(this);
        }
    }

    /**
     * Switches the header to tab mode and checks the left tab, clearing the other two.
     */
    public void setTabLeftChecked(boolean checked) {
        titleText.setVisibility(GONE);
        tabGroup.setVisibility(VISIBLE);
        tabLeft.setChecked(true);
        tabRight.setChecked(false);
        tabMiddle.setChecked(false);
    }

    /**
     * Switches to tab mode with only the middle tab checked; the middle tab's own visibility is
     * not changed here.
     */
    public void setTabMiddleChecked(boolean checked) {
        titleText.setVisibility(GONE);
        tabGroup.setVisibility(VISIBLE);
        tabLeft.setChecked(false);
        tabRight.setChecked(false);
        tabMiddle.setChecked(true);
    }

    /**
     * 设置只有两个导航的文字
     * 
     * @param leftId
     * @param rightId
     */
    public void setTabNavigation(int leftId, int rightId) {
        titleText.setVisibility(GONE);
        tabGroup.setVisibility(VISIBLE);
        tabMiddle.setVisibility(GONE);
        tabLeft.setChecked(true);
        tabRight.setChecked(false);
        tabLeft.setText(leftId);
        tabRight.setText(rightId);
    }

    /**
     * 设置有三个导航的文字
     * 
     * @param left
     * @param right
     * @param middle
     */
    public void setTabNavigation(String left, String right, String middle) {
        titleText.setVisibility(GONE);
        tabGroup.setVisibility(VISIBLE);
        tabMiddle.setVisibility(VISIBLE);
        tabLeft.setChecked(true);
        tabMiddle.setChecked(false);
        tabRight.setChecked(false);
        tabLeft.setText(left);
        tabRight.setText(right);
        tabMiddle.setText(middle);
    }

    /**
     * 设置有三个导航的文字
     * 
     * @param leftId
     * @param rightId
     * @param middleId
     */
    public void setTabNavigation(int leftId, int rightId, int middleId) {
        titleText.setVisibility(GONE);
        tabGroup.setVisibility(VISIBLE);
        tabMiddle.setVisibility(VISIBLE);
        tabLeft.setChecked(true);
        tabMiddle.setChecked(false);
        tabRight.setChecked(false);
        tabLeft.setText(leftId);
        tabRight.setText(rightId);
        tabMiddle.setText(middleId);
    }

    /**
     * 设置有两个导航的文字
     * 
     * @param left
     * @param right
     */
    public void setTabNavigation(String left, String right) {
        titleText.setVisibility(GONE);
        tabGroup.setVisibility(VISIBLE);
        tabMiddle.setVisibility(GONE);
        tabLeft.setChecked(true);
        tabRight.setChecked(false);
        tabLeft.setText(left);
        tabRight.setText(right);
    }

    /**
     * Switches to tab mode with only the right tab checked.
     */
    public void setTabRightChecked(boolean checked) {
        titleText.setVisibility(GONE);
        tabGroup.setVisibility(VISIBLE);
        tabLeft.setChecked(false);
        tabRight.setChecked(true);
        tabMiddle.setChecked(false);
    }

    /**
     * The only setter that reaches every position, including the individual tabs.
     */
    public void setTag(HeaderPosition header, Object object) {
        switch (header) {
            case LEFT:
                leftText.setTag(object);
                break;

            case RIGHT:
                rightText.setTag(object);
                break;

            case TITLE:
                titleText.setTag(object);
                break;
            case LEFT_IMAGE:
                leftImage.setTag(object);
                break;

            case RIGHT_IMAGE:
                rightImage.setTag(object);
                break;

            case TAB_CONTAINER:
                tabGroup.setTag(object);
                break;
            case TAB_LEFT:
                tabLeft.setTag(object);
                break;
            case TAB_RIGHT:
                tabRight.setTag(object);
                break;
            case TAB_MIDDLE:
                tabMiddle.setTag(object);
                break;
        }
    }

    /**
     * Only changes text; the right text stays GONE until setVisibility shows it, and other
     * positions are ignored.
     */
    public void setText(HeaderPosition header, int resid) {
        switch (header) {
            case LEFT:
                leftText.setText(resid);
                break;

            case RIGHT:
                rightText.setText(resid);
                break;

            case TITLE:
                titleText.setText(resid);
                break;
        }
    }

    public void setText(HeaderPosition header, String resid) {
        switch (header) {
            case LEFT:
                leftText.setText(resid);
                break;

            case RIGHT:
                rightText.setText(resid);
                break;

            case TITLE:
                titleText.setText(resid);
                break;
        }
    }

    /**
     * Only sets text; if tabs are showing, they stay and the title stays hidden.
     */
    public void setTitle(int titleId) {
        titleText.setText(titleId);
    }

    /**
     * A String argument picks setTitle(String) instead, so only a non-String CharSequence leaves
     * tab mode here.
     */
    public void setTitle(CharSequence title) {
        titleText.setVisibility(VISIBLE);
        tabGroup.setVisibility(GONE);
        titleText.setText(title);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleSingleLine(boolean singleLine) {
        titleText.setSingleLine(singleLine);
    }

    /**
     * Tab positions are ignored; use the tab setters or setTitle(CharSequence) for those.
     */
    public void setVisibility(HeaderPosition header, int visibility) {
        switch (header) {
            case LEFT:
                leftText.setVisibility(visibility);
                break;

            case RIGHT:
                rightText.setVisibility(visibility);
                break;

            case TITLE:
                titleText.setVisibility(visibility);
                break;
            case LEFT_IMAGE:
                leftImage.setVisibility(visibility);
                break;

            case RIGHT_IMAGE:
                rightImage.setVisibility(visibility);
                break;
        }
    }

    /**
     * Reports the newly checked tab through onHeaderClick, the same callback used for clicks;
     * without a listener the change is dropped.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (null != headerListener) {
            switch (checkedId) {
                case R.id.header_radio_left:
                    headerListener.onHeaderClick(HeaderPosition.TAB_LEFT);
                    break;

                case R.id.header_radio_middle:
                    headerListener.onHeaderClick(HeaderPosition.TAB_MIDDLE);
                    break;

                case R.id.header_radio_right:
                    headerListener.onHeaderClick(HeaderPosition.TAB_RIGHT);
                    break;
            }
        }
    }
}
