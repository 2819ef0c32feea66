package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches the activity with a Unity command line, then the game's scripts
 * call it as they would. Its log, printed as it goes, shows what reaches the game and the SDK.
 * Run it with: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void playGame() {
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("unity", "-force-gles");
        // setup() runs create, start, postCreate, resume and visible, so the game is fully started
        // before the first script call.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();

        System.out.println("> U3D_GetUUID() gave " + game.U3D_GetUUID());
        System.out.println("> U3D_GetFuncStatus(\"shop\")");
        game.U3D_GetFuncStatus("shop");
        System.out.println("> U3D_ShowVideo(\"1\"), then a tap on \"Watch to the end\"");
        game.U3D_ShowVideo("1");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // performClick only queues the dialog's click message on the main thread, and idling the
        // main looper delivers it, so the reward callbacks run before the banner step.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("> U3D_ShowBanner(\"1\")");
        game.U3D_ShowBanner("1");
        TextView banner = (TextView) UnityPlayerActivity.banner_container.getChildAt(0);
        System.out.println("> banner_container shows \"" + banner.getText() + "\"");
        System.out.println("> U3D_SendEvent(\"level_up\", \"3\", \"hard\")");
        game.U3D_SendEvent("level_up", "3", "hard");
        System.out.println("> U3D_SendLoadingLog(\"start\")");
        game.U3D_SendLoadingLog("start");
        System.out.println("> U3D_SendGameLoginLog(\"player-1\")");
        game.U3D_SendGameLoginLog("player-1");
        System.out.println("> U3D_SendStageLog(\"menu\", 3, \"tutorial\")");
        game.U3D_SendStageLog("menu", 3, "tutorial");
    }
}
