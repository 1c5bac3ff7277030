/*
 * Most ratings pass the value to level, which checks the good threshold first and then the weak
 * one. A value at or above good is GOOD, at or above weak is WEAK, and below both is POOR. The
 * speed rating differs: any single poor figure makes the whole result poor.
 */
package com.veldelio.signalstream.util;

/**
 * Rates readings as good, weak or poor, with the same levels the signal screen gives its bars.
 */
public class SignalValues {

    public enum SignalLevel { GOOD, WEAK, POOR }

    private static SignalLevel level(double value, double good, double weak) {
        if (value >= good) {
            return SignalLevel.GOOD;
        }
        return value >= weak ? SignalLevel.WEAK : SignalLevel.POOR;
    }

    /** 2G strength (RSSI) is good from -60 dBm and weak from -100; other techs from -80 and -115. */
    public static SignalLevel getStrengthLevel(String tech, int strength) {
        // A null tech fails this test and gets the non-2G thresholds. For example, -90 dBm outside
        // 2G rates WEAK.
        if ("2G".equals(tech)) {
            return level(strength, -60, -100);
        }
        return level(strength, -80, -115);
    }

    /** SINR is good from 5 dB and weak from 0 dB. */
    public static SignalLevel getSinrLevel(float sinr) {
        return level(sinr, 5, 0);
    }

    /** Quality (RSRQ) is good from -13 dB and weak from -17 dB, whatever the tech. */
    public static SignalLevel getQualityLevel(String tech, int quality) {
        return level(quality, -13, -17);
    }

    /**
     * Poor when upload is below 0.5 Mbps, download below 1.0 or latency above 300 ms; weak when
     * upload is below 1.5, download below 5.0 or latency above 150; else good.
     */
    public static SignalLevel getSpeedLevel(long latency, double upload, double download) {
        // This is checked before the weak test so the worst figure wins. For example, a 400 ms
        // latency with 10 Mbps both ways rates POOR.
        if (upload < 0.5 || download < 1.0 || latency > 300) {
            return SignalLevel.POOR;
        }
        if (upload < 1.5 || download < 5.0 || latency > 150) {
            return SignalLevel.WEAK;
        }
        return SignalLevel.GOOD;
    }
}
