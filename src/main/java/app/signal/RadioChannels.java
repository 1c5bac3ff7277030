/*
 * Turns radio identifiers read from Android telephony into display strings: channel numbers become
 * frequencies in MHz or band numbers, and TelephonyManager network type codes become names. Each
 * method is a stateless static lookup, so calls need no order. The methods come in pairs that must
 * stay in step: toFrequencyMhz and toBandNumber walk one table of channel ranges,
 * toUmtsFrequencyMhz and toUmtsBandNumber walk a second table with a different channel plan, and
 * toGenerationName and toNetworkTypeName switch over the same type codes. Input that matches
 * nothing gives "N/A".
 */
package app.signal;

import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GSM;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN;

public class RadioChannels {

    /**
     * Computes start + (channel − first channel of the band) × 0.1 and formats the double with
     * String.valueOf. Ranges are tested in ascending order and do not overlap, so at most one
     * branch matches; e.g. 300 lies in band 1 and gives 2110 + 30 = 2140.
     */
    public static String toFrequencyMhz(int arfcn) {

        if (arfcn >= 0 && arfcn <= 599) { // Band 1 (bands are ordered by ARFCN numbers)
            return String.valueOf((arfcn - 0     ) * 0.1d + 2110.0d);
        }
        else if (arfcn >= 600 && arfcn <= 1199) { // Band 2
            return String.valueOf((arfcn - 600   ) * 0.1d + 1930.0d);
        }
        else if (arfcn >= 1200 && arfcn <= 1949) { // Band 3
            // e.g. 1300 is 100 channels into this range, so it gives 1805 + 100 × 0.1 = 1815.
            return String.valueOf((arfcn - 1200  ) * 0.1d + 1805.0d);
        }
        else if (arfcn >= 1950 && arfcn <= 2399) { // Band 4
            return String.valueOf((arfcn - 1950  ) * 0.1d + 2110.0d);
        }
        else if (arfcn >= 2400 && arfcn <= 2649) { // Band 5
            return String.valueOf((arfcn - 2400  ) * 0.1d + 869.0d);
        }
        else if (arfcn >= 2650 && arfcn <= 2749) { // Band 6
            return String.valueOf((arfcn - 2650  ) * 0.1d + 875.0d);
        }
        else if (arfcn >= 2750 && arfcn <= 3449) { // Band 7
            return String.valueOf((arfcn - 2750  ) * 0.1d + 2620.0d);
        }
        else if (arfcn >= 3450 && arfcn <= 3799) { // Band 8
            return String.valueOf((arfcn - 3450  ) * 0.1d + 925.0d);
        }
        else if (arfcn >= 3800 && arfcn <= 4149) { // Band 9
            // This band starts at 1844.9 rather than a whole MHz, so its first channel 3800 gives
            // 1844.9.
            return String.valueOf((arfcn - 3800  ) * 0.1d + 1844.9d);
        }
        else if (arfcn >= 4150 && arfcn <= 4749) { // Band 10
            return String.valueOf((arfcn - 4150  ) * 0.1d + 2110.0d);
        }
        else if (arfcn >= 4750 && arfcn <= 4949) { // Band 11
            return String.valueOf((arfcn - 4750  ) * 0.1d + 1475.9d);
        }
        else if (arfcn >= 5010 && arfcn <= 5179) { // Band 12
            return String.valueOf((arfcn - 5010  ) * 0.1d + 729.0d);
        }
        else if (arfcn >= 5180 && arfcn <= 5279) { // Band 13
            return String.valueOf((arfcn - 5180  ) * 0.1d + 746.0d);
        }
        else if (arfcn >= 5280 && arfcn <= 5379) { // Band 14
            return String.valueOf((arfcn - 5280  ) * 0.1d + 758.0d);
        }
        else if (arfcn >= 5730 && arfcn <= 5849) { // Band 17
            // Channels 5380–5729 are skipped, so there are no band 15 or 16 branches.
            return String.valueOf((arfcn - 5730  ) * 0.1d + 734.0d);
        }
        else if (arfcn >= 5850 && arfcn <= 5999) { // Band 18
            return String.valueOf((arfcn - 5850  ) * 0.1d + 860.0d);
        }
        else if (arfcn >= 6000 && arfcn <= 6149) { // Band 19
            return String.valueOf((arfcn - 6000  ) * 0.1d + 875.0d);
        }
        else if (arfcn >= 6150 && arfcn <= 6449) { // Band 20
            return String.valueOf((arfcn - 6150  ) * 0.1d + 791.0d);
        }
        else if (arfcn >= 6450 && arfcn <= 6599) { // Band 21
            return String.valueOf((arfcn - 6450  ) * 0.1d + 1495.9d);
        }
        else if (arfcn >= 6600 && arfcn <= 7399) { // Band 22
            return String.valueOf((arfcn - 6600  ) * 0.1d + 3510.0d);
        }
        else if (arfcn >= 7500 && arfcn <= 7699) { // Band 23
            // Channels 7400–7499 sit between bands 22 and 23 and give N/A.
            return String.valueOf((arfcn - 7500  ) * 0.1d + 2180.0d);
        }
        else if (arfcn >= 7700 && arfcn <= 8039) { // Band 24
            return String.valueOf((arfcn - 7700  ) * 0.1d + 1525.0d);
        }
        else if (arfcn >= 8040 && arfcn <= 8689) { // Band 25
            return String.valueOf((arfcn - 8040  ) * 0.1d + 1930.0d);
        }
        else if (arfcn >= 8690 && arfcn <= 9039) { // Band 26
            return String.valueOf((arfcn - 8690  ) * 0.1d + 859.0d);
        }
        else if (arfcn >= 9040 && arfcn <= 9209) { // Band 27
            return String.valueOf((arfcn - 9040  ) * 0.1d + 852.0d);
        }
        else if (arfcn >= 9210 && arfcn <= 9659) { // Band 28
            return String.valueOf((arfcn - 9210  ) * 0.1d + 758.0d);
        }
        else if (arfcn >= 9660 && arfcn <= 9769) { // Band 29
            return String.valueOf((arfcn - 9660  ) * 0.1d + 717.0d);
        }
        else if (arfcn >= 9770 && arfcn <= 9869) { // Band 30
            return String.valueOf((arfcn - 9770  ) * 0.1d + 2350.0d);
        }
        else if (arfcn >= 9870 && arfcn <= 9919) { // Band 31
            // This band spans only 50 channels from 462.5, so 9919 gives 462.5 + 4.9 = 467.4.
            return String.valueOf((arfcn - 9870  ) * 0.1d + 462.5d);
        }
        else if (arfcn >= 9920 && arfcn <= 10359) { // Band 32
            return String.valueOf((arfcn - 9920  ) * 0.1d + 1452.0d);
        }
        else if (arfcn >= 65536 && arfcn <= 66435) { // Band 65
            // After band 32 ends at 10359 the numbering jumps to 65536, so 10360–65535 give N/A;
            // bands 65 and 66 both start at 2110, e.g. 65536 and 66436 each give 2110.
            return String.valueOf((arfcn - 65536 ) * 0.1d + 2110.0d);
        }
        else if (arfcn >= 66436 && arfcn <= 67335) { // Band 66
            return String.valueOf((arfcn - 66436 ) * 0.1d + 2110.0d);
        }
        else if (arfcn >= 67336 && arfcn <= 67535) { // Band 67
            return String.valueOf((arfcn - 67336 ) * 0.1d + 738.0d);
        }
        else if (arfcn >= 67536 && arfcn <= 67835) { // Band 68
            return String.valueOf((arfcn - 67536 ) * 0.1d + 753.0d);
        }
        else if (arfcn >= 67836 && arfcn <= 68335) { // Band 69
            return String.valueOf((arfcn - 67836 ) * 0.1d + 2570.0d);
        }
        else if (arfcn >= 68336 && arfcn <= 68585) { // Band 70
            return String.valueOf((arfcn - 68336 ) * 0.1d + 1995.0d);
        }
        else if (arfcn >= 68586 && arfcn <= 68935) { // Band 71
            return String.valueOf((arfcn - 68586 ) * 0.1d + 617.0d);
        }
        else if (arfcn >= 68936 && arfcn <= 68985) { // Band 72
            return String.valueOf((arfcn - 68936 ) * 0.1d + 461.0d);
        }
        else if (arfcn >= 68986 && arfcn <= 69035) { // Band 73
            return String.valueOf((arfcn - 68986 ) * 0.1d + 460.0d);
        }
        else if (arfcn >= 69036 && arfcn <= 69465) { // Band 74
            return String.valueOf((arfcn - 69036 ) * 0.1d + 1475.0d);
        }
        else if (arfcn >= 69466 && arfcn <= 70315) { // Band 75
            return String.valueOf((arfcn - 69466 ) * 0.1d + 1432.0d);
        }
        else if (arfcn >= 70316 && arfcn <= 70365) { // Band 76
            return String.valueOf((arfcn - 70316 ) * 0.1d + 1427.0d);
        }
        else if (arfcn >= 70366 && arfcn <= 70545) { // Band 85
            // Band 85 follows band 76 with contiguous channels, though band numbers 77–84 and 86
            // have no branch.
            return String.valueOf((arfcn - 70366 ) * 0.1d + 728.0d);
        }
        else if (arfcn >= 70546 && arfcn <= 70595) { // Band 87
            return String.valueOf((arfcn - 70546 ) * 0.1d + 420.0d);
        }
        else if (arfcn >= 70596 && arfcn <= 70645) { // Band 88
            return String.valueOf((arfcn - 70596 ) * 0.1d + 422.0d);
        }
        else if (arfcn >= 255144 && arfcn <= 256143) { // Band 252
            // The two highest ranges start at 5150 and 5725 MHz, e.g. 260894 gives 5725; anything
            // above 262143 or below 0 gives N/A.
            return String.valueOf((arfcn - 255144) * 0.1d + 5150.0d);
        }
        else if (arfcn >= 260894 && arfcn <= 262143) { // Band 255
            return String.valueOf((arfcn - 260894) * 0.1d + 5725.0d);
        }
        else { // undefined
            return "N/A";
        }

    }

    /**
     * Unlike toFrequencyMhz, the whole channel number is multiplied by 0.2 and a per-band offset
     * added, with no starting channel subtracted. Branches are not in channel order and the first
     * match wins, which matters only where the band 6 and band 5 ranges overlap.
     */
    public static String toUmtsFrequencyMhz(int arfcn) {

        // frequency = channel * 0.2 + band offset
        if (arfcn >= 10562 && arfcn <= 10838) { // band 1
            // With offset 0 the frequency is just channel × 0.2; e.g. 10700 gives 2140.
            return String.valueOf(arfcn * 0.2d + 0.0d);
        }
        else if (arfcn >= 9662 && arfcn <= 9938) { // band 2
            return String.valueOf(arfcn * 0.2d + 0.0d);
        }
        else if (arfcn >= 1162 && arfcn <= 1513) { // band 3
            // e.g. 1162 × 0.2 = 232.4, plus 1575 gives 1807.4.
            return String.valueOf(arfcn * 0.2d + 1575.0d);
        }
        else if (arfcn >= 1537 && arfcn <= 1738) { // band 4
            return String.valueOf(arfcn * 0.2d + 1805.0d);
        }
        else if (arfcn >= 4387 && arfcn <= 4413) { // band 6
            // Band 6 (4387–4413) lies wholly inside band 5 (4357–4458) and is tested first, so
            // those channels resolve here; both add 0, so the frequency is the same either way,
            // e.g. 4400 gives 880.
            return String.valueOf(arfcn * 0.2d + 0.0d);
        }
        else if (arfcn >= 4357 && arfcn <= 4458) { // band 5
            // Only band 5 channels outside band 6, i.e. 4357–4386 and 4414–4458, reach this
            // return.
            return String.valueOf(arfcn * 0.2d + 0.0d);
        }
        else if (arfcn >= 2237 && arfcn <= 2563) { // band 7
            return String.valueOf(arfcn * 0.2d + 2175.0d);
        }
        else if (arfcn >= 2937 && arfcn <= 3088) { // band 8
            // e.g. 2937 × 0.2 = 587.4, plus 340 gives 927.4.
            return String.valueOf(arfcn * 0.2d + 340.0d);
        }
        else if (arfcn >= 9237 && arfcn <= 9387) { // band 9
            return String.valueOf(arfcn * 0.2d + 0.0d);
        }
        else if (arfcn >= 3112 && arfcn <= 3388) { // band 10
            return String.valueOf(arfcn * 0.2d + 1490.0d);
        }
        else if (arfcn >= 3712 && arfcn <= 3787) { // band 11
            return String.valueOf(arfcn * 0.2d + 736.0d);
        }
        else if (arfcn >= 3842 && arfcn <= 3903) { // band 12
            // Some bands subtract their offset; e.g. 3850 × 0.2 = 770, minus 37 gives 733.
            return String.valueOf(arfcn * 0.2d - 37.0d);
        }
        else if (arfcn >= 4017 && arfcn <= 4043) { // band 13
            return String.valueOf(arfcn * 0.2d - 55.0d);
        }
        else if (arfcn >= 4117 && arfcn <= 4143) { // band 14
            return String.valueOf(arfcn * 0.2d - 63.0d);
        }
        else if (arfcn >= 712 && arfcn <= 763) { // band 19
            // Low channel numbers take large offsets; e.g. 712 × 0.2 = 142.4, plus 735 gives
            // 877.4.
            return String.valueOf(arfcn * 0.2d + 735.0d);
        }
        else if (arfcn >= 4512 && arfcn <= 4638) { // band 20
            // e.g. 4512 × 0.2 = 902.4, minus 109 gives 793.4.
            return String.valueOf(arfcn * 0.2d - 109.0d);
        }
        else if (arfcn >= 862 && arfcn <= 912) { // band 21
            return String.valueOf(arfcn * 0.2d + 1326.0d);
        }
        else if (arfcn >= 4662 && arfcn <= 5038) { // band 22
            // e.g. 4662 × 0.2 = 932.4, plus 2580 gives 3512.4.
            return String.valueOf(arfcn * 0.2d + 2580.0d);
        }
        else if (arfcn >= 5112 && arfcn <= 5413) { // band 25
            // e.g. 5112 gives 1022.4 + 910 = 1932.4; channels 5762–5913 and 6617–6813, which
            // toUmtsBandNumber labels, pass this branch and reach N/A.
            return String.valueOf(arfcn * 0.2d + 910.0d);
        }
        else { // undefined
            return "N/A";
        }

    }

    /**
     * Uses the same ranges and order as toFrequencyMhz, so a channel that yields a frequency there
     * yields a band here and N/A matches N/A; a range changed in one must be changed in the other.
     * E.g. 1300 gives "3".
     */
    public static String toBandNumber(int arfcn) {

        if (arfcn >= 0 && arfcn <= 599) { // Band 1 (bands are ordered by ARFCN numbers)
            return "1";
        }
        else if (arfcn >= 600 && arfcn <= 1199) { // Band 2
            return "2";
        }
        else if (arfcn >= 1200 && arfcn <= 1949) { // Band 3
            return "3";
        }
        else if (arfcn >= 1950 && arfcn <= 2399) { // Band 4
            return "4";
        }
        else if (arfcn >= 2400 && arfcn <= 2649) { // Band 5
            return "5";
        }
        else if (arfcn >= 2650 && arfcn <= 2749) { // Band 6
            return "6";
        }
        else if (arfcn >= 2750 && arfcn <= 3449) { // Band 7
            return "7";
        }
        else if (arfcn >= 3450 && arfcn <= 3799) { // Band 8
            return "8";
        }
        else if (arfcn >= 3800 && arfcn <= 4149) { // Band 9
            return "9";
        }
        else if (arfcn >= 4150 && arfcn <= 4749) { // Band 10
            return "10";
        }
        else if (arfcn >= 4750 && arfcn <= 4949) { // Band 11
            return "11";
        }
        else if (arfcn >= 5010 && arfcn <= 5179) { // Band 12
            // Channels 4950–5009, between band 11 and band 12, reach N/A.
            return "12";
        }
        else if (arfcn >= 5180 && arfcn <= 5279) { // Band 13
            return "13";
        }
        else if (arfcn >= 5280 && arfcn <= 5379) { // Band 14
            return "14";
        }
        else if (arfcn >= 5730 && arfcn <= 5849) { // Band 17
            return "17";
        }
        else if (arfcn >= 5850 && arfcn <= 5999) { // Band 18
            return "18";
        }
        else if (arfcn >= 6000 && arfcn <= 6149) { // Band 19
            return "19";
        }
        else if (arfcn >= 6150 && arfcn <= 6449) { // Band 20
            return "20";
        }
        else if (arfcn >= 6450 && arfcn <= 6599) { // Band 21
            return "21";
        }
        else if (arfcn >= 6600 && arfcn <= 7399) { // Band 22
            return "22";
        }
        else if (arfcn >= 7500 && arfcn <= 7699) { // Band 23
            return "23";
        }
        else if (arfcn >= 7700 && arfcn <= 8039) { // Band 24
            return "24";
        }
        else if (arfcn >= 8040 && arfcn <= 8689) { // Band 25
            return "25";
        }
        else if (arfcn >= 8690 && arfcn <= 9039) { // Band 26
            return "26";
        }
        else if (arfcn >= 9040 && arfcn <= 9209) { // Band 27
            return "27";
        }
        else if (arfcn >= 9210 && arfcn <= 9659) { // Band 28
            return "28";
        }
        else if (arfcn >= 9660 && arfcn <= 9769) { // Band 29
            return "29";
        }
        else if (arfcn >= 9770 && arfcn <= 9869) { // Band 30
            return "30";
        }
        else if (arfcn >= 9870 && arfcn <= 9919) { // Band 31
            return "31";
        }
        else if (arfcn >= 9920 && arfcn <= 10359) { // Band 32
            return "32";
        }
        else if (arfcn >= 65536 && arfcn <= 66435) { // Band 65
            // Channels 10360–65535 match nothing, so e.g. 20000 gives N/A.
            return "65";
        }
        else if (arfcn >= 66436 && arfcn <= 67335) { // Band 66
            return "66";
        }
        else if (arfcn >= 67336 && arfcn <= 67535) { // Band 67
            return "67";
        }
        else if (arfcn >= 67536 && arfcn <= 67835) { // Band 68
            return "68";
        }
        else if (arfcn >= 67836 && arfcn <= 68335) { // Band 69
            return "69";
        }
        else if (arfcn >= 68336 && arfcn <= 68585) { // Band 70
            return "70";
        }
        else if (arfcn >= 68586 && arfcn <= 68935) { // Band 71
            return "71";
        }
        else if (arfcn >= 68936 && arfcn <= 68985) { // Band 72
            return "72";
        }
        else if (arfcn >= 68986 && arfcn <= 69035) { // Band 73
            return "73";
        }
        else if (arfcn >= 69036 && arfcn <= 69465) { // Band 74
            return "74";
        }
        else if (arfcn >= 69466 && arfcn <= 70315) { // Band 75
            return "75";
        }
        else if (arfcn >= 70316 && arfcn <= 70365) { // Band 76
            return "76";
        }
        else if (arfcn >= 70366 && arfcn <= 70545) { // Band 85
            return "85";
        }
        else if (arfcn >= 70546 && arfcn <= 70595) { // Band 87
            return "87";
        }
        else if (arfcn >= 70596 && arfcn <= 70645) { // Band 88
            return "88";
        }
        else if (arfcn >= 255144 && arfcn <= 256143) { // Band 252
            return "252";
        }
        else if (arfcn >= 260894 && arfcn <= 262143) { // Band 255
            return "255";
        }
        else { // undefined
            // Negative numbers, gaps between bands and values above 262143 all land here.
            return "N/A";
        }

    }

    /**
     * Groups type codes by generation: GPRS, EDGE and GSM give 2G, UMTS and the HSPA codes plus
     * IWLAN give 3G, and LTE gives 4G, while CDMA, EVDO, 1xRTT, iDen, eHRPD and TD_SCDMA keep
     * their own names. NETWORK_TYPE_UNKNOWN gives "-", so a reported unknown type is told apart
     * from an unlisted code, which gives "N/A".
     */
    public static String toGenerationName(int networkType) {

        switch (networkType) {
            // Stacked cases fall through to the shared return below them; each constant may appear
            // only once in the switch.
            case NETWORK_TYPE_GPRS     :
            case NETWORK_TYPE_EDGE     :
            case NETWORK_TYPE_GSM      : return "2G";
            case NETWORK_TYPE_UMTS     :
            case NETWORK_TYPE_IWLAN    :
            case NETWORK_TYPE_HSDPA    :
            case NETWORK_TYPE_HSUPA    :
            case NETWORK_TYPE_HSPA     :
            case NETWORK_TYPE_HSPAP    : return "3G";
            case NETWORK_TYPE_LTE      : return "4G";
            case NETWORK_TYPE_CDMA     : return "CDMA";
            case NETWORK_TYPE_EVDO_0   : return "EVDO_0";
            case NETWORK_TYPE_EVDO_A   : return "EVDO_A";
            case NETWORK_TYPE_1xRTT    : return "1xRTT";
            case NETWORK_TYPE_IDEN     : return "iDen";
            case NETWORK_TYPE_EVDO_B   : return "EVDO_B";
            case NETWORK_TYPE_EHRPD    : return "eHRPD";
            case NETWORK_TYPE_TD_SCDMA : return "TD_SCDMA";
            case NETWORK_TYPE_UNKNOWN  : return "-";
            default                    : return "N/A";
        }

    }

    /**
     * Gives the specific technology name for every type code handled by toGenerationName, with the
     * same "-" and "N/A" convention; names follow the constants except HSPAP, shown as "HSPA+".
     * Both switches list the same codes, so a type shown by name also gets a generation.
     */
    public static String toNetworkTypeName(int networkType) {

        switch (networkType) {
            case NETWORK_TYPE_LTE      : return "LTE";
            case NETWORK_TYPE_GPRS     : return "GPRS";
            case NETWORK_TYPE_EDGE     : return "EDGE";
            case NETWORK_TYPE_UMTS     : return "UMTS";
            case NETWORK_TYPE_IWLAN    : return "IWLAN";
            case NETWORK_TYPE_HSDPA    : return "HSDPA";
            case NETWORK_TYPE_TD_SCDMA : return "TD_SCDMA";
            case NETWORK_TYPE_HSUPA    : return "HSUPA";
            case NETWORK_TYPE_HSPA     : return "HSPA";
            case NETWORK_TYPE_HSPAP    : return "HSPA+";
            case NETWORK_TYPE_CDMA     : return "CDMA";
            case NETWORK_TYPE_EVDO_0   : return "EVDO_0";
            case NETWORK_TYPE_EVDO_A   : return "EVDO_A";
            case NETWORK_TYPE_1xRTT    : return "1xRTT";
            case NETWORK_TYPE_IDEN     : return "iDen";
            case NETWORK_TYPE_EVDO_B   : return "EVDO_B";
            case NETWORK_TYPE_EHRPD    : return "eHRPD";
            case NETWORK_TYPE_GSM      : return "GSM";
            case NETWORK_TYPE_UNKNOWN  : return "-";
            // Any code not listed above lands here.
            default                    : return "N/A";
        }

    }

    /**
     * Uses the same ranges and order as toUmtsFrequencyMhz, plus 5762–5913 (band 26) and 6617–6813
     * (band 32). For those two ranges toUmtsFrequencyMhz returns N/A.
     */
    public static String toUmtsBandNumber(int arfcn) {

        // The first matching range wins, so the order of tests decides overlaps and must match
        // toUmtsFrequencyMhz for the shared ranges.
        if (arfcn >= 10562 && arfcn <= 10838) { // band 1
            return "1";
        }
        else if (arfcn >= 9662 && arfcn <= 9938) { // band 2
            return "2";
        }
        else if (arfcn >= 1162 && arfcn <= 1513) { // band 3
            return "3";
        }
        else if (arfcn >= 1537 && arfcn <= 1738) { // band 4
            return "4";
        }
        else if (arfcn >= 4387 && arfcn <= 4413) { // band 6
            // Band 6 is tested before band 5 because its range lies inside band 5's, so 4400 gives
            // "6" while 4360 gives "5".
            return "6";
        }
        else if (arfcn >= 4357 && arfcn <= 4458) { // band 5
            return "5";
        }
        else if (arfcn >= 2237 && arfcn <= 2563) { // band 7
            return "7";
        }
        else if (arfcn >= 2937 && arfcn <= 3088) { // band 8
            return "8";
        }
        else if (arfcn >= 9237 && arfcn <= 9387) { // band 9
            return "9";
        }
        else if (arfcn >= 3112 && arfcn <= 3388) { // band 10
            return "10";
        }
        else if (arfcn >= 3712 && arfcn <= 3787) { // band 11
            return "11";
        }
        else if (arfcn >= 3842 && arfcn <= 3903) { // band 12
            return "12";
        }
        else if (arfcn >= 4017 && arfcn <= 4043) { // band 13
            return "13";
        }
        else if (arfcn >= 4117 && arfcn <= 4143) { // band 14
            return "14";
        }
        else if (arfcn >= 712 && arfcn <= 763) { // band 19
            return "19";
        }
        else if (arfcn >= 4512 && arfcn <= 4638) { // band 20
            return "20";
        }
        else if (arfcn >= 862 && arfcn <= 912) { // band 21
            return "21";
        }
        else if (arfcn >= 4662 && arfcn <= 5038) { // band 22
            return "22";
        }
        else if (arfcn >= 5112 && arfcn <= 5413) { // band 25
            return "25";
        }
        else if (arfcn >= 5762 && arfcn <= 5913) { // band 26
            // e.g. 5800 gives "26" here while toUmtsFrequencyMhz gives N/A for the same channel.
            return "26";
        }
        else if (arfcn >= 6617 && arfcn <= 6813) { // band 32
            return "32";
        }
        else { // undefined
            return "N/A";
        }
    }

}
