// Stand-in for the device's traffic counters: Robolectric's TrafficStats counts no bytes, so this
// reports the bytes the speed-test stand-in really moved to and from the app.
package stubs;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TrafficStats.class)
public class TrafficStatsShadow {

    @Implementation
    protected static long getUidRxBytes(int uid) {
        // The uid is ignored and only body bytes count, not all of the uid's traffic.
        return SpeedTestServer.bytesSent.get();
    }

    @Implementation
    protected static long getUidTxBytes(int uid) {
        return SpeedTestServer.bytesReceived.get();
    }
}
