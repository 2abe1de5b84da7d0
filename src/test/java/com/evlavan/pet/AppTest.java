/*
 * Base for the UI tests: each test gets its own PetService, started before it and stopped after,
 * and builds MainActivity through start. The helpers tap views and then advance the main looper,
 * because Robolectric runs posted work only when the test idles it; waitUntil adds real sleeps for
 * work on background threads.
 */
package com.evlavan.pet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.evlavan.pet.activity.MainActivity;
import com.evlavan.pet.bean.PetItem;
import com.evlavan.pet.stub.PetService;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test with the pet service stand-in on a free port, which the app's hosts reach
 * through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected PetService service;
	protected MainActivity activity;

	@Before
	public void startService() throws IOException {
		service = startService(new File("stubs/petservice"));
	}

	protected static PetService startService(File dataDir) throws IOException {
		PetService s = new PetService(dataDir);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// start(0) takes any free port and returns it; the proxy properties are JVM-wide and stay
		// set after stopService.
		System.setProperty("http.proxyPort", String.valueOf(s.start(0)));
		return s;
	}

	@After
	public void stopService() {
		service.stop();
	}

	protected MainActivity start() {
		// setup() drives the activity through create, start and resume, and makes it visible.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	protected static void idle() {
		// Each call moves the looper's clock 200 ms, running delayed posts that fall due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** Lets the main looper and the background downloads run until cond holds. */
	protected static void waitUntil(BooleanSupplier cond) {
		// At most 200 rounds with a 20 ms sleep each, about four seconds of real waiting before
		// fail.
		for (int i = 0; i < 200; i++) {
			idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not reached");
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T find(int id) {
		return (T) activity.findViewById(id);
	}

	/** The grid of the home page's tab. */
	protected GridView tabGrid(int tab) {
		ViewPager pager = find(R.id.vPager);
		// getItem must return the fragment the pager already shows; a new fragment would have no
		// view, and this would throw.
		return (GridView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.gvPet);
	}

	/** Taps the pet's icon in the grid, which opens its detail page. */
	protected static void openPet(GridView grid, int position) {
		// getChildAt counts from the first visible cell, so position equals the adapter position
		// only while the grid is at its top.
		grid.getChildAt(position).findViewById(R.id.imgIcon).performClick();
		idle();
	}

	/** Taps the row of the open left menu. */
	protected void menuRow(int position) {
		ListView rows = find(R.id.listMenu);
		rows.performItemClick(rows.getChildAt(position), position, position);
		idle();
	}

	protected static List<String> names(AdapterView<?> grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((PetItem) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}
}
