/*
 * Boundary tests for SignalValues. Each pair of inputs straddles one limit, so the levels change
 * exactly where these values show. For 2G strength, -60 is good, -61 to -100 is weak, and -101 is
 * poor. 3G and 4G share limits of -80 and -115. SINR is good from 5, weak from 0, and poor below
 * 0. Quality on 3G and 4G is good at -13, weak at -17, and poor at -18.
 */
package com.veldelio.signalstream.util;

import static com.veldelio.signalstream.util.SignalValues.SignalLevel.GOOD;
import static com.veldelio.signalstream.util.SignalValues.SignalLevel.POOR;
import static com.veldelio.signalstream.util.SignalValues.SignalLevel.WEAK;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignalValuesTest {
    @Test
    public void strengthLevelsDependOnTheGeneration() {
        assertEquals(GOOD, SignalValues.getStrengthLevel("2G", -60));
        assertEquals(WEAK, SignalValues.getStrengthLevel("2G", -61));
        assertEquals(WEAK, SignalValues.getStrengthLevel("2G", -100));
        assertEquals(POOR, SignalValues.getStrengthLevel("2G", -101));
        assertEquals(GOOD, SignalValues.getStrengthLevel("4G", -80));
        assertEquals(WEAK, SignalValues.getStrengthLevel("3G", -81));
        assertEquals(WEAK, SignalValues.getStrengthLevel("4G", -115));
        assertEquals(POOR, SignalValues.getStrengthLevel("3G", -116));
    }

    @Test
    public void sinrAndQualityLevels() {
        assertEquals(GOOD, SignalValues.getSinrLevel(5f));
        assertEquals(WEAK, SignalValues.getSinrLevel(0f));
        assertEquals(POOR, SignalValues.getSinrLevel(-0.1f));
        assertEquals(GOOD, SignalValues.getQualityLevel("4G", -13));
        assertEquals(WEAK, SignalValues.getQualityLevel("4G", -17));
        assertEquals(POOR, SignalValues.getQualityLevel("3G", -18));
    }

    @Test
    public void speedIsPoorOrWeakWhenAnyLimitIsCrossed() {
        // The level is limited by whichever input is worst. The first argument lowers it when it
        // rises: 151 gives weak and 301 gives poor. The second and third lower it when they fall:
        // 1.4 or 4.9 gives weak, and 0.4 or 0.9 gives poor.
        assertEquals(GOOD, SignalValues.getSpeedLevel(150, 1.5, 5.0));
        assertEquals(WEAK, SignalValues.getSpeedLevel(151, 1.5, 5.0));
        assertEquals(WEAK, SignalValues.getSpeedLevel(150, 1.4, 5.0));
        assertEquals(WEAK, SignalValues.getSpeedLevel(150, 1.5, 4.9));
        assertEquals(POOR, SignalValues.getSpeedLevel(301, 1.5, 5.0));
        assertEquals(POOR, SignalValues.getSpeedLevel(150, 0.4, 5.0));
        assertEquals(POOR, SignalValues.getSpeedLevel(150, 1.5, 0.9));
    }
}
