// Stand-in for the jingyougz game SDK (ads, sign-in, payment, analytics), which no registry serves.
// It signs in as a guest, shows a dialog for a rewarded video and a plain view for a banner, reads
// feature switches from SharedPreferences, logs analytics under the tag "JYSDK", and never pays.
package com.jingyougz.sdk.openapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jingyougz.sdk.openapi.base.open.bean.JYGameInfo;
import com.jingyougz.sdk.openapi.base.open.bean.UserData;
import com.jingyougz.sdk.openapi.base.open.listener.BannerListener;
import com.jingyougz.sdk.openapi.base.open.listener.FuncStatusListener;
import com.jingyougz.sdk.openapi.base.open.listener.PreLoadADListener;
import com.jingyougz.sdk.openapi.base.open.listener.RewardVideoListener;
import com.jingyougz.sdk.openapi.base.open.listener.SDKGlobalListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JYSDK {
    private static final String TAG = "JYSDK";
    private static final int ERROR_NO_SCENE = 1;
    private static final int ERROR_NO_SWITCH = 2;
    private static final JYSDK instance = new JYSDK();

    private Context context;
    private SDKGlobalListener globalListener;
    private final Map<String, View> banners = new HashMap<>();

    public static JYSDK getInstance() {
        return instance;
    }

    private static void log(String what, Object... values) {
        Log.i(TAG, what + " " + Arrays.deepToString(values));
    }

    public void onCreate(Activity activity, Bundle bundle) {
        context = activity.getApplicationContext();
        log("onCreate", bundle);
    }

    public void onNewIntent(Activity activity, Intent intent) { log("onNewIntent", intent); }
    public void onDestroy(Activity activity) { log("onDestroy"); }
    public void onPause(Activity activity) { log("onPause"); }
    public void onResume(Activity activity) { log("onResume"); }
    public void onStop(Activity activity) { log("onStop"); }
    public void onStart(Activity activity) { log("onStart"); }
    public void onRestart(Activity activity) { log("onRestart"); }
    public void onSaveInstanceState(Activity activity, Bundle outState) { log("onSaveInstanceState", outState); }
    public void onRestoreInstanceState(Activity activity, Bundle state) { log("onRestoreInstanceState", state); }
    public void onConfigurationChanged(Activity activity, Configuration config) { log("onConfigurationChanged", config); }
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) { log("onWindowFocusChanged", hasFocus); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    /** The stand-in's exit dialog is no dialog: Back leaves the game. */
    public void onBackPressed(Activity activity) {
        log("onBackPressed");
        activity.finish();
    }

    public void initSDKGlobalListener(SDKGlobalListener listener) {
        globalListener = listener;
    }

    public void init(Activity activity) {
        log("init");
        globalListener.onResult(1000, null, null);
    }

    /** Guest sign-in: the player is known by the device id. */
    public void login(Activity activity) {
        log("login");
        globalListener.onResult(2000, new UserData(getUUID(activity)), null);
    }

    public String getUUID(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("jysdk", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public void getFuncStatus(String key, FuncStatusListener listener) {
        SharedPreferences switches = context.getSharedPreferences("jysdk_func", Context.MODE_PRIVATE);
        if (switches.contains(key)) {
            listener.onSuccess(key, switches.getBoolean(key, false));
        } else {
            listener.onFailure(key, ERROR_NO_SWITCH, "no switch named " + key);
        }
    }

    public void preLoadRewardVideo(Activity activity, String id, PreLoadADListener listener) {
        log("preLoadRewardVideo", id);
        listener.onPreWillLoad();
        listener.onPerLoadSuccess();
    }

    /** A dialog stands in for the video: watching it to the end earns the reward. */
    public void showRewardVideo(Activity activity, String sceneId, final RewardVideoListener listener) {
        if (TextUtils.isEmpty(sceneId)) {
            listener.onError(ERROR_NO_SCENE, "no scene id");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rewarded video")
                .setMessage("Scene " + sceneId)
                .setCancelable(false)
                .setPositiveButton("Watch to the end", (dialog, which) -> {
                    listener.onComplete();
                    listener.onRewardVerify();
                    listener.onClose();
                })
                .setNegativeButton("Close", (dialog, which) -> listener.onClose())
                .show();
    }

    /** Puts a plain banner for the scene in the container, in place of the scene's last one. */
    public void showBanner(Activity activity, ViewGroup container, String sceneId, final BannerListener listener) {
        if (TextUtils.isEmpty(sceneId)) {
            listener.onError(ERROR_NO_SCENE, "no scene id");
            return;
        }
        hideBanner(sceneId);
        TextView banner = new TextView(activity);
        banner.setText("Ad " + sceneId);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        banner.setOnClickListener(view -> listener.onClick());
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, 150);
        banners.put(sceneId, banner);
        listener.onShow();
    }

    public void hideBanner(String sceneId) {
        View banner = banners.remove(sceneId);
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public void sendEvent(String event) {
        log("sendEvent", event);
    }

    public void sendEvent(String event, Map<String, String> values) {
        log("sendEvent", event, values);
    }

    public void sendLoadingLog(String name) {
        log("sendLoadingLog", name);
    }

    public void sendGameLoginLog(JYGameInfo info) {
        log("sendGameLoginLog", info);
    }

    public void sendStageLog(String caller, int step, String stage) {
        log("sendStageLog", caller, step, stage);
    }
}
