/*
 * Sets up the app's libraries once at process start. It initialises the helper library with
 * MainActivity, makes sure a device id is cached, and starts the player SDK. It then builds a
 * label from the channel's display name and the app version, gives it to the analytics SDK, and
 * registers for push notifications.
 */
package com.quavoza.dxmovie;

import android.support.multidex.MultiDexApplication;

import com.alivc.player.AliVcMediaPlayer;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongCache;
import com.quavoza.dxmovie.ui.activity.MainActivity;
import com.solravia.android.U;
import com.solravia.android.utils.AppUtils;
import com.solravia.android.utils.LogUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public class MainApplication extends MultiDexApplication {
	/**
	 * Maps channel keys, as returned by AnalyticsConfig.getChannel, to the display names used in
	 * the version label.
	 */
	private static final Map<String, String> channelMap = new HashMap<String, String>();
	static {
		channelMap.put("ceshi", "测试");
		channelMap.put("officialChannels", "官方渠道");
		channelMap.put("fangfang", "芳芳");
		channelMap.put("liwei", "李伟");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		U.init(this, MainActivity.class);
		DaixiongCache.initDeviceIdIfNeed();
		// 播放器SDK初始化
		AliVcMediaPlayer.init(getApplicationContext());
		// 推送SDK初始化
		String version = String.format("%s %s", channelMap.get(AnalyticsConfig.getChannel(this)), AppUtils.vername());
		LogUtils.log(String.format("渠道：%s", version));
		// The label built above is passed as the third argument with a null app key. For channel
		// "ceshi" it is "测试" followed by a space and the version name.
		UMConfigure.init(this, null, version, UMConfigure.DEVICE_TYPE_PHONE,null);
		UMConfigure.setLogEnabled(false);
		// Registration reports back through the callback, which only logs the device token or the
		// two failure strings.
		PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
			@Override
			public void onSuccess(String deviceToken) {
				LogUtils.log("注册成功：deviceToken：-------->  " + deviceToken);
			}

			@Override
			public void onFailure(String s, String s1) {
				LogUtils.log("注册失败：-------->  " + "s:" + s + ",s1:" + s1);
			}
		});
	}
}
