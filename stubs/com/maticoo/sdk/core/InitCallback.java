// Stand-in for the Maticoo ad SDK (outside code that no registry serves): init result callback.
package com.maticoo.sdk.core;

import com.maticoo.sdk.utils.error.InternalError;

public interface InitCallback {
    void onSuccess();

    void onError(InternalError error);
}
