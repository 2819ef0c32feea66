package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jingyougz.sdk.openapi.base.open.listener.SDKGlobalListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /** A game's own activity, rewriting the Unity command line through the hook. */
    public static class RewritingActivity extends UnityPlayerActivity {
        /**
         * Appending a suffix lets a test see both that the hook runs and that its result is what
         * ends up in the intent.
         */
        @Override protected String updateUnityCommandLineArguments(String cmdLine) {
            return cmdLine + " -rewritten";
        }
    }

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        // A fresh activity is built before every test.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // This drops the start-up lines, such as StartGame and preLoadRewardVideo, so each test's
        // lists begin with its own calls.
        ShadowLog.clear();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the Unity stand-in was given, its first word each. */
    private static List<String> unityCalls() {
        return logs("Unity").stream().map(msg -> msg.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void startTellsUnityToStartAndShowsItsView() {
        Intent intent = new Intent().putExtra("unity", "-force-gles");
        // A second activity is built here because launch cleared the log after the first one
        // started, so only this activity's start-up lines are present.
        UnityPlayerActivity game = Robolectric.buildActivity(RewritingActivity.class, intent).setup().get();
        // StartGame with 1 must be the very first thing Unity receives.
        assertEquals("AndroidCallBack.StartGame(1)", logs("Unity").get(0));
        assertTrue(logs("JYSDK").contains("preLoadRewardVideo [1]"));
        assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // The player view must be the first child of the content frame.
        assertSame(game.mUnityPlayer, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(game.mUnityPlayer.isFocused());
        // The hook's result replaces the extra. A value of "-force-gles -rewritten" also shows the
        // hook ran exactly once, since two runs would give "-rewritten" twice.
        assertEquals("-force-gles -rewritten", game.getIntent().getStringExtra("unity"));
    }

    @Test
    public void lifecycleReachesUnityAndTheSdk() {
        controller.pause().resume().newIntent(new Intent("next")).windowFocusChanged(false);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric keeps the same instance only when the activity handles the change itself,
        // which assertSame checks. A recreated activity would make the later steps act on a
        // different object.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // This calls onRestoreInstanceState directly with the bundle that was just saved.
        ShadowInstrumentation.getInstrumentation().callActivityOnRestoreInstanceState(activity, state);
        controller.pause().stop().destroy();
        // Stop, save and restore must send nothing to Unity, which this exact list enforces by
        // their absence. The second pause comes from the final pause before destroy.
        assertEquals(Arrays.asList("pause", "resume", "newIntent", "windowFocusChanged", "configurationChanged",
                "pause", "destroy"), unityCalls());
        List<String> sdk = logs("JYSDK");
        // Intent.toString for an intent with only an action prints "Intent { act=next }".
        assertTrue(sdk.contains("onNewIntent [Intent { act=next }]"));
        // A Bundle's text varies with its contents, so only the prefix is matched.
        assertTrue(sdk.stream().anyMatch(msg -> msg.startsWith("onSaveInstanceState [Bundle")));
        assertTrue(sdk.stream().anyMatch(msg -> msg.startsWith("onRestoreInstanceState [Bundle")));
        assertTrue(sdk.contains("onDestroy []"));
    }

    @Test
    public void inputReachesUnity() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0);
        // The joystick source makes this a generic motion event, which goes through
        // dispatchGenericMotionEvent rather than touch dispatch.
        stick.setSource(InputDevice.SOURCE_JOYSTICK);
        activity.dispatchGenericMotionEvent(stick);
        // ACTION_MULTIPLE with a repeat count of 3 must still reach Unity as a single injected
        // event, as the size of 5 below requires.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3));
        List<String> events = logs("Unity");
        // There are five dispatches and five injectEvent lines, in dispatch order, so no event may
        // be dropped or split.
        assertEquals(5, events.size());
        assertTrue(events.get(0).startsWith("injectEvent KeyEvent { action=ACTION_DOWN"));
        assertTrue(events.get(1).startsWith("injectEvent KeyEvent { action=ACTION_UP"));
        assertTrue(events.get(2).startsWith("injectEvent MotionEvent { action=ACTION_DOWN"));
        assertTrue(events.get(3).startsWith("injectEvent MotionEvent { action=ACTION_MOVE"));
        assertTrue(events.get(4).startsWith("injectEvent KeyEvent { action=ACTION_MULTIPLE"));
    }

    @Test
    public void onlyLowMemoryAndCriticalTrimReachUnity() {
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // TRIM_MEMORY_RUNNING_CRITICAL counts as low memory, but TRIM_MEMORY_UI_HIDDEN must send
        // nothing, so three callbacks give two lowMemory calls.
        assertEquals(Arrays.asList("lowMemory", "lowMemory"), unityCalls());
    }

    @Test
    public void unloadMovesTheTaskToBack() {
        activity.onUnityPlayerQuitted();
        // Quitting alone must not move the task to the back; only unloading does.
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backLeavesTheGame() {
        activity.onBackPressed();
        // isFinishing is true only if finish was called while handling Back.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkResultsLogAndLogoutLogsInAgain() throws Exception {
        // The listener the activity registered is private, so reflection reads it.
        Field field = UnityPlayerActivity.class.getDeclaredField("sdkGlobalListener");
        field.setAccessible(true);
        SDKGlobalListener listener = (SDKGlobalListener) field.get(activity);
        // 3000 is a logout result among SDKGlobalListener's codes. The expected success line shows
        // that a logout leads to a new login, whose user_id is the device id.
        listener.onResult(3000, null, null);
        // 2001 with an Error is a failed login, and the expected line carries the error's code 7
        // and its message.
        listener.onResult(2001, null, new SDKGlobalListener.Error(7, "denied"));
        List<String> lines = logs("UnityPlayerActivity");
        assertTrue(lines.contains("登录成功, 登录返回数据：UserData{user_id=" + activity.U3D_GetUUID() + "}"));
        assertTrue(lines.contains("登录失败：code：7 | msg：denied"));
    }

    @Test
    public void deviceIdStaysTheSame() {
        String uuid = activity.U3D_GetUUID();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, activity.U3D_GetUUID());
        assertEquals(uuid, Robolectric.buildActivity(UnityPlayerActivity.class).setup().get().U3D_GetUUID());
    }

    @Test
    public void featureSwitchIsOnOnlyWhenSet() {
        // Only "shop" is set, so "missing" has no switch at all.
        activity.getSharedPreferences("jysdk_func", Context.MODE_PRIVATE).edit().putBoolean("shop", true).commit();
        activity.U3D_GetFuncStatus("shop");
        activity.U3D_GetFuncStatus("missing");
        assertEquals(Arrays.asList("AndroidCallBack.EventToUnity(1-1)", "AndroidCallBack.EventToUnity(1-0)"), logs("Unity"));
    }

    private void answerVideo(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The click only queues a message on the main thread, and idling delivers it so the
        // listener has run on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoReportsWatchedClosedAndFailed() {
        activity.U3D_ShowVideo("1");
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        activity.U3D_ShowVideo("1");
        // A second request while the first dialog is open must not show another dialog, and it
        // gives no reply of its own.
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        answerVideo(AlertDialog.BUTTON_POSITIVE);
        activity.U3D_ShowVideo("2");
        answerVideo(AlertDialog.BUTTON_NEGATIVE);
        activity.U3D_ShowVideo("");
        assertEquals(Arrays.asList("AndroidCallBack.EventToUnity(2-0)", "AndroidCallBack.EventToUnity(2-2)",
                "AndroidCallBack.EventToUnity(2-1)"), logs("Unity"));
    }

    @Test
    public void bannerShowsAgainAfterAClickAndGoesOnHide() {
        activity.U3D_ShowBanner("1");
        assertEquals(1, UnityPlayerActivity.banner_container.getChildCount());
        UnityPlayerActivity.banner_container.getChildAt(0).performClick();
        // A click must lead to a new banner in place of the old one: still one child, with a
        // second onShow line below.
        assertEquals(1, UnityPlayerActivity.banner_container.getChildCount());
        assertEquals("Ad 1", ((TextView) UnityPlayerActivity.banner_container.getChildAt(0)).getText().toString());
        assertEquals(2, logs("UnityPlayerActivity").stream().filter(msg -> msg.endsWith("onShow")).count());
        activity.U3D_HideBanner("1");
        assertEquals(0, UnityPlayerActivity.banner_container.getChildCount());
    }

    @Test
    public void eventSendsValue2UnderValue1OnlyAfterAValue1() {
        activity.U3D_SendEvent("level", "3", "hard");
        activity.U3D_SendEvent("level", "", "hard");
        activity.U3D_SendEvent("level", "3");
        // "hard" is sent as value1 only when the second argument is non-empty. An empty one drops
        // both values and sends the bare event, and the two-argument form sends value alone.
        assertEquals(Arrays.asList("sendEvent [level, {value1=hard, value=3}]", "sendEvent [level]",
                "sendEvent [level, {value=3}]"), logs("JYSDK"));
    }

    @Test
    public void loadingLogMapsOnlyStartAndEnd() {
        activity.U3D_SendLoadingLog("start");
        activity.U3D_SendLoadingLog("middle");
        activity.U3D_SendLoadingLog(null);
        activity.U3D_SendLoadingLog("end");
        // Only "start" and "end" map to bi_loading_start and bi_loading_end. "middle" and null
        // send nothing, and null must not throw.
        assertEquals(Arrays.asList("sendLoadingLog [bi_loading_start]", "sendLoadingLog [bi_loading_end]"), logs("JYSDK"));
    }

    @Test
    public void gameLoginLogSendsTheUserId() {
        activity.U3D_SendGameLoginLog("u42");
        // The prefix also pins user_name to 0 and user_level to 1, whatever user id is given.
        assertTrue(logs("JYSDK").get(0).startsWith("sendGameLoginLog [JYGameInfo{user_id=u42, user_name=0, user_level=1"));
    }

    @Test
    public void stageLogSendsItsThreeValues() {
        activity.U3D_SendStageLog("menu", 3, "tutorial");
        // The three values must pass through unchanged and in order.
        assertEquals(Arrays.asList("sendStageLog [menu, 3, tutorial]"), logs("JYSDK"));
    }
}
