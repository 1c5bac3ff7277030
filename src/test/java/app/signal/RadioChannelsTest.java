/*
 * Checks how RadioChannels maps LTE and UMTS channel numbers to downlink frequencies and band
 * numbers, and telephony network types to names. Frequency and band lookups share their channel
 * ranges, so a channel outside every range gives "N/A" from both. The UMTS band lookup also knows
 * a few bands that have no frequency. Network types keep NETWORK_TYPE_UNKNOWN, shown as "-", apart
 * from codes with no mapping, shown as "N/A".
 */
package app.signal;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RadioChannelsTest {
    @Test
    public void frequencyAndBandNumberShareRangesAndGaps() {
        assertEquals("1815.0", RadioChannels.toFrequencyMhz(1300));
        assertEquals("3", RadioChannels.toBandNumber(1300));
        // 1949 and 1950 sit on either side of the boundary between bands 3 and 4, so an off-by-one
        // at a range end would show here.
        assertEquals("3", RadioChannels.toBandNumber(1949));
        assertEquals("4", RadioChannels.toBandNumber(1950));
        assertEquals("2120.0", RadioChannels.toFrequencyMhz(65636));
        // The values lie below, between and above the covered channel ranges.
        for (int gap : new int[] {-1, 4950, 10360, 262144}) {
            assertEquals("N/A", RadioChannels.toFrequencyMhz(gap));
            assertEquals("N/A", RadioChannels.toBandNumber(gap));
        }
    }

    @Test
    public void umtsFrequencyAndBandNumberShareRangesExceptTheExtraOnes() {
        assertEquals("2140.0", RadioChannels.toUmtsFrequencyMhz(10700));
        assertEquals("1", RadioChannels.toUmtsBandNumber(10700));
        assertEquals("1835.0", RadioChannels.toUmtsFrequencyMhz(1300));
        assertEquals("733.0", RadioChannels.toUmtsFrequencyMhz(3850)); // negative offset
        // band 6 lies inside band 5 and is checked first
        assertEquals("6", RadioChannels.toUmtsBandNumber(4400));
        assertEquals("5", RadioChannels.toUmtsBandNumber(4370));
        assertEquals("880.0", RadioChannels.toUmtsFrequencyMhz(4400));
        // Bands 26 and 32 are found by the band lookup only; their frequency lookups give "N/A".
        assertEquals("26", RadioChannels.toUmtsBandNumber(5762));
        assertEquals("26", RadioChannels.toUmtsBandNumber(5913));
        assertEquals("N/A", RadioChannels.toUmtsFrequencyMhz(5762));
        assertEquals("32", RadioChannels.toUmtsBandNumber(6700));
        assertEquals("N/A", RadioChannels.toUmtsFrequencyMhz(6700));
        // 5914 is one past the top of band 26, so the band lookup stops exactly there.
        assertEquals("N/A", RadioChannels.toUmtsBandNumber(5914));
        assertEquals("N/A", RadioChannels.toUmtsFrequencyMhz(5500));
    }

    @Test
    public void networkTypesSplitUnknownFromUnmapped() {
        assertEquals("4G", RadioChannels.toGenerationName(NETWORK_TYPE_LTE));
        // IWLAN keeps its own type name but is counted as 3G.
        assertEquals("3G", RadioChannels.toGenerationName(NETWORK_TYPE_IWLAN));
        assertEquals("IWLAN", RadioChannels.toNetworkTypeName(NETWORK_TYPE_IWLAN));
        assertEquals("HSPA+", RadioChannels.toNetworkTypeName(NETWORK_TYPE_HSPAP));
        assertEquals("2G", RadioChannels.toGenerationName(NETWORK_TYPE_GSM));
        assertEquals("-", RadioChannels.toGenerationName(NETWORK_TYPE_UNKNOWN));
        assertEquals("-", RadioChannels.toNetworkTypeName(NETWORK_TYPE_UNKNOWN));
        assertEquals("N/A", RadioChannels.toGenerationName(999));
        assertEquals("N/A", RadioChannels.toNetworkTypeName(999));
    }
}
