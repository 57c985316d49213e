// Stand-in for the TradPlus SDK (outside code no registry serves): tells adapters whether the
// current device is a test device (never, here).
package com.tradplus.ads.base.util;

public class TestDeviceUtil {
    private static final TestDeviceUtil INSTANCE = new TestDeviceUtil();
    private boolean needTestDevice;

    private TestDeviceUtil() {
    }

    public static TestDeviceUtil getInstance() {
        return INSTANCE;
    }

    public boolean isNeedTestDevice() {
        return needTestDevice;
    }
}
