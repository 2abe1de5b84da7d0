package com.evlavan.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltazo.util.Constant;
import com.evlavan.pet.fragment.content.CategoryFragment;
import com.evlavan.pet.view.DMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class DownloadTest extends AppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final ExecutorService pool = CategoryFragment.pool;

	@After
	public void restorePool() {
		CategoryFragment.pool = pool;
	}

	/** Holds what the shared download pool is handed from now on, for the test to run. */
	private static List<Runnable> holdDownloads() {
		final List<Runnable> held = new ArrayList<Runnable>();
		CategoryFragment.pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
			@Override
			public void execute(Runnable download) {
				held.add(download);
			}
		};
		return held;
	}

	private static final String[] FIRST_CATS = { "波斯猫", "暹罗猫", "布偶猫", "英国短毛猫", "美国短毛猫", "缅因猫" };

	private GridView openCats() {
		start();
		LinearLayout tabs = find(R.id.linearLayout1);
		tabs.getChildAt(1).performClick();
		final GridView cats = tabGrid(1);
		waitUntil(() -> cats.getCount() == 6);
		assertEquals(Arrays.asList(FIRST_CATS), names(cats));
		return cats;
	}

	/** A finger scroll that comes to rest where the grid stands. */
	private static void scrollToRest(GridView grid) {
		for (int state : new int[] { AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, AbsListView.OnScrollListener.SCROLL_STATE_IDLE }) {
			ReflectionHelpers.callInstanceMethod(AbsListView.class, grid, "reportScrollStateChange", ClassParameter.from(int.class, state));
		}
	}

	@Test
	public void browseCatsAndScrollingToTheEndAppendsTheNextPage() {
		final GridView cats = openCats();
		scrollToRest(cats);
		waitUntil(() -> cats.getCount() == 8);
		assertEquals("俄罗斯蓝猫", names(cats).get(7));
	}

	@Test
	public void aPageIsAskedOnceAtATimeAndAFailedPageIsAskedAgain() throws Exception {
		GridView cats = openCats();
		View loading = find(R.id.help).findViewById(R.id.imgLoading);
		List<Runnable> held = holdDownloads();
		scrollToRest(cats);
		scrollToRest(cats);
		assertEquals(1, held.size());
		assertEquals(View.VISIBLE, loading.getVisibility());
		service.stop();
		held.remove(0).run();
		idle();
		assertEquals(View.INVISIBLE, loading.getVisibility());
		assertEquals(Arrays.asList(FIRST_CATS), names(cats));
		service = startService(new File("stubs/petservice"));
		scrollToRest(cats);
		held.remove(0).run();
		idle();
		assertEquals("俄罗斯蓝猫", names(cats).get(7));
	}

	/** The search page with the first page of all pets that it loads at the start. */
	private GridView searchResults() {
		start();
		final GridView results = (GridView) find(R.id.search).findViewById(R.id.gvPet);
		waitUntil(() -> results.getCount() == 6);
		return results;
	}

	private void search(String text) {
		((EditText) find(R.id.etSearch)).setText(text);
		find(R.id.btnSearch).performClick();
	}

	@Test
	public void searchShowsThePetsWhoseNamesContainTheText() {
		final GridView results = searchResults();
		search("短毛");
		assertEquals(View.VISIBLE, find(R.id.search).getVisibility());
		assertEquals("搜索 短毛", ((TextView) find(R.id.search).findViewById(R.id.title)).getText().toString());
		waitUntil(() -> results.getCount() == 2);
		assertEquals(Arrays.asList("英国短毛猫", "美国短毛猫"), names(results));
	}

	@Test
	public void emptySearchShowsTheFirstPageOfAllPets() {
		final GridView results = searchResults();
		search("");
		waitUntil(() -> results.getCount() == 6);
		assertEquals(Arrays.asList(FIRST_CATS), names(results));
	}

	@Test
	public void aNewSearchDropsTheResultsOfTheOneBefore() {
		GridView results = searchResults();
		List<Runnable> held = holdDownloads();
		search("短毛");
		search("兔");
		for (Runnable download : held) {
			download.run();
		}
		idle();
		assertEquals(Arrays.asList("荷兰垂耳兔", "安哥拉兔"), names(results));
	}

	@Test
	public void adsShowInTheirSlotsAndOpenTheirLinks() {
		start();
		final TextView menuAd = find(R.id.tvAdvs);
		final TextView detailAd = find(R.id.tvAdv);
		final TextView bottomAd = find(R.id.tvAdvBottom);
		waitUntil(() -> menuAd.getText().length() > 0 && detailAd.getText().length() > 0);
		assertEquals("宠物百科官网", menuAd.getText().toString());
		assertEquals("每日宠物小知识", detailAd.getText().toString());

		openPet(tabGrid(0), 0);
		waitUntil(() -> bottomAd.getText().length() > 0);
		assertEquals("附近的宠物医院", bottomAd.getText().toString());

		menuAd.performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.petwiki.example/", browser.getDataString());
	}

	@Test
	public void aPetsOwnAdOpensTheShopPageOnItsLink() {
		GridView cats = openCats();
		final TextView bottomAd = find(R.id.tvAdvBottom);
		openPet(cats, 0);
		waitUntil(() -> "宠物用品店".equals(bottomAd.getText().toString()));
		bottomAd.performClick();
		assertEquals(View.VISIBLE, find(R.id.baike).getVisibility());
		assertEquals("http://shop.pet-app.example/a1", shadowOf((android.webkit.WebView) find(R.id.webBaike)).getLastLoadedUrl());
	}

	private DMessage<?> checkForUpdate() {
		start();
		find(R.id.showLeft).performClick();
		idle();
		menuRow(3);
		return (DMessage<?>) ShadowDialog.getLatestDialog();
	}

	private static String message(DMessage<?> dialog) {
		return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
	}

	@Test
	public void updateCheckOffersTheNewerVersion() {
		final DMessage<?> dialog = checkForUpdate();
		waitUntil(() -> message(dialog).endsWith("1.1"));
		assertEquals("您当前的版本是:1.0\t您可以更新到1.1", message(dialog));
		dialog.findViewById(R.id.btnConfirm).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Constant.NW_REQ_DOWNLOAD[0], browser.getDataString());
	}

	@Test
	public void updateCheckSaysUpToDateWhenTheVersionsMatch() throws Exception {
		service.stop();
		Files.write(new File(tmp.getRoot(), "config.tsv").toPath(), "pet_android_version\tversion\t1.0\n".getBytes("UTF-8"));
		service = startService(tmp.getRoot());
		final DMessage<?> dialog = checkForUpdate();
		waitUntil(() -> message(dialog).contains("最新版本"));
		assertEquals("您的软件已经是最新版本了，不需要更新.", message(dialog));
	}
}
