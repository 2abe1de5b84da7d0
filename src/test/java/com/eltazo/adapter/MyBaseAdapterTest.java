/*
 * Fires two searches back to back on an adapter whose data set answers on the calling thread,
 * waits for both query threads, then drains the main looper and expects only the second search's
 * page.
 */
package com.eltazo.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltazo.collections.DataSet;
import com.eltazo.dao.PetItemDao;
import com.evlavan.pet.bean.PetItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The adapter's background paging. */
@RunWith(RobolectricTestRunner.class)
public class MyBaseAdapterTest {
	@Test
	public void aNewSearchDropsThePageOfTheSearchItReplaced() throws Exception {
		final CountDownLatch bothAsked = new CountDownLatch(2);
		// Vector because both query threads add to it.
		final List<Thread> queries = new Vector<Thread>();
		MyBaseAdapter<PetItem> adapter = new MyBaseAdapter<PetItem>(null);
		// Answers one pet named by the where clause that the query thread reads.
		adapter.mDs = new DataSet<PetItem, PetItemDao>(null) {
			@Override
			public List<PetItem> query(String where, String[] args, String orderby, String limit) {
				queries.add(Thread.currentThread());
				bothAsked.countDown();
				List<PetItem> page = new ArrayList<PetItem>();
				page.add(new PetItem(where, where, "2", "", "", "null"));
				return page;
			}
		};
		adapter.queryForSearch("old");
		adapter.queryForSearch("new");
		// Both queries have run once the latch is at zero, but their threads may still be posting.
		bothAsked.await();
		for (Thread query : queries) {
			query.join();
		}
		// Runs what the query threads posted to the main looper, so whatever they delivered is
		// applied before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, adapter.getCount());
		assertEquals("new", adapter.getBean(0).getName());
	}
}
