/*
 * Asks the application context's WifiManager whether Wi-Fi is enabled. A missing WifiManager also
 * counts as Wi-Fi off, so the method returns true in that case too.
 */
package app.signal

import android.content.Context
import android.net.wifi.WifiManager

/** Tells whether Wi-Fi is off, so that a speed test measures the mobile network. */
class WifiStatus {
    companion object {
        @JvmStatic
        fun isWifiOff(context: Context): Boolean {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            return wifiManager == null || !wifiManager.isWifiEnabled
        }
    }
}
