package com.evlavan.pet;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	private List<String> tabNames() {
		LinearLayout tabs = find(R.id.linearLayout1);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			names.add(((TextView) tabs.getChildAt(i)).getText().toString());
		}
		return names;
	}

	@Test
	public void opensOnHomeWithBuiltInCategoriesAndBundledDogs() {
		start();
		assertEquals(View.VISIBLE, find(R.id.help).getVisibility());
		for (int id : new int[] { R.id.detail, R.id.setting, R.id.baike, R.id.fav, R.id.search }) {
			assertEquals(View.GONE, find(id).getVisibility());
		}
		assertEquals(Arrays.asList("狗狗", "猫猫", "兔兔", "鱼鱼", "其它"), tabNames());
		assertEquals(Arrays.asList("万能梗", "下司犬", "不列塔尼猎犬", "东德牧羊犬", "中国冠毛犬", "丹迪丁蒙梗", "京巴", "京巴狗",
				"伯尔尼兹山地犬", "伯恩山犬", "伯瑞犬", "俄罗斯牧羊犬"), names(tabGrid(0)));
	}

	@Test
	public void tabsFollowTheCachedCategoryList() {
		RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE).edit()
				.putString("categoryjson", "[{\"_id\":\"2\",\"name\":\"猫猫\"},{\"_id\":\"9\",\"name\":\"鸟鸟\"}]").commit();
		start();
		assertEquals(Arrays.asList("猫猫", "鸟鸟"), tabNames());
	}
}
