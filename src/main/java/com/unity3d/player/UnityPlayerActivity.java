/*
 * Hosts the Unity player view in an Android activity and ties it to JYSDK. Each lifecycle, result
 * and configuration callback goes to both the Unity player and the SDK. Input events go to the
 * Unity player. The public U3D_ methods wrap SDK calls for ads, switches, events and logs. Their
 * results return through UnityPlayer.UnitySendMessage as "channel-status" strings. The video
 * methods share one state field between calls and their listener. The banner methods use a static
 * container that is set up in onCreate.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.jingyougz.sdk.openapi.JYSDK;
import com.jingyougz.sdk.openapi.base.open.bean.JYGameInfo;
import com.jingyougz.sdk.openapi.base.open.bean.PayInfo;
import com.jingyougz.sdk.openapi.base.open.bean.UserData;
import com.jingyougz.sdk.openapi.base.open.listener.BannerListener;
import com.jingyougz.sdk.openapi.base.open.listener.FuncStatusListener;
import com.jingyougz.sdk.openapi.base.open.listener.PreLoadADListener;
import com.jingyougz.sdk.openapi.base.open.listener.RewardVideoListener;
import com.jingyougz.sdk.openapi.base.open.listener.SDKGlobalListener;

import java.util.HashMap;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
    /**
     * Created in onCreate. Every lifecycle and input override below dereferences it, so none of
     * them may run before onCreate has.
     */
    protected UnityPlayer mUnityPlayer;
    private final String TAG = UnityPlayerActivity.class.getSimpleName();
    /**
     * Target game object and method for UnitySendMessage. Payloads start with "1-" for
     * function-switch replies and "2-" for reward-video results.
     */
    private static String SendClass = "AndroidCallBack";
    private static String SendFunc = "EventToUnity";
    /**
     * Static, and assigned only in onCreate after the banner layout is inflated. U3D_ShowBanner
     * does nothing while it is still null.
     */
    public static ViewGroup banner_container;
    /**
     * Reward-video state: -1 means idle, 0 means a video is showing with no reward yet, and 1
     * means the reward was verified. For example, U3D_ShowVideo sets 0, onRewardVerify sets 1, and
     * onClose then sends "2-0" and resets to -1.
     */
    private Integer isCloseVideo = -1;
    /**
     * Hook for subclasses; the base version returns the "unity" extra unchanged. Its result is
     * written back into the intent before UnityPlayer is constructed, so the player sees the
     * changed value.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }
    @Override protected void onCreate(Bundle bundle)
    {
        // Android requires window features to be requested before any content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        JYSDK.getInstance().onCreate(this,bundle);
        // The global listener is registered before init, so init's result codes 1000 and 1001 can
        // reach sdkGlobalListener. Code 1000 is what starts the game.
        JYSDK.getInstance().initSDKGlobalListener(sdkGlobalListener);
        JYSDK.getInstance().init(UnityPlayerActivity.this);
        // The preload starts before the Unity player exists. Its listener only logs, so it does
        // not need the player.
        PreLoadRewardVideo();

        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        // The banner layout goes over the Unity view, so its container can be found only now.
        getLayoutInflater().inflate(R.layout.banner_container, findViewById(android.R.id.content));
        banner_container = findViewById(R.id.banner_container);
        mUnityPlayer.requestFocus();
    }
    // 设置UnityPlayerLifecycleEvents回调，不执行基类实现
    @Override public void onUnityPlayerUnloaded() {
        // Unloading Unity sends the task to the background rather than finishing the activity.
        moveTaskToBack(true);
    }
    @Override public void onUnityPlayerQuitted() {
    }
    @Override protected void onNewIntent(Intent intent)
    {
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        JYSDK.getInstance().onNewIntent(UnityPlayerActivity.this,intent);
    }
    @Override protected void onDestroy ()
    {
        // The Unity player is destroyed before the activity's own teardown, and the SDK is told
        // last.
        mUnityPlayer.destroy();
        super.onDestroy();
        JYSDK.getInstance().onDestroy(UnityPlayerActivity.this);
    }
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        JYSDK.getInstance().onPause(UnityPlayerActivity.this);
    }
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        JYSDK.getInstance().onResume(UnityPlayerActivity.this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        JYSDK.getInstance().onStop(UnityPlayerActivity.this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        JYSDK.getInstance().onStart(UnityPlayerActivity.this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        JYSDK.getInstance().onRestart(UnityPlayerActivity.this);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JYSDK.getInstance().onSaveInstanceState(UnityPlayerActivity.this,outState);
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        JYSDK.getInstance().onRestoreInstanceState(UnityPlayerActivity.this,savedInstanceState);
    }
    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the SDK; super.onBackPressed is not called, so the
        // default finish does not happen here.
        JYSDK.getInstance().onBackPressed(UnityPlayerActivity.this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JYSDK.getInstance().onActivityResult(this,requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JYSDK.getInstance().onRequestPermissionsResult(UnityPlayerActivity.this,requestCode, permissions, grantResults);
    }
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is passed on as low memory; every other trim level is
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        JYSDK.getInstance().onConfigurationChanged(UnityPlayerActivity.this,newConfig);
    }
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        JYSDK.getInstance().onWindowFocusChanged(UnityPlayerActivity.this,hasFocus);
    }
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to Unity. Other key events take the normal dispatch
        // path into onKeyDown and onKeyUp, which also forward to Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }


    /**
     * Switches on SDK result codes: 1000s for init, 2000s for login, 3000s for logout and 4000s
     * for payment. Only the failure branches read error, and the success branches cast data to the
     * type for that code. Unknown codes are ignored.
     */
    private SDKGlobalListener sdkGlobalListener=new SDKGlobalListener() {
        @Override
        public void onResult(int code, Object data, SDKGlobalListener.Error error) {
            switch (code) {
                case 1000://初始化成功
                    Log.d(TAG, "JYSDK 初始化成功");
                    // Tells the game side to start, but only after the SDK reports a successful
                    // init.
                    U3D_StartGame();
                    break;
                case 1001://初始化失败
                    Log.e(TAG, String.format("JYSDK 初始化失败：code：%s | msg：%s", error.getErrorCode(), error.getErrorMsg()));
                    break;

                case 3000://注销成功
                    Log.d(TAG, "注销成功");
                    // A successful logout immediately starts a new login, so the user cannot stay
                    // logged out.
                    JYSDK.getInstance().login(UnityPlayerActivity.this);
                    break;
                case 3001://注销失败
                    Log.e(TAG, String.format("注销失败：code：%s | msg：%s", error.getErrorCode(), error.getErrorMsg()));
                    break;
                case 2000://登录成功
                    // For code 2000, data must be a UserData or this cast throws.
                    UserData userData = (UserData) data;
                    Log.d(TAG, String.format("登录成功, 登录返回数据：%s", userData.toString()));
                    break;
                case 2001://登录失败
                    Log.e(TAG, String.format("登录失败：code：%s | msg：%s", error.getErrorCode(), error.getErrorMsg()));
                    break;
                case 2002://登录取消
                    Log.i(TAG, "登录取消");
                    break;

                case 4000://支付成功
                    PayInfo payInfo = (PayInfo) data;
                    Log.d(TAG, String.format("支付成功，支付信息：%s", payInfo.toString()));
                    break;
                case 4001://支付失败
                    // A payment failure carries both an error and a PayInfo, and both are logged.
                    PayInfo payInfoF = (PayInfo) data;
                    Log.e(TAG, String.format("支付失败：code：%s | msg：%s | 支付信息：%s", error.getErrorCode(), error.getErrorMsg(), payInfoF.toString()));
                    break;
                case 4002://支付取消
                    Log.i(TAG, "支付取消");
                    break;
                case 4003://支付弹窗消失
                    Log.i(TAG, "支付弹窗消失");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Preloads the reward video with the fixed id "1". Every callback only logs, so preload
     * failures are never reported to Unity.
     */
    public void PreLoadRewardVideo(){
        JYSDK.getInstance().preLoadRewardVideo(UnityPlayerActivity.this, "1", new PreLoadADListener() {
            @Override
            public void onPreWillLoad() {
                Log.d(TAG, "预加载激励视频广告开始");
            }

            @Override
            public void onPreError(int errorCode,String errorMsg){
                Log.d(TAG, "预加载激励视频广告出错：errorCode："+errorCode+" | errorMsg："+errorMsg);
            }

            @Override
            public void onPerLoadSuccess() {
                Log.d(TAG, "预加载激励视频广告成功");
            }

            @Override
            public void onPerLoadFailure(int errorCode,String errorMsg) {
                Log.d(TAG, "预加载激励视频广告失败：errorCode："+errorCode+" | errorMsg："+errorMsg);
            }


            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "预加载激励视频广告错误：code："+code+" | msg："+msg);
            }
        });
    }

    public String U3D_GetUUID()
    {
        Log.d(TAG, "JYSDKProxy========getUUID");
        // Returned synchronously to the caller, unlike the other bridge methods, which reply
        // through UnitySendMessage.
        String UUID = JYSDK.getInstance().getUUID(UnityPlayerActivity.this);
        Log.d(TAG, "JYSDKProxy========getUUID UUID:"+UUID);
        return UUID;
    }

    /**
     * Replies asynchronously with "1-1" when the switch is on. It replies "1-0" both when the
     * switch is off and when the query fails. The key is not in the reply, so overlapping queries
     * for different keys cannot be told apart.
     */
    public void U3D_GetFuncStatus(String key)
    {
        Log.d(TAG,"获取功能开关：key："+key);
        JYSDK.getInstance().getFuncStatus(key, new FuncStatusListener() {

            @Override
            public void onSuccess(String key, boolean status) {
                Log.d(TAG,"获取功能开关成功：key："+key+" | status："+status);
                String str = "0";
                if(status){
                     str = "1";
                }
                UnityPlayer.UnitySendMessage(SendClass, SendFunc, "1-"+str);
            }

            @Override
            public void onFailure(String key, int code, String msg) {
                Log.e(TAG,"获取功能开关失败：key："+key+" | code："+code+" | msg："+msg);
                UnityPlayer.UnitySendMessage(SendClass, SendFunc, "1-0");
            }
        });
    }

    public void U3D_ShowVideo(final String sceneId)
    {
        Log.d(TAG, "JYSDKProxy========showVideo UnitySendMessage:"+sceneId);
        // While a video is showing without a reward (state 0), further requests are ignored. This
        // stops two videos from overlapping.
        if(isCloseVideo == 0)
        {
            Log.d(TAG, "JYSDKProxy========showVideo Loading");
            return;
        }
        isCloseVideo = 0;
        JYSDK.getInstance().showRewardVideo(UnityPlayerActivity.this, sceneId, new RewardVideoListener() {
            
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d(TAG, "JYSDKProxy========showVideo onError:code："+errorCode+"msg:" + errorMsg);
                // "2-1" reports a show error. The state is reset so another video can be
                // requested.
                UnityPlayer.UnitySendMessage(SendClass, SendFunc,"2-1");
                isCloseVideo = -1;
            }
            
            @Override
            public void onComplete() {
                Log.d(TAG, "JYSDKProxy========showVideo:onComplete");  
            }
            
            @Override
            public void onClick() {
                Log.d(TAG, "JYSDKProxy========showVideo:onClick");
            }
            
            @Override
            public void onClose() {
                Log.d(TAG, "JYSDKProxy========showVideo:onClose");
                // A close after onRewardVerify reports "2-0" (reward earned). Any other close
                // reports "2-2" (closed early). This relies on onRewardVerify firing before
                // onClose.
                if(isCloseVideo == 1)
                {
                    UnityPlayer.UnitySendMessage(SendClass, SendFunc,"2-0");
                }
                else
                {
                    UnityPlayer.UnitySendMessage(SendClass, SendFunc,"2-2");
                }
                isCloseVideo = -1;
            }


            @Override
            public void onRewardVerify() {
                Log.d(TAG, "JYSDKProxy========showVideo onRewardVerify");
                // Marks the reward as earned. Only the following onClose reads this.
                isCloseVideo = 1;
            }
        });
    }


    /**
     * Shows a banner in the shared container. The listener calls this method again with the same
     * scene id on click and on close, so the banner keeps coming back until U3D_HideBanner is
     * called.
     */
    public void U3D_ShowBanner(final String sceneId)
    {
        Log.d(TAG, "JYSDKProxy========showBanner:"+sceneId);
        if (banner_container == null) {
            return;
        }
        JYSDK.getInstance().showBanner(UnityPlayerActivity.this, banner_container, sceneId, new BannerListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d(TAG, "JYSDKProxy========showBanner:onError：code："+errorCode+"msg:" + errorMsg);
            }

            @Override
            public void onShow() {
                Log.d(TAG, "JYSDKProxy========showBanner:onShow");
            }

            @Override
            public void onClick() {
                Log.d(TAG, "JYSDKProxy========showBanner:onClick");
                U3D_ShowBanner(sceneId);
            }

            @Override
            public void onClose() {
                Log.d(TAG, "JYSDKProxy========showBanner:onClose");
                U3D_ShowBanner(sceneId);
            }
        });
    }

    public void U3D_HideBanner(final String sceneId)
    {
        Log.d(TAG,"JYSDKProxy========hideBanner");
        // Hides by scene id only and does not touch banner_container.
        JYSDK.getInstance().hideBanner(sceneId);
    }

    public void U3D_SendEvent(final String event)
    {
        Log.d(TAG,"JYSDKProxy========sendEvent["+ event+"] ");
        // Sends an event with no parameters. The overloads below send the same event with a map
        // instead.
        JYSDK.getInstance().sendEvent(event);
    }

    public void U3D_SendEvent(final String event, String value1)
    {
        Log.d(TAG,"JYSDKProxy========sendEvent["+event+"] value1:"+value1);
        HashMap<String, String> map = new HashMap<>();
        // The single value is always sent under the key "value", even when it is null or empty.
        map.put("value", value1);
        JYSDK.getInstance().sendEvent(event, map);
    }

    public void U3D_SendEvent(final String event, String value1, String value2)
    {
        Log.d(TAG,"JYSDKProxy========sendEvent["+event+"] value1:"+value1+"value2:"+value2);
        // value2 is used only when value1 is non-empty. For example, ("lvl", "", "5") sends a
        // plain "lvl" event and drops "5", while ("lvl", "3", "5") sends {value=3, value1=5}.
        if (value1!=null && value1.length()!=0) 
        {
            HashMap<String, String> map = new HashMap<>();
            map.put("value", value1);
            if (value2!=null && value2.length()!=0) 
            {
                map.put("value1", value2);
            }
            JYSDK.getInstance().sendEvent(event, map);
        }
        else
        {
            JYSDK.getInstance().sendEvent(event);
        }
    }

    public void U3D_SendLoadingLog(String log)
    {
        Log.d(TAG,"SendLoadingLog:"+log);
        // Null is ignored. Only "start" and "end" map to SDK loading markers, and any other string
        // is silently dropped.
        if(log == null)
        {
            return;
        }
        else
        {
            if(log.equals("start"))
            {
                JYSDK.getInstance().sendLoadingLog("bi_loading_start");
            }
            else if(log.equals("end"))
            {
                JYSDK.getInstance().sendLoadingLog("bi_loading_end");
            }
        }
    }

    public  void U3D_SendGameLoginLog(final String user_id)
    {
        // Only user_id comes from the caller. Names and server id are fixed to "0", levels to 1,
        // times to 0, role id to "" and vip to 0.
        JYGameInfo gameInfo = new JYGameInfo();
        gameInfo.setUser_id(user_id);
        gameInfo.setUser_name("0");
        gameInfo.setUser_level(1);
        gameInfo.setUser_create_time(0);
        gameInfo.setServer_id("0");
        gameInfo.setServer_name("0");
        gameInfo.setRole_id("");
        gameInfo.setRole_name("0");
        gameInfo.setRole_level(1);
        gameInfo.setRole_create_time(0);
        gameInfo.setVip_level(0);
        JYSDK.getInstance().sendGameLoginLog(gameInfo);
    }
    public void U3D_SendStageLog(final String caller, int step, String stage){
        // Passes the caller name, step number and stage straight to the SDK without checking them.
        JYSDK.getInstance().sendStageLog(caller, step, stage);
    }

    public void U3D_StartGame()
    {
        Log.d(TAG, "JYSDKProxy========U3D_StartGame 1");
        // Sends to the game object's "StartGame" method rather than SendFunc, with the payload
        // "1".
        UnityPlayer.UnitySendMessage(SendClass, "StartGame","1");
        Log.d(TAG, "JYSDKProxy========U3D_StartGame 2");
    }
}
