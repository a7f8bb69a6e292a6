/*
 * Small dialog that shows one line of text from the tip_dialog layout, sized to wrap its content
 * instead of to a share of the screen. Callers construct it, then call showMessage to set the text
 * and make it visible.
 */
package com.elvonia.yuetan.doctor.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;

public class TipDialog extends BaseDialog {

    private TextView messageView;

    public TipDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.tip_dialog, null);
        messageView = (TextView) view.findViewById(R.id.tip_msg);

        // Both dimensions wrap, so the dialog grows and shrinks with the length of the message.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        this.setContentView(view, p);
    }

    public void showMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }
}
