// Stand-in for the Maticoo ad SDK (outside code that no registry serves): init settings.
package com.maticoo.sdk;

import java.util.Map;

public class InitConfiguration {
    private String appKey;
    private Map<String, Object> localExtra;
    private boolean logEnable;

    private InitConfiguration() {
    }

    /** Read by MaticooAds.init (another package) to validate the configuration. */
    public String getAppKey() {
        return appKey;
    }

    public static class Builder {
        private final InitConfiguration configuration = new InitConfiguration();

        public Builder appKey(String appKey) {
            configuration.appKey = appKey;
            return this;
        }

        public Builder localExtra(Map<String, Object> localExtra) {
            configuration.localExtra = localExtra;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            configuration.logEnable = logEnable;
            return this;
        }

        public InitConfiguration build() {
            return configuration;
        }
    }
}
