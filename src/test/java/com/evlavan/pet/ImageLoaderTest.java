package com.evlavan.pet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.evlavan.pet.fragment.listener.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageLoaderTest extends AppTest {
	private static final String PHOTOS = "http://images.petwiki.example/images/petimages/101/";
	private static final String PORTRAIT = PHOTOS + "0.jpg";
	private static final String LANDSCAPE = PHOTOS + "1.jpg";

	private ImageLoader loader;

	@Before
	public void getLoader() {
		loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
	}

	private static ImageView placeholder() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setImageResource(R.drawable.ic_logo);
		return view;
	}

	private static void waitForPhoto(final ImageView view) {
		waitUntil(() -> shownRes(view) != R.drawable.ic_logo);
	}

	private static int shownRes(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aCachedImageIsShownWithoutADownload() {
		ImageView first = placeholder();
		loader.addTask(PORTRAIT, first);
		waitForPhoto(first);
		service.stop();
		ImageView again = placeholder();
		loader.addTask(PORTRAIT, again);
		waitForPhoto(again);
		assertEquals(90, again.getDrawable().getIntrinsicHeight());
	}

	@Test
	public void lockHoldsNewLoadsUntilUnlock() throws Exception {
		loader.lock();
		ImageView view = placeholder();
		loader.addTask(PORTRAIT, view);
		Thread.sleep(300);
		idle();
		assertEquals(R.drawable.ic_logo, shownRes(view));
		loader.unlock();
		waitForPhoto(view);
	}

	@Test
	public void aViewKeepsOnlyItsNewestImage() {
		ImageView view = placeholder();
		loader.addTask(PORTRAIT, view);
		loader.addTask(LANDSCAPE, view);
		ImageView superseded = placeholder();
		loader.addTask(PORTRAIT, superseded);
		loader.addTask(PHOTOS + "9.jpg", superseded);
		ImageView marker = placeholder();
		loader.addTask(PHOTOS + "2.jpg", marker);
		waitForPhoto(marker);
		idle();
		assertEquals(60, view.getDrawable().getIntrinsicHeight());
		assertEquals(R.drawable.ic_logo, shownRes(superseded));
	}
}
