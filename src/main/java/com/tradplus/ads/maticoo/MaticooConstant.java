/*
 * Holds shared string keys and the mediation tag value used by the adapter.
 */
package com.tradplus.ads.maticoo;

public class MaticooConstant {
    public static final String TRADPLUS = "TradPlus";
    public static final String ADCHOICES_POSITION = "adchoices_position";
    public static final String TIME_STAMP = "time_stamp";

}
