package com.evlavan.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evlavan.pet.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MenuBackTest extends AppTest {
	private static final int[] PAGES = { R.id.help, R.id.detail, R.id.setting, R.id.baike, R.id.fav, R.id.search };

	private boolean menuOpen() {
		return find(R.id.left_frame).getVisibility() == View.VISIBLE;
	}

	private int shownPage() {
		int shown = 0;
		for (int page : PAGES) {
			if (find(page).getVisibility() == View.VISIBLE) {
				assertEquals("one page at a time", 0, shown);
				shown = page;
			}
		}
		return shown;
	}

	/** Taps the top bar's button of the page shown. */
	private void topBar(int button) {
		find(shownPage()).findViewById(button).performClick();
		idle();
	}

	private void openMenu() {
		topBar(R.id.showLeft);
		assertTrue(menuOpen());
	}

	private String text(int pageId, int viewId) {
		return ((TextView) find(pageId).findViewById(viewId)).getText().toString();
	}

	@Test
	public void theMenuOpensFromTheTopBarAndItsHeadAndSearchCloseIt() {
		start();
		openMenu();
		find(R.id.head_view).performClick();
		assertFalse(menuOpen());
		openMenu();
		find(R.id.btnSearch).performClick();
		idle();
		assertFalse(menuOpen());
		assertEquals(R.id.search, shownPage());
	}

	@Test
	public void menuRowsOpenTheirPagesAndCloseTheMenu() {
		start();
		openMenu();
		menuRow(1);
		assertFalse(menuOpen());
		assertEquals(R.id.fav, shownPage());

		openMenu();
		menuRow(2);
		assertFalse(menuOpen());
		assertEquals(R.id.setting, shownPage());
		assertEquals("关于", text(R.id.setting, R.id.title));
		assertTrue(text(R.id.setting, R.id.content).contains("宠物百科"));
		assertTrue(text(R.id.setting, R.id.bottom).contains("QQ:100000000"));

		openMenu();
		menuRow(0);
		assertFalse(menuOpen());
		assertEquals(R.id.help, shownPage());
	}

	@Test
	public void showRightReturnsHomeFromAnyPage() {
		start();
		openPet(tabGrid(0), 0);
		assertEquals(R.id.detail, shownPage());
		topBar(R.id.showRight);
		assertEquals(R.id.help, shownPage());
		openMenu();
		menuRow(2);
		topBar(R.id.showRight);
		assertEquals(R.id.help, shownPage());
	}

	@Test
	public void backOnHomeOpensTheMenuThenAsksToExitAndCancelGoesOn() {
		start();
		activity.onBackPressed();
		assertTrue(menuOpen());
		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals("退出", ((TextView) exit.findViewById(R.id.dialogTitle)).getText().toString());
		assertEquals("确定要退出宠物百科吗？", ((TextView) exit.findViewById(R.id.dialog_message)).getText().toString());
		assertEquals("确定", ((TextView) exit.findViewById(R.id.btnConfirm)).getText().toString());
		assertEquals("取消", ((TextView) exit.findViewById(R.id.btnCancel)).getText().toString());
		exit.findViewById(R.id.btnCancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		menuRow(1);
		assertEquals(R.id.fav, shownPage());
	}

	@Test
	public void backFromDetailFavouritesAboutAndSearchReturnsHome() {
		start();
		openPet(tabGrid(0), 0);
		activity.onBackPressed();
		assertEquals(R.id.help, shownPage());
		for (int row : new int[] { 1, 2 }) {
			openMenu();
			menuRow(row);
			activity.onBackPressed();
			assertEquals(R.id.help, shownPage());
		}
		openMenu();
		find(R.id.btnSearch).performClick();
		activity.onBackPressed();
		assertEquals(R.id.help, shownPage());
	}

	private static List<String> analytics() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void analyticsFollowResumeAndPauseAndStartTwoSecondsAfterLaunch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(analytics().contains("onResume MainActivity"));
		assertFalse(analytics().contains("init com.evlavan.pet"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(analytics().contains("init com.evlavan.pet"));
		controller.pause();
		assertTrue(analytics().contains("onPause MainActivity"));
	}
}
