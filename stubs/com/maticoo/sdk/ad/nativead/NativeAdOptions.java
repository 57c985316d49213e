// Stand-in for the Maticoo ad SDK (outside code that no registry serves): native ad settings.
package com.maticoo.sdk.ad.nativead;

import com.maticoo.sdk.ad.utils.AdSize;

import java.util.List;
import java.util.Map;

public class NativeAdOptions {
    public enum AdElement {
        TITLE, CALL_TO_ACTION, DESCRIBE, ICON
    }

    public enum AdTemplate {
        MEDIUM
    }

    private AdSize adSize;
    private AdTemplate adTemplate;
    private int adChoicesPlacement;
    private List<AdElement> requiredElements;
    private Map<String, Object> localExtra;
    private String requestId;
    private NativeAdListener loadListener;

    private NativeAdOptions() {
    }

    AdSize getAdSize() {
        return adSize;
    }

    AdTemplate getAdTemplate() {
        return adTemplate;
    }

    NativeAdListener getLoadListener() {
        return loadListener;
    }

    public static class Builder {
        private final NativeAdOptions options = new NativeAdOptions();

        public Builder setAdSize(AdSize adSize) {
            options.adSize = adSize;
            return this;
        }

        public Builder setAdTemplate(AdTemplate adTemplate) {
            options.adTemplate = adTemplate;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            options.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setRequiredElements(List<AdElement> requiredElements) {
            options.requiredElements = requiredElements;
            return this;
        }

        public Builder setLocalExtra(Map<String, Object> localExtra) {
            options.localExtra = localExtra;
            return this;
        }

        public Builder setRequestId(String requestId) {
            options.requestId = requestId;
            return this;
        }

        public Builder setLoadListener(NativeAdListener loadListener) {
            options.loadListener = loadListener;
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}
