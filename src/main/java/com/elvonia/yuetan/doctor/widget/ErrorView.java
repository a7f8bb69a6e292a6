/*
 * Shows a full-size overlay for one state at a time (loading, network error, error or no data),
 * chosen by setMode from panels in layout_error_view. In MODE_NORMAL the whole view is GONE. All
 * three reload buttons call the same RetryListener.onRetry. While the mode is not normal,
 * onTouchEvent consumes every touch that reaches the view.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;

public class ErrorView extends LinearLayout implements View.OnClickListener {

    private View errorView;

    private View noDataView;

    private TextView noDataText;

    private View networkErrorView;

    private View loadingView;

    private RetryListener errorListener;

    private TextView errorText;

    private Button errorReloadButton;

    private Button networkReloadButton;

    private Button emptyReloadButton;

    /**
     * Null until initView sets MODE_NORMAL; onTouchEvent reads it, and only setMode changes it.
     */
    private ViewMode mode;

    public ViewMode getMode() {
        return mode;
    }

    public ErrorView(Context context) {
        super(context);
        initView(context);
    }

    public ErrorView(Context context, AttributeSet atts) {
        super(context, atts);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and added to fill the view in both directions.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_error_view, null);
        loadingView = view.findViewById(R.id.error_layout_loading);
        networkErrorView = view.findViewById(R.id.error_layout_network);
        errorView = view.findViewById(R.id.error_layout_error);
        noDataView = view.findViewById(R.id.error_layout_empty);
        noDataText = (TextView)view.findViewById(R.id.error_empty_text);
        emptyReloadButton = (Button)view.findViewById(R.id.unscrollableerror_reload_button);
        emptyReloadButton.setOnClickListener(this);
        errorReloadButton = (Button)view.findViewById(R.id.scrollableerror_reload_button);
        networkReloadButton = (Button)view.findViewById(R.id.networkerror_reload_button);
        errorText = (TextView)view.findViewById(R.id.scrollableerror_message_case);
        errorReloadButton.setOnClickListener(this);
        networkReloadButton.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts hidden.
        setMode(ViewMode.MODE_NORMAL);
    }

    public void setErrorListener(RetryListener listener) {
        errorListener = listener;
    }

    /**
     * All three buttons do the same thing; clicks are ignored while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (errorListener != null) {
            switch (v.getId()) {
                case R.id.scrollableerror_reload_button:
                    errorListener.onRetry();
                    break;

                case R.id.networkerror_reload_button:
                    errorListener.onRetry();
                    break;

                case R.id.unscrollableerror_reload_button:
                    errorListener.onRetry();
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == ViewMode.MODE_NORMAL) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * MODE_NORMAL hides only the container, so the child panels keep their last state until
     * another mode sets them.
     */
    public void setMode(ViewMode mode, String... message) {
        this.mode = mode;
        switch (mode) {
            case MODE_NORMAL:
                setVisibility(View.GONE);
                break;
            case MODE_LOADING:
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);
                break;
            case MODE_NO_NETWORK:
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);
                break;
            case MODE_NO_DATA:
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                break;
            case MODE_NO_DATA_TEXT:
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                // Reads message[0] without a check, so this mode must be given at least one
                // string.
                noDataText.setText(message[0]);
                break;
            case MODE_ERROR:
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                // With no message, the previous error text stays.
                if (message != null && message.length > 0) {
                    errorText.setText(message[0]);
                }
                noDataView.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);
                break;
            case MODE_NO_DATA_PICTURE:
                setModeToNoData(R.drawable.bg_no_data);
                break;
            case MODE_NO_DATA_SEARCH_RESULT:
                setModeToNoData(R.drawable.bg_no_data_search);
                break;
            default:
                break;
        }
    }

    /**
     * Shows noDataText with the drawable as its background, keeping any text left by
     * MODE_NO_DATA_TEXT. Called directly, it leaves mode unchanged, so if mode is MODE_NORMAL the
     * visible view still passes touches to super.
     */
    public void setModeToNoData(int drawable) {
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        noDataText.setBackgroundResource(drawable);
    }

}
