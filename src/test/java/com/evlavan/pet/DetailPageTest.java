/*
 * UI tests of a pet's detail page and what it opens: the photo pager and its dots, the full-screen
 * viewer with its wallpaper button, favourites that outlive the activity, and the encyclopedia and
 * shop pages that share one WebView. Dog tests use tab 0, which is filled at start; rabbit tests
 * switch to tab 2 and wait for its grid.
 */
package com.evlavan.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DetailPageTest extends AppTest {
	/**
	 * The link the first dog's encyclopedia page should load.
	 */
	private static final String DOG_LINK = "http://baike.baidu.com/view/257387.html?fromTaglist";

	private String title(int pageId) {
		// Looked up from the page's root, since each page has its own title view.
		return ((TextView) find(pageId).findViewById(R.id.title)).getText().toString();
	}

	private void openDog(int position) {
		openPet(tabGrid(0), position);
	}

	/** The rabbit 荷兰垂耳兔 has photos on the stand-in. */
	private void openRabbitWithPhotos() {
		// After starting, child 2 of the tab header is tapped to reach the rabbit tab, whose grid
		// fills in the background.
		start();
		((LinearLayout) find(R.id.linearLayout1)).getChildAt(2).performClick();
		idle();
		final GridView rabbits = tabGrid(2);
		waitUntil(() -> rabbits.getCount() == 2);
		openPet(rabbits, 0);
	}

	private static int resId(View dot) {
		// Tells which drawable resource a dot's background was built from.
		return shadowOf(dot.getBackground()).getCreatedFromResId();
	}

	private static void waitForPhoto(final ImageView view) {
		// A BitmapDrawable is taken as the sign that the downloaded photo has been set.
		waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void tappingAPetOpensItsDetailPage() {
		start();
		openDog(0);
		assertEquals(View.VISIBLE, find(R.id.detail).getVisibility());
		assertEquals(View.GONE, find(R.id.help).getVisibility());
		assertEquals("万能梗", title(R.id.detail));
		TextView descript = (TextView) find(R.id.detail).findViewById(R.id.tvName);
		assertTrue(descript.getText().toString().startsWith("\t\t\t万能梗是梗类特大型梗"));

		ViewPager photos = (ViewPager) find(R.id.detail).findViewById(R.id.guidePages);
		ViewGroup dots = (ViewGroup) find(R.id.detail).findViewById(R.id.viewGroup);
		assertEquals(15, photos.getAdapter().getCount());
		assertEquals(15, dots.getChildCount());
		// Page 0 starts selected, and every other dot uses the nopress drawable.
		assertEquals(R.drawable.list_radio_selected, resId(dots.getChildAt(0)));
		assertEquals(R.drawable.list_radio_selected_nopress, resId(dots.getChildAt(3)));
		// The pager's page-change listener moves the selected look from dot 0 to dot 3.
		photos.setCurrentItem(3);
		assertEquals(R.drawable.list_radio_selected_nopress, resId(dots.getChildAt(0)));
		assertEquals(R.drawable.list_radio_selected, resId(dots.getChildAt(3)));
	}

	@Test
	public void aPetsPhotosComeFromTheServer() {
		openRabbitWithPhotos();
		ViewPager photos = (ViewPager) find(R.id.detail).findViewById(R.id.guidePages);
		ImageView first = (ImageView) photos.getChildAt(0);
		waitForPhoto(first);
		// 90 high and 60 wide: a portrait photo, which the wallpaper test relies on.
		assertEquals(90, first.getDrawable().getIntrinsicHeight());
		assertEquals(60, first.getDrawable().getIntrinsicWidth());
	}

	private PopupWindow openViewer() {
		ViewPager photos = (ViewPager) find(R.id.detail).findViewById(R.id.guidePages);
		photos.getChildAt(0).performClick();
		idle();
		// The viewer is a popup window, fetched as the latest one the application shadow saw.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void photoViewerShowsTheSamePagesAndBackClosesIt() {
		start();
		openDog(0);
		PopupWindow viewer = openViewer();
		assertTrue(viewer.isShowing());
		ViewPager pages = (ViewPager) viewer.getContentView().findViewById(R.id.guidePages);
		assertEquals(15, pages.getAdapter().getCount());
		viewer.getContentView().findViewById(R.id.btnBack).performClick();
		assertFalse(viewer.isShowing());
	}

	@Test
	public void setDesktopTakesOnlyALoadedPortraitPhoto() {
		openRabbitWithPhotos();
		PopupWindow viewer = openViewer();
		ViewPager pages = (ViewPager) viewer.getContentView().findViewById(R.id.guidePages);
		View setDesktop = viewer.getContentView().findViewById(R.id.btnSetDesktop);
		WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
		// No system wallpaper is set before the button is tried.
		assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// Page 3 is not waited on, so its photo may still be unloaded when the button is pressed.
		pages.setCurrentItem(3);
		idle();
		setDesktop.performClick();
		assertEquals("图片高度小于宽度 不能设置为背景", ShadowToast.getTextOfLatestToast());

		pages.setCurrentItem(1);
		// Page 1's photo is loaded but not portrait, and it is refused with the same toast.
		waitForPhoto((ImageView) pages.getChildAt(1));
		setDesktop.performClick();
		assertEquals("图片高度小于宽度 不能设置为背景", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

		pages.setCurrentItem(0);
		ImageView portrait = (ImageView) pages.getChildAt(0);
		waitForPhoto(portrait);
		setDesktop.performClick();
		assertEquals("已经将该图片设置为桌面!", ShadowToast.getTextOfLatestToast());
		// Only the portrait page 0 is applied; the wallpaper's height of 90 matches that photo.
		assertEquals(90, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
	}

	private void openFavourites() {
		find(R.id.showLeft).performClick();
		idle();
		// Row 1 of the left menu opens the favourites.
		menuRow(1);
	}

	@Test
	public void favouritesKeepEachAddedPetOnceAcrossStarts() {
		start();
		openDog(0);
		View addFav = find(R.id.detail).findViewById(R.id.btnAddFav);
		addFav.performClick();
		assertEquals("万能梗已经加入收藏夹!", ShadowToast.getTextOfLatestToast());
		// Tapping add again for the same pet is expected to leave a single entry.
		addFav.performClick();
		// Back returns from the detail page to the grid; addFav still works afterwards because the
		// detail page's views are reused.
		activity.onBackPressed();
		openDog(1);
		addFav.performClick();

		openFavourites();
		assertEquals(View.VISIBLE, find(R.id.fav).getVisibility());
		assertEquals(Arrays.asList("万能梗", "下司犬"), names((GridView) find(R.id.favPet)));

		// A new activity on the same application reads the favourites back from storage.
		activity = Robolectric.buildActivity(com.evlavan.pet.activity.MainActivity.class).setup().get();
		idle();
		openFavourites();
		assertEquals(Arrays.asList("万能梗", "下司犬"), names((GridView) find(R.id.favPet)));
	}

	@Test
	public void encyclopediaLoadsThePetsLinksAndBackWalksItsHistory() {
		start();
		WebView web = find(R.id.webBaike);
		openDog(0);
		find(R.id.detail).findViewById(R.id.btnGoBaike).performClick();
		assertEquals(View.VISIBLE, find(R.id.baike).getVisibility());
		assertEquals("万能梗", title(R.id.baike));
		assertEquals(DOG_LINK, shadowOf(web).getLastLoadedUrl());
		// The shadow's back history grows only through pushEntryToHistory, so each loaded page is
		// pushed by hand.
		shadowOf(web).pushEntryToHistory(DOG_LINK);

		String link = "http://baike.baidu.com/view/1.html";
		// Calls the page's WebViewClient as a link tap would; the app loads the url in the same
		// view.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(link);
		// The first back steps back inside the WebView; the second, with only one entry left,
		// leaves for the detail page.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, find(R.id.baike).getVisibility());
		assertEquals(DOG_LINK, web.getUrl());
		activity.onBackPressed();
		assertEquals(View.VISIBLE, find(R.id.detail).getVisibility());
		assertEquals(View.GONE, find(R.id.baike).getVisibility());
	}

	@Test
	public void shopPageSearchesThePetsName() {
		start();
		openDog(0);
		find(R.id.detail).findViewById(R.id.btnGoTaobao).performClick();
		// The shop button reuses the encyclopedia page and its WebView.
		assertEquals(View.VISIBLE, find(R.id.baike).getVisibility());
		WebView web = find(R.id.webBaike);
		// The pet's name goes unencoded into the search's q parameter.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://s8.m.taobao.com/munion/search.htm?q=万能梗&"));
		activity.onBackPressed();
		assertEquals(View.VISIBLE, find(R.id.detail).getVisibility());
	}
}
