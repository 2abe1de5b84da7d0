/*
 * Maps PetItem beans to the pet_items table for BaseDao's shared insert, update, delete and query
 * code. createBean turns a cursor row into a bean, and createContentValue turns a bean into column
 * values for writes. parseJson builds beans from a JSON array, and createJsonDatas writes beans
 * back as one.
 */
package com.eltazo.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.evlavan.pet.activity.EScaleApplication;
import com.evlavan.pet.bean.PetItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetItemDao extends BaseDao<PetItem> {
	public static String TABLENAME = "pet_items";

	public static String NAME = "name";
	public static String CATEGORY = "category";
	public static String DESCRIPT = "descript";
	public static String LINKS = "links";
	public static String ADV = "adv";
	/**
	 * Six columns: _id varchar(20) primary key, name varchar(60), descript int, links
	 * varchar(100), adv varchar(20) and category integer.
	 */
	public static String CREATE_TABLE = "create table " + TABLENAME + "("
			+ "_id varchar(20) primary key," + NAME
			+ " varchar(60)," + DESCRIPT + " int ," + LINKS
			+ " varchar(100)," + ADV + " varchar(20)," + CATEGORY
			+ " integer )";

	/**
	 * Lists only _id and name. BaseDao.query passes null columns, so rows still carry all six.
	 */
	public static String[] COLUMNS = { "_id",
			NAME };

	public PetItemDao(EScaleApplication app) {
		super(app);
	}

	@Override
	public PetItem createBean(Cursor c) {
		String id = c.getString(c.getColumnIndex("_id"));
		String name = c.getString(c.getColumnIndex(NAME));
		String descript = c.getString(c.getColumnIndex(DESCRIPT));
		// category is read as a string even though the column is declared integer.
		String category = c.getString(c.getColumnIndex(CATEGORY));
		
		String links= c.getString(c.getColumnIndex(LINKS));
		String adv=c.getString(c.getColumnIndex(ADV));
		
		// The constructor takes category before descript, which differs from the column order.
		return new PetItem(id, name, category, descript, links, adv);
	}

	@Override
	public ContentValues createContentValue(PetItem bean) {
		ContentValues values = new ContentValues();
		values.put("_id", bean.get_id());
		values.put(NAME, bean.getName());
		values.put(DESCRIPT, bean.getDescript());
		values.put(CATEGORY, bean.getCategory());
		values.put(LINKS, bean.getLinks());
		values.put(ADV, bean.getAdv());
		return values;
	}

	@Override
	public String getTable() {

		return TABLENAME;
	}

	@Override
	public String[] getColumns() {

		return COLUMNS;
	}

	@Override
	public String getCreateTable() {

		return CREATE_TABLE;
	}

	@Override
	public List<PetItem> parseJson(String jsonarr) {
		List<PetItem> collections = new ArrayList<PetItem>();
		try {
			JSONArray jsonArray = new JSONArray(jsonarr);

			for (int i = 0; i < jsonArray.length(); i++) {

				// getString throws a JSONException when a key is missing, which ends the loop.
				JSONObject o = jsonArray.getJSONObject(i);

				PetItem bean = new PetItem();

				// Each element must have all six keys.
				bean.set_id(o.getString("_id"));
				bean.setName(o.getString(NAME));			
				bean.setDescript(o.getString(DESCRIPT));			
				bean.setCategory(o.getString(CATEGORY));
				bean.setLinks(o.getString(LINKS));
				bean.setAdv(o.getString(ADV));			
				
				collections.add(bean);
			}
			return collections;
		} catch (JSONException e) {

			e.printStackTrace();
			// Drops any beans parsed before the failing element, so the result is all or nothing.
			collections.clear();
		}
		// Input that is not a JSON array, or has an element lacking a key, returns an empty list.
		return collections;
	}
	
	@Override
	public String createJsonDatas(List<PetItem> datas) {
		JSONArray array=new JSONArray();
		for (int i = 0; i < datas.size(); i++) {
			PetItem data=datas.get(i);
			JSONObject json=new JSONObject();
			try {
				json.put("_id", data.get_id());
				json.put(NAME, data.getName());
				json.put(DESCRIPT, data.getDescript());
				json.put(CATEGORY, data.getCategory());
				json.put(LINKS, data.getLinks());
				json.put(ADV, data.getAdv());
			} catch (JSONException e) {

				e.printStackTrace();
			}
			// Each bean gives one object, and it is added even if a put threw part way through.
			array.put(json);
		}
		// An empty list gives "[]".
		return array.toString();
	}

}
