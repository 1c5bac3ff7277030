package com.veldelio.signalstream.speedtest;

/**
 * Receives speed-test results and status text; each speed arrives as an mbps float.
 */
public interface SpeedTestCallback {
    void reportDownloadSpeed(float mbps);

    void reportUploadSpeed(float mbps);

    void reportStatus(String message);
}
