// Stand-in for the TradPlus SDK (outside code no registry serves): what the host learns about a
// loaded or shown ad, its ad unit id and its eCPM.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adUnitId;
    public String ecpm;
}
