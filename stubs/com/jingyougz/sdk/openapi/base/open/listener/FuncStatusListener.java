// Stand-in for a listener of the jingyougz game SDK, which no registry serves.
package com.jingyougz.sdk.openapi.base.open.listener;

public interface FuncStatusListener {
    void onSuccess(String key, boolean status);
    void onFailure(String key, int code, String msg);
}
