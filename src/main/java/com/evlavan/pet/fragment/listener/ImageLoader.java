/*
 * Queues image loads on one background thread, reads the cached file or downloads it, and posts
 * the decoded bitmap to the main thread. Each view's newest url is recorded, and a result is
 * applied only if it still matches. lock and unlock let a caller defer queueing while it scrolls.
 */
package com.evlavan.pet.fragment.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.evlavan.pet.util.DownloadListener;
import com.evlavan.pet.util.Httpdownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the UI thread into ImageViews. Each image is cached as a file in the app's
 * cache dir; Httpdownloader fetches nothing when that file exists, so a cached image is read
 * directly. A view keeps the image of the last url it was given.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private Context mContext;
	private ExecutorService mPool = Executors.newSingleThreadExecutor();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Weak keys let a collected view's entry disappear.
	 */
	private Map<ImageView, String> mViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private List<Runnable> mHeld = new ArrayList<Runnable>();
	private boolean mLocked = false;

	private ImageLoader(Context context) {
		mContext = context;
	}

	/**
	 * One loader per process, that is per application.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A different application context replaces the loader, losing its held tasks and url map.
		if (instance == null || instance.mContext != app) {
			instance = new ImageLoader(app);
		}
		return instance;
	}

	public void addTask(final String url, final ImageView view) {
		// Recorded before queueing, so a later addTask on the same view overrides this url even if
		// this load finishes last.
		mViewUrls.put(view, url);
		Runnable task = new Runnable() {
			@Override
			public void run() {
				load(url, view);
			}
		};
		if (mLocked) {
			mHeld.add(task);
		} else {
			mPool.execute(task);
		}
	}

	/**
	 * Holds new loads, while a grid scrolls, until unlock().
	 */
	public void lock() {
		mLocked = true;
	}

	public void unlock() {
		mLocked = false;
		for (Runnable task : mHeld) {
			mPool.execute(task);
		}
		mHeld.clear();
	}

	private void load(final String url, final ImageView view) {
		// Every character outside letters, digits, dot, underscore and hyphen becomes an
		// underscore; a:b/c.png maps to a_b_c.png.
		final File file = new File(mContext.getCacheDir(), url.replaceAll("[^A-Za-z0-9._-]", "_"));
		if (file.exists()) {
			show(url, view, file.getPath());
			return;
		}
		// run() is called on this worker thread rather than started on a new one.
		new Httpdownloader(url, file.getPath(), new DownloadListener() {
			@Override
			public void onFinish(String path) {
				show(url, view, path);
			}

			@Override
			public void onFail() {
				// the view keeps its placeholder
			}
		}).run();
	}

	private void show(final String url, final ImageView view, String path) {
		// Decoded on the worker; a file that does not decode gives null, and the view is left as
		// it is.
		final Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked on the main thread at display time, after any newer addTask has recorded
				// its url.
				if (url.equals(mViewUrls.get(view))) {
					view.setImageBitmap(bmp);
				}
			}
		});
	}
}
