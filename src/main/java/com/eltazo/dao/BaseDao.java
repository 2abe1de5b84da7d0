package com.eltazo.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltazo.beans.BaseBean;
import com.evlavan.pet.activity.EScaleApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the table, the create statement and the bean/ContentValues mapping. All calls
 * share the one database taken in the constructor.
 */
public abstract class BaseDao<T extends BaseBean> {
	protected  EScaleApplication mApp;

	 private SQLiteDatabase mDb;

	 public String initPref(T t) {
			
			return null;
		}
	 public boolean savePref(T t) {
			
			return true;
		}
	public String createJsonDatas(List<T> datas) {
		
		return null;
	}

	public String createJsonData(T data) {
		return null;
		
	};

	public BaseDao(EScaleApplication app) {
		mApp = app;
		// The writable database is fetched once per DAO and kept for its lifetime.
		mDb = mApp.mDBManager.getWritableDatabase();
	}

	public EScaleApplication getApp() {
		return mApp;
	}

	/**
	 * 获得表名称
	 * 
	 * @return
	 */
	public abstract String getTable();

	/**
	 * 获得列名称集合
	 * 
	 * @return
	 */
	public abstract String[] getColumns();

	/**
	 * 获得创建表的SQL语句
	 * 
	 * @return
	 */
	public abstract String getCreateTable();

	/**
	 * 从Cursor绑定数据
	 * 
	 * @param c
	 * @return
	 */
	public abstract T createBean(Cursor c);

	/**
	 * BEAN 转成 ContentValue
	 * 
	 * @param bean
	 * @return
	 */
	public abstract ContentValues createContentValue(T bean);

	// 执行SQL语句
	public void execute(String sql) {
		mDb.execSQL(sql);
	}

	/**
	 * 新增数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean insert(T bean) {
		// A bean whose id is "-1" is inserted with a null _id.
		if ("-1".equals(bean.get_id())) {
			bean.set_id(null);
		}

		boolean rs = false;
		try {
			// Any exception here is swallowed and reported as false.
			rs = isSuccess(mDb.insert(getTable(), null, createContentValue(bean)));
		} catch (Exception e) {
			
		}
		return rs;
	}

	/**
	 * 批量新增数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean insertBat(List<T> beans) {

		boolean rs = false;
		try {
			mDb.beginTransaction();// 手动设置开始事务
			for (T bean : beans) {
				// rs keeps only the last row's result, and an empty list returns false.
				rs = isSuccess(mDb
						.insert(getTable(), null, createContentValue(bean)));
			}

			mDb.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			rs = false;
		} finally {
			mDb.endTransaction(); // 处理完成
		}

		return rs;
	}

	/**
	 * 批量更新数据
	 * 
	 * @param beans
	 * @return
	 */
	public boolean updateBat(List<T> beans) {

		boolean rs = false;
		try {
			mDb.beginTransaction();// 手动设置开始事务
			for (T bean : beans) {

				// update returns the number of rows changed; a bean whose id matches no row
				// changes 0 rows and counts as failure.
				rs = mDb.update(
						getTable(),
						createContentValue(bean),
						"_id = ?",
						new String[] { bean.get_id() }) > 0;
			}

			mDb.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			e.printStackTrace();
			rs = false;
		} finally {
			mDb.endTransaction(); // 处理完成
		}

		return rs;
	}

	/**
	 * 更新数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean update(T bean) {
		return mDb.update(
				getTable(),
				createContentValue(bean),
				"_id = ?",
				new String[] { bean.get_id() }) > 0;
	}

	/**
	 * 删除指定数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean delete(T bean) {
		// As with update, deleting 0 rows returns false.
		return mDb.delete(
				getTable(),
				"_id = ?",
				new String[] { bean.get_id() }) > 0;
	}

	/**
	 * 根据SQL查询条件，删除指定数据
	 * 
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean deleteCustomer(String whereClause, String[] whereArgs) {
		return isSuccess(mDb.delete(getTable(), whereClause, whereArgs));
	}

	/**
	 * 根据查询条件查询数据
	 * 
	 * @param selectClause
	 *            查询语句
	 * @param selectedArgs
	 *            参数
	 * @return
	 */
	public List<T> query(String selectClause, String[] selectedArgs) {
		return query(selectClause, selectedArgs, null, null, null);
	}

	public List<T> query(String whereClause, String[] whereArgs,
			String groupBy, String having, String orderBy) {
		return query(whereClause, whereArgs, groupBy, having, orderBy, null);
	}

	public List<T> query(String selectClause, String[] selectedArgs,
			String groupBy, String having, String orderby, String limit) {
		Cursor c;
		List<T> list = new ArrayList<T>();
		// The 7-argument query is used when there is no limit.
		if (limit == null) {
			c = mDb.query(getTable(), // table
					null, // columns
					selectClause, // 查询条件
					selectedArgs, // 查询条件参数
					groupBy, // 分组
					having, // 分组条件
					orderby); // 排序
		} else {
			c = mDb.query(getTable(), // table
					null, // columns
					selectClause, // 查询条件
					selectedArgs, // 查询条件参数
					groupBy, // 分组
					having, // 分组条件
					orderby, // 排序
					limit); // 分页
		}

		while (c.moveToNext()) {
			T bean = createBean(c);

			// Rows for which createBean returns null are dropped.
			if (bean != null) {

				list.add(bean);
			}
		}

		c.close();
		return list;
	}

	public int count(String sql, String[] selectedArgs) {
		// This takes a full SQL statement and returns the first column of the last row, or -1 when
		// there are no rows.
		Cursor c = mDb.rawQuery(sql, selectedArgs);
		int rs = -1;

		while (c.moveToNext()) {
			rs = c.getInt(0);
		}

		c.close();
		return rs;
	}

	/**
	 * 是否操作成功
	 * 
	 * @param no
	 * @return
	 */
	private boolean isSuccess(long no) {
		// insert returns -1 on failure. Any other value, including 0, counts as success.
		return no != -1;
	}

	/**
	 * Json 解析转成成数据结构
	 * 
	 * @param json
	 * @return
	 */
	public abstract List<T> parseJson(String json);
}
