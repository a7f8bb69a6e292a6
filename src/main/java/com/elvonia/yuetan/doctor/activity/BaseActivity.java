/*
 * Common base for the app's screens. It pushes each instance onto the application's activity stack
 * in onCreate and pops it on back and on destroy, and it cancels its request objects on destroy.
 * It also runs a small dialog system keyed by dialogId: onCreateDialog and onPrepareDialog build
 * and refresh the dialog kinds from the shared message field, and finish and onDestroy remove
 * whichever dialog is recorded. Helpers post their work through runOnUiThread, so worker-thread
 * callbacks can call them.
 */
package com.elvonia.yuetan.doctor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.general.AppConfig;
import com.elvonia.yuetan.doctor.general.YueTanApplication;
import com.elvonia.yuetan.doctor.util.DeviceUtil;
import com.elvonia.yuetan.doctor.widget.ActivityHeaderView;
import com.elvonia.yuetan.doctor.widget.ErrorView;
import com.elvonia.yuetan.doctor.widget.dialog.BaseDialog;
import com.elvonia.yuetan.doctor.widget.dialog.MessageDialog;
import com.elvonia.yuetan.doctor.widget.dialog.TipDialog;
import com.jalmelin.sword.http.RequestException;
import com.jalmelin.sword.net.parser.JsonParser;
import com.jalmelin.sword.net.parser.TextParser;

import java.util.Calendar;

import org.json.JSONObject;

public class BaseActivity extends FragmentActivity implements OnCancelListener {

	/**
	 * Id of the dialog last created, prepared or built, or NO_DIALOG; onCancel resets it, and
	 * dismissProgress acts only while it equals DIALOG_PROGRESS.
	 */
	protected int dialogId;
	private boolean progressOutsideCancelable;
	private boolean messageOutsideCancelable;
	private boolean titledOutsideCancelable;
	protected boolean progressCancelable;
	protected boolean titledCancelable;
	protected boolean isFirstLoad;
	protected boolean messageCancelable;
	/**
	 * Text shared by the progress and message dialogs; showMessage writes it and the dialog
	 * callbacks read it.
	 */
	protected String message;
	protected ErrorView errorView;
	protected View contentView;
	protected ActivityHeaderView headerView;
	protected AppConfig session;
	protected YueTanApplication app;
	public String token;

	/**
	 * cancelRequests marks whichever of these is non-null as canceled.
	 */
	protected JsonParser requestParams;
	protected TextParser requestTask;
	MessageDialog confirmDialog;
	/**
	 * Dialog kind ids. All are negative, so they stay apart from the positive string resource ids
	 * that onCreateDialog's default branch shows as tips.
	 */
	public final int DIALOG_CUSTOM;
	public final int DIALOG_ERROR;
	public final int DIALOG_MESSAGE;
	public final int DIALOG_PROGRESS;
	public final int DIALOG_RETRY;
	public final int DIALOG_TITLED_MESSAGE;
	public final int DIALOG_CONFIRM;
	public final int NO_DIALOG;

	/**
	 * Only the progress dialog starts cancelable by back, and no kind is cancelable by an outside
	 * touch.
	 */
	public BaseActivity() {
		super();
		NO_DIALOG = -1;
		DIALOG_MESSAGE = -2;
		DIALOG_PROGRESS = -3;
		DIALOG_TITLED_MESSAGE = -4;
		DIALOG_CUSTOM = -5;
		DIALOG_ERROR = -6;
		DIALOG_CONFIRM = -7;
		DIALOG_RETRY = -8;
		dialogId = NO_DIALOG;
		progressCancelable = true;
		titledCancelable = false;
		messageCancelable = false;
		progressOutsideCancelable = false;
		titledOutsideCancelable = false;
		messageOutsideCancelable = false;
		isFirstLoad = true;
	}

	/**
	 * Keeps the dialog in confirmDialog and records DIALOG_CONFIRM as current; s becomes the title
	 * and t the body. The method does not call show().
	 */
	MessageDialog buildConfirmDialog(final String confirmMessage,
			String s, String t) {
		confirmDialog = new MessageDialog(this);
		confirmDialog.setType(DIALOG_CONFIRM);
		dialogId = DIALOG_CONFIRM;
		confirmDialog.setTitleText(s);
		confirmDialog.setErrorText(t);
		confirmDialog.setButtonMode(com.elvonia.yuetan.doctor.widget.dialog.ButtonMode.DEFAULT,
				2131362118, R.string.close);
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setAutoDismiss(false);
		confirmDialog
				.setListener(new ConfirmDialogListener(this, confirmMessage));
		return confirmDialog;
	}

	MessageDialog buildErrorDialog(RequestException requestexception) {

		MessageDialog messagedialog = new MessageDialog(this);
		messagedialog.setType(DIALOG_ERROR);
		dialogId = DIALOG_ERROR;
		messagedialog.setMessageType(com.elvonia.yuetan.doctor.widget.dialog.MessageType.REMINDER);
		String text = null;
		// Code -11 maps to the no-network text, -14 shows the server's own message, and every
		// other code, including 3 from a parse failure, shows the parse-error text.
		if (requestexception.getCode() == -11)
			text = getString(R.string.no_network_connection);
		else if (requestexception.getCode() == -14)
			text = requestexception.getErrorMessage();
		else
			text = getString(R.string.parse_error);
		messagedialog.setErrorText(text);
		messagedialog.setButtonMode(com.elvonia.yuetan.doctor.widget.dialog.ButtonMode.DEFAULT,
				R.string.reload, R.string.close);
		messagedialog.setCancelable(false);
		messagedialog.setCanceledOnTouchOutside(false);
		messagedialog.setListener(new LoginRedirectListener(this, messagedialog));
		return messagedialog;
	}

	/**
	 * flag and message pass through to DialogResultListener; setCancelable is not called here, and
	 * only outside touches are turned off.
	 */
	public MessageDialog buildRetryDialog(boolean flag, String message) {
		MessageDialog messagedialog = new MessageDialog(this);
		messagedialog.setType(DIALOG_RETRY);
		dialogId = DIALOG_RETRY;
		messagedialog.setMessageType(com.elvonia.yuetan.doctor.widget.dialog.MessageType.REMINDER);
		messagedialog.setErrorText(R.string.retry_later);
		messagedialog.setButtonMode(com.elvonia.yuetan.doctor.widget.dialog.ButtonMode.DEFAULT,
				R.string.retry, R.string.cancel);
		messagedialog.setCanceledOnTouchOutside(false);
		messagedialog.setListener(new DialogResultListener(this, flag, message,
				messagedialog));
		return messagedialog;
	}

	public void showToast(int i) {
		runOnUiThread(new ShowToastResTask(this, i));
	}

	public void showTip(int i) {
		showToast(i);
	}

	public void showProgressDialog(int i) {
		showMessageRes(i);
	}

	public void startActivityWithBundle(Bundle bundle,
			Class<? extends Activity> class1) {
		runOnUiThread(new StartActivityTask(this, class1, bundle));
	}

	/**
	 * Called from onCancel after dialogId has been reset; it is empty so subclasses can override
	 * it.
	 */
	public void onDialogCancelled(BaseDialog basedialog, int i) {
	}

	/**
	 * Needs app, so it only works after onCreate; a null parser is ignored.
	 */
	public void addCommonParams(JsonParser jsonparser) {
		if (jsonparser != null) {
			jsonparser.addParam("platform", "android");
			jsonparser.addParam("version", DeviceUtil.getAppVersionName());
			jsonparser.addParam("deviceId",
					app.getSettings().getPushToken());
		}
	}

	public void showRequestError(RequestException requestexception) {
		runOnUiThread(new ShowDialogTask(this, requestexception));
	}

	public void openActivity(Class<? extends Activity> class1) {
		startActivityWithBundle(null, class1);
	}

	public void openActivityForResult(
			Class<? extends Activity> class1, int i) {
		openActivityForResultWithExtras(class1, i, null);
	}

	public void openActivityForResultWithExtras(
			Class<? extends Activity> class1, int i, Bundle bundle) {
		runOnUiThread(new StartActivityRunnable(this, class1, bundle, i));
	}

	/**
	 * The alert is posted only when data.url is non-empty. A missing data object throws a
	 * NullPointerException, which is caught and printed, so nothing is shown.
	 */
	public void showServerMessage(JSONObject jsonobject) {
		try {
			String urlText = jsonobject.optJSONObject("data").optString("url");
			String titleText = jsonobject.optJSONObject("data").optString(
					"title");
			String messageText = jsonobject.optString("message");
			if (!TextUtils.isEmpty(urlText))
				runOnUiThread(new ShowAlertTask(this, urlText, titleText,
						messageText));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	// True when the given date is today or earlier
	protected boolean isBeforeToday(int year, int month, int day) {
		// Today is set to 23:59:59 while the given date keeps the current time of day, so any date
		// up to today compares lower. For example, at 10:00 a date of today gives 10:00 <=
		// 23:59:59, which is true. month is 1-based and is converted to Calendar's 0-based field.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(Calendar.YEAR, year);
		calendar1.set(Calendar.MONTH, month - 1);
		calendar1.set(Calendar.DAY_OF_MONTH, day);
		return calendar1.getTimeInMillis() <= calendar.getTimeInMillis();
	}

	protected void showMessageRes(int i) {
		showMessage(getString(i));
	}

	public void showToast(String s) {
		runOnUiThread(new ShowToastTask(this, s));
	}

	public void closeSoftKeyboard(View view) {
		DeviceUtil.setKeyboardVisible(view, false);
	}

	/**
	 * message is set before posting so the task reads the new text; a second call made before the
	 * task runs overwrites it.
	 */
	public void showMessage(String s) {
		message = s;
		runOnUiThread(new ShowMessageTask(this));
	}

	@Override
	public void finish() {
		if (getDialogId() != NO_DIALOG)
			removeDialog(getDialogId());
		super.finish();
	}

	// Always apply the default configuration, ignoring system settings such as font scale
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration conf = new Configuration();
		conf.setToDefaults();
		resources.updateConfiguration(conf, resources.getDisplayMetrics());
		return resources;
	}

	public void cancelRequests() {
		if (requestParams != null)
			requestParams.setCanceled(true);
		if (requestTask != null)
			requestTask.setCanceled(true);
	}

	/**
	 * DismissDialogRunnable checks again because dialogId can change between posting and running.
	 */
	public void dismissProgress() {
		if (getDialogId() == DIALOG_PROGRESS)
			runOnUiThread(new DismissDialogRunnable(this));
	}

	public int getDialogId() {
		return dialogId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.popActivity(this);
	}

	/**
	 * The progress and message dialogs from onCreateDialog register this listener, so cancelling
	 * them clears dialogId. The cast requires a BaseDialog.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		dialogId = NO_DIALOG;
		BaseDialog basedialog = (BaseDialog) dialog;
		onDialogCancelled(basedialog, basedialog.getType());
	}

	/**
	 * Sets app and session, which addCommonParams, onBackPressed and onDestroy depend on. The
	 * keyboard starts hidden, and the window pans instead of resizing.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		app = YueTanApplication.getInstance();
		session = app.getConfig();
		token = session.serverUrl;
		app.pushActivity(this);
		contentView = findViewById(android.R.id.content);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * Cases -3, -2 and -4 are DIALOG_PROGRESS, DIALOG_MESSAGE and DIALOG_TITLED_MESSAGE. Each
	 * records dialogId and takes its text and cancel flags from the fields.
	 */
	@Override
	protected Dialog onCreateDialog(int i) {
		Object obj;
		switch (i) {

		case -3:
			dialogId = -3;
			obj = new TipDialog(this);
			((TipDialog) obj).setType(i);
			((Dialog) obj).setCanceledOnTouchOutside(progressOutsideCancelable);
			((Dialog) obj).setCancelable(progressCancelable);
			((Dialog) obj).setOnCancelListener(this);
			((TipDialog) obj).showMessage(message);
			break;

		case -2:
			dialogId = -2;
			obj = new MessageDialog(this);
			((MessageDialog) obj).setType(i);
			((MessageDialog) obj).setErrorText(message);
			((Dialog) obj).setCanceledOnTouchOutside(messageOutsideCancelable);
			((Dialog) obj).setCancelable(messageCancelable);
			((Dialog) obj).setOnCancelListener(this);
			break;

		case -4:
			dialogId = -4;
			obj = new MessageDialog(this);
			((MessageDialog) obj).setType(i);
			((MessageDialog) obj).setErrorText(message);
			((Dialog) obj)
					.setCanceledOnTouchOutside(titledOutsideCancelable);
			((Dialog) obj).setCancelable(titledCancelable);
			((Dialog) obj).setOnCancelListener(this);
			((Dialog) obj).setTitle(R.string.failed);
			break;

		default:
			// 传入的是字符串资源 id 时，提示该字符串
			if (i > 0)
				showTip(i);
			// Every other id falls to the framework default, which returns null.
			obj = super.onCreateDialog(i);
		}

		return ((Dialog) (obj));
	}

	@Override
	protected void onDestroy() {
		if (getDialogId() != NO_DIALOG)
			removeDialog(getDialogId());
		cancelRequests();
		super.onDestroy();
		app.popActivity(this);
	}

	/**
	 * Runs before each showing of a reused managed dialog, so reapplying message here shows the
	 * latest text; other ids are left untouched.
	 */
	@Override
	protected void onPrepareDialog(int i, Dialog dialog) {
		super.onPrepareDialog(i, dialog);
		MessageDialog messagedialog;
		TipDialog tipdialog;
		MessageDialog messagedialog1 ;
		switch (i) {
		
		case -3:
			dialogId = -3;
			tipdialog = (TipDialog)  dialog;
			dialog.setCancelable(progressCancelable);
			dialog.setCanceledOnTouchOutside(progressOutsideCancelable);
			tipdialog.setOnCancelListener(this);
			tipdialog.showMessage(message);
			break;

		case -2:
			dialogId = -2;
			messagedialog1 = (MessageDialog)  dialog;
			messagedialog1.setCanceledOnTouchOutside(messageOutsideCancelable);
			messagedialog1.setCancelable(messageCancelable);
			messagedialog1.setOnCancelListener(this);
			messagedialog1.setErrorText(message);
			break;

		case -4:
			dialogId = -4;
			messagedialog = (MessageDialog)  dialog;
			messagedialog.setCanceledOnTouchOutside(titledOutsideCancelable);
			messagedialog.setCancelable(titledCancelable);
			messagedialog.setOnCancelListener(this);
			messagedialog.setErrorText(message);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (headerView != null)
			headerView.setActivity(this);
	}

	/**
	 * The transition must follow the super call. Intents without an explicit component, and
	 * launches of MainActivity, keep the default animation.
	 */
	@Override
	public void startActivity(Intent intent) {
		ComponentName componentname = intent.getComponent();
		super.startActivity(intent);
		if (componentname != null
				&& !(MainActivity.class.getName().equals(componentname
						.getClassName())))
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

	@Override
	public void startActivityForResult(Intent intent, int i) {
		ComponentName componentname = intent.getComponent();
		super.startActivityForResult(intent, i);
		if (componentname != null
				&& !(MainActivity.class.getName().equals(componentname
						.getClassName())))
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}
}
