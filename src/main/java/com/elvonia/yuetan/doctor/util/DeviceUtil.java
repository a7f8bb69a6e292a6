/*
 * Static helpers that convert dp and sp sizes to pixels, read the package version name, compare
 * the calling thread with a stored thread id, report screen size, show or hide the soft keyboard,
 * check connectivity and derive a device UUID. Some helpers take a Context, while others reach the
 * application through YueTanApplication.getInstance(), so those need the application object to
 * exist first. Lookup failures for the version or the device identifiers are printed and turned
 * into an empty string instead of being thrown.
 */
package com.elvonia.yuetan.doctor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.elvonia.yuetan.doctor.general.YueTanApplication;
import com.jalmelin.sword.logging.NetworkUtils;

import java.util.UUID;

/**
 * 设备相关工具类
 */
public class DeviceUtil {

    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 dip
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取app版本号
     */
    public static String getVersionName(Context context) {
        // Stays empty when the package lookup throws, so callers get "" instead of an exception.
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static long getMainThreadId() {
        return YueTanApplication.getThreadId();
    }

    public static boolean isMainThread() {
        // True when the caller's thread id from Process.myTid equals the id that getMainThreadId
        // returns; ToastUtil relies on this to decide whether to touch its toast directly.
        return android.os.Process.myTid() == getMainThreadId();
    }

    public static float dp2px(int dp) {
        // Unlike dipToPx, this returns the unrounded float and always uses the application's
        // display metrics, not a caller's context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, YueTanApplication.getInstance().getResources()
                .getDisplayMetrics());
    }

    public static float sp2px(int sp) {
        // Sp units also apply the user's font scale, so the result can differ from dp2px for the
        // same number.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, YueTanApplication.getInstance().getResources()
                .getDisplayMetrics());
    }

    @SuppressWarnings("deprecation")
    public static int[] getScreenSize(Context context) {
        int[] screenSize = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Index 0 holds the width and index 1 the height, in pixels, as the default display
        // reports them.
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        return screenSize;
    }

    public static String getAppVersionName() {
        return getVersionName(YueTanApplication.getInstance());
    }

    public static void setKeyboardVisible(View view, boolean visible) {
        InputMethodManager imm = (InputMethodManager) YueTanApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            // Hiding needs the window token of the view's window, so the view must be attached for
            // this to close anything.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isKeyboardActive() {
        InputMethodManager inputMgr = (InputMethodManager) YueTanApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a view argument, isActive reports whether any view is currently active for the
        // input method.
        return inputMgr.isActive();
    }

    /**
     * 获取设备的唯一标识
     */
    public static String getDeviceUuid(Context ctx) {
        String uuid = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Concatenating with "" turns a null result into the text "null", so the hashCode
            // calls below never see null.
            String tmSt = "" + tm.getDeviceId();     //获取IMEI
            String tmSe = "" + tm.getSimSerialNumber();           //获取SIM卡序列号
            String androidId = "" + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The android id hash fills the most significant 64 bits, and the IMEI hash shifted
            // into the upper half is ORed with the SIM serial hash to form the least significant
            // 64 bits.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmSt.hashCode() << 32) | tmSe.hashCode());
            uuid = deviceUuid.toString().replace("_", "-");
            Logger.logError(LogCategory.LOG_COMMON, "uuid=" + uuid);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the service or identifier lookups resets the result to an empty
            // string.
            uuid = "";
        }
        return uuid;
    }
}
