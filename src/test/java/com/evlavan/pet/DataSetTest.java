/*
 * Drives the PetItem data set of a freshly initialised app against its SQLite table. Row counts
 * come from a raw count query, so they see the table itself, while the lookup test checks that
 * cached objects are reused until a write. Each test expects to start with an empty table.
 */
package com.evlavan.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eltazo.collections.DataSet;
import com.eltazo.dao.PetItemDao;
import com.evlavan.pet.activity.EScaleApplication;
import com.evlavan.pet.bean.PetItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites' storage, through the app's own data set. */
@RunWith(RobolectricTestRunner.class)
public class DataSetTest {
	private EScaleApplication app;
	private DataSet<PetItem, PetItemDao> pets;

	@Before
	public void openDatabase() {
		app = (EScaleApplication) RuntimeEnvironment.getApplication();
		// init runs before mDsPetItem and mDBManager are read.
		app.init();
		pets = app.mDsPetItem;
	}

	private static PetItem pet(String id, String name, String descript) {
		// Fixture pets share category 2 and build their link from the id.
		return new PetItem(id, name, "2", descript, "http://baike.petwiki.example/view/" + id + ".html", "null");
	}

	private int count() {
		return pets.count("select count(*) from " + PetItemDao.TABLENAME, null);
	}

	@Test
	public void addUpdateRemoveAndQueryByColumn() {
		assertTrue(pets.add(pet("101", "波斯猫", "长毛")));
		assertTrue(pets.add(pet("102", "暹罗猫", "短毛")));
		assertEquals(2, count());
		assertTrue(pets.update(pet("101", "波斯猫", "长毛，安静")));
		// Matches on part of the text: 安静 is only the end of the new descript.
		List<PetItem> quiet = pets.queryByColumn(PetItemDao.DESCRIPT, "安静");
		assertEquals(1, quiet.size());
		assertEquals("101", quiet.get(0).get_id());
		// Both names contain 猫, so both rows match.
		assertEquals(2, pets.queryByColumn(PetItemDao.NAME, "猫").size());
		assertTrue(pets.remove(quiet.get(0)));
		assertEquals(1, count());
		// query(null, null) returns every row; only 102 is left.
		assertEquals("暹罗猫", pets.query(null, null).get(0).getName());
	}

	@Test
	public void insertingAnExistingIdFailsAndChangesNothing() {
		pets.add(pet("101", "波斯猫", "长毛"));
		assertFalse(pets.add(pet("101", "别的猫", "别的")));
		// Still one row, and the checks below show 101 kept its first name and descript.
		assertEquals(1, count());
		PetItem stored = pets.query(null, null).get(0);
		assertEquals("波斯猫", stored.getName());
		assertEquals("长毛", stored.getDescript());
	}

	@Test
	public void aBatchThatFailsPartwayStoresNothingAndSaysSo() {
		// The null second element fails the batch after the first pet; a count of 0 shows the
		// first insert was undone too.
		assertFalse(pets.addBat(Arrays.asList(pet("101", "波斯猫", "长毛"), null)));
		assertEquals(0, count());
		pets.add(pet("101", "波斯猫", "长毛"));
		assertFalse(pets.updateBat(Arrays.asList(pet("101", "波斯猫", "改过"), null)));
		// updateBat behaves the same way: 101 keeps 长毛.
		assertEquals("长毛", pets.query(null, null).get(0).getDescript());
		// No transaction is left open after either failure.
		assertFalse(app.mDBManager.getWritableDatabase().inTransaction());
	}

	@Test
	public void lookupsByIdAndNameAreCachedUntilAWrite() {
		pets.add(pet("101", "波斯猫", "长毛"));
		assertNull(pets.queryById("999"));
		PetItem byId = pets.queryById("101");
		// The repeat lookup hands back the very same object, so it came from a cache.
		assertSame(byId, pets.queryById("101"));
		assertSame(pets.queryByName("波斯猫"), pets.queryByName("波斯猫"));
		pets.update(pet("101", "波斯猫", "改过"));
		// After the write, both lookups see the new descript, so neither cache keeps the old
		// object.
		assertEquals("改过", pets.queryById("101").getDescript());
		assertEquals("改过", pets.queryByName("波斯猫").getDescript());
		pets.remove(byId);
		assertNull(pets.queryById("101"));
	}

	private static String json(String descript) {
		// Two rabbits in category 3; the first takes the given descript, and the second has ad
		// group a1.
		return "[{\"_id\":\"301\",\"name\":\"荷兰垂耳兔\",\"category\":\"3\",\"descript\":\"" + descript + "\",\"links\":\"http://baike.petwiki.example/view/301.html\",\"adv\":\"null\"},"
				+ "{\"_id\":\"302\",\"name\":\"安哥拉兔\",\"category\":\"3\",\"descript\":\"长毛\",\"links\":\"http://baike.petwiki.example/view/302.html\",\"adv\":\"a1\"}]";
	}

	@Test
	public void parsedJsonIsStoredOnlyWhenAskedAndAReimportUpdates() {
		// Without the second pet's adv key the whole parse comes back empty even when storing is
		// asked for, and the count below shows nothing was stored.
		assertTrue(pets.parseJson(json("垂耳").replace(",\"adv\":\"a1\"", ""), true).isEmpty());
		List<PetItem> parsed = pets.parseJson(json("垂耳"), false);
		assertEquals(2, parsed.size());
		assertEquals("a1", parsed.get(1).getAdv());
		assertEquals("3", parsed.get(0).getCategory());
		assertEquals(0, count());

		pets.parseJson(json("垂耳"), true);
		assertEquals(2, count());
		// A second import of the same ids keeps two rows and replaces the descript.
		pets.parseJson(json("两耳下垂"), true);
		assertEquals(2, count());
		assertEquals("两耳下垂", pets.queryByColumn("_id", "301").get(0).getDescript());
	}
}
