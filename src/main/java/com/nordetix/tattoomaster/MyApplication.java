package com.nordetix.tattoomaster;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.a.a.a.p;
import com.a.a.r;
import com.b.a.a.a.a.b_2;
import com.b.a.b.g_2;
import com.b.a.b.h;
import com.b.a.b.j;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gcm.ServerUtilities;
import com.nordetix.tattoomaster.util.NotificationOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication
{

	private MyApplication self;
	public int counter;
	private static MyApplication instance;
	private List<Activity> activities;
	private static r pushClient;
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	public static MyApplication getInstance()
	{
		return instance;
	}
	public MyApplication()
	{
		self = this;
		activities = new ArrayList<Activity>();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		instance = this;
		try {
			ServerUtilities.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ServerUtilities.setRCGcmOperation(new NotificationOperation());
		pushClient = p.a(this);

		File cacheFile = new File(AppDirs.imageCacheDir);
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}

		h config = new j(this)
			.a(new b_2(cacheFile))
			.a(3)
			.b();

		g_2.a().a(config);

		Fresco.initialize(this);
	}

	//获取到主线程的上下文
	public static MyApplication getAppInstance(){
		return instance;
	}

	public static r getPushClient() {
		if (pushClient == null) {
			pushClient = p.a(instance);
		}
		return pushClient;
	}

	/**
	 *添加Activity到容器中
	 */
	public synchronized void addActivity(Activity activity)
	{
		if (activities != null) {
			activities.add(activity);
		}

	}

	/**
	 *从容器中移除Activity
	 */
	public synchronized void removeActivity(Activity activity)
	{

		if (activities != null && activities.size() > 0) {
			activities.remove(activity);
		}
	}
}
