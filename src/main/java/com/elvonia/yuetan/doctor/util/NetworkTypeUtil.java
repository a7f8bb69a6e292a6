/*
 * Returns the current network kind as 0 for none, 1 for Wi-Fi and 2 for mobile. Wi-Fi is checked
 * first, so a device with both reports 1, and a CONNECTING state counts the same as CONNECTED.
 */
package com.elvonia.yuetan.doctor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtil {

    public static int getNetworkType(Context context)
    {
        int netType = 0;
        try{
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifi = connMgr.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            if (wifi == NetworkInfo.State.CONNECTED
                    || wifi == NetworkInfo.State.CONNECTING)
            {
                netType = 1;
            }else
            {
                NetworkInfo.State mobile = connMgr.getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE).getState();
                if (mobile == NetworkInfo.State.CONNECTED
                        || mobile == NetworkInfo.State.CONNECTING)
                    netType = 2;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return netType;
    }
}
