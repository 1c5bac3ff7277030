package com.veldelio.signalstream.speedtest;

/**
 * Receives speed-test results and status text; each speed arrives as an mbps float. Every runner
 * gives its stage's final result to reportDownloadSpeed (the ping in ms) and its running speed to
 * reportUploadSpeed.
 */
public interface SpeedTestCallback {
    void reportDownloadSpeed(float mbps);

    void reportUploadSpeed(float mbps);

    void reportStatus(String message);
}
