/*
 * Application subclass that sets up process-wide services once: push messaging, push-token
 * registration, a Volley request queue, a Universal Image Loader with an unlimited disk cache in
 * AppDirs.imageCacheDir, and Fresco. It keeps a static reference to itself for getInstance and
 * getAppInstance, and a synchronized list that activities join and leave through addActivity and
 * removeActivity.
 */
package com.nordetix.tattoomaster;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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
	private static RequestQueue requestQueue;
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
		// Must stay before the AppDirs use below, because loading AppDirs calls getInstance; until
		// this line both getters return null.
		instance = this;
		try {
			// A registration failure is printed and startup continues.
			ServerUtilities.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ServerUtilities.setRCGcmOperation(new NotificationOperation());
		requestQueue = Volley.newRequestQueue(this);

		File cacheFile = new File(AppDirs.imageCacheDir);
		// The disk cache directory is created up front; the result of mkdirs is not checked.
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
			.diskCache(new UnlimitedDiskCache(cacheFile))
			.threadPoolSize(3)
			.build();

		ImageLoader.getInstance().init(config);

		Fresco.initialize(this);
	}

	//获取到主线程的上下文
	public static MyApplication getAppInstance(){
		return instance;
	}

	public static RequestQueue getRequestQueue() {
		// Created lazily from instance if onCreate has not yet set the queue.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(instance);
		}
		return requestQueue;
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
