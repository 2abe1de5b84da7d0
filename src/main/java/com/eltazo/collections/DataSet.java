package com.eltazo.collections;

import com.eltazo.beans.BaseBean;
import com.eltazo.dao.BaseDao;

import java.util.Hashtable;
import java.util.List;

/**
 * 数据模型的集合，用于T的数据做转换，对不同类型的数据构建数据集合
 * 
 * @param <T>
 */
public class DataSet<T extends BaseBean, TT extends BaseDao> {
	protected TT mDao;
	protected List<T> mDownLoadData;
	/**
	 * 缓存表
	 */
	private Hashtable<String, T> mCacheTable = new Hashtable<String, T>();

	/**
	 * 构造函数，配置 外部引入Dao类，操作数据库
	 * 
	 * @param dao
	 */
	public DataSet(TT dao) {
		this.mDao = dao;

	}

	public TT getDao() {
		return this.mDao;
	}
	
	public void initPref(T t){
		mDao.initPref(t);
	}
	public void savePref(T t){
		mDao.savePref(t);
	}

	/**
	 * 获得之前下载的数据
	 * 
	 * @return
	 */
	public List<T> getDownLoadData() {
		return this.mDownLoadData;
	}

	/**
	 * 新增数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean add(T bean) {
		return mDao.insert(bean);
	}

	/**
	 * 批量新增数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean addBat(List<T> bean) {
		return mDao.insertBat(bean);
	}

	/**
	 * 更新数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean update(T bean) {
		mCacheTable.clear();
		return mDao.update(bean);
	}

	/**
	 * 批量更新数据
	 * 
	 * @param beans
	 * @return
	 */
	public boolean updateBat(List<T> beans) {
		mCacheTable.clear();
		return mDao.updateBat(beans);
	}

	/**
	 * 删除指定数据
	 * 
	 * @param bean
	 * @return
	 */
	public boolean remove(T bean) {
		mCacheTable.clear();
		return mDao.delete(bean);
	}

	/**
	 * 根据SQL查询条件，删除指定数据
	 * 
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean deleteCustomer(String whereClause, String[] whereArgs) {
		mCacheTable.clear();
		return mDao.deleteCustomer(whereClause, whereArgs);
	}

	/**
	 * 执行Sql语句
	 * 
	 * @param sql
	 */
	public void execute(String sql) {
		mDao.execute(sql);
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
		return query(selectClause, selectedArgs, null);
	}

	public List<T> query(String selectClause, String[] selectedArgs,
			String orderby) {
		// groupBy and having are passed as null, and orderby goes through unchanged.
		return query(selectClause, selectedArgs, null, null, orderby);
	}

	public List<T> query(String selectClause, String[] selectedArgs,
			String orderby, String limit) {
		return query(selectClause, selectedArgs, null, null, orderby, limit);
	}

	public List<T> query(String whereClause, String[] whereArgs,
			String groupBy, String having, String orderBy) {
		return query(whereClause, whereArgs, groupBy, having, orderBy, null);
	}

	public List<T> query(String selectClause, String[] selectedArgs,
			String groupBy, String having, String orderby, String limit) {
		return mDao.query(selectClause, selectedArgs, groupBy, having, orderby,
				limit);
	}

	public int count(String sql, String[] selectedArgs) {
		return mDao.count(sql, selectedArgs);
	}

	/**
	 * 是否已经下载过数据
	 * 
	 * @return
	 */
	public boolean hasDownloadData() {
		return mDownLoadData != null;
	}

	/**
	 * 根据ID查询底层对象，结果会被缓存
	 * 
	 * @param id
	 * @return
	 */
	public T queryById(String id) {
		// One table caches both id and name lookups, so an id that equals some name returns the
		// same entry. update and remove clear this table.
		T bean = mCacheTable.get(id);
		if (bean == null) {
			// LIKE without wildcards still treats % and _ inside the id as patterns, and it
			// ignores ASCII case.
			List<T> collection = mDao.query("_id like ? ",
					new String[] { id });
			// A miss returns null and caches nothing, so the same missing id is queried again each
			// time.
			if (collection.size() > 0) {
				bean = collection.get(0);
				mCacheTable.put(id, bean);
			}
		}
		return bean;
	}

	/**
	 * 根据名称查询底层对象
	 * 
	 * @param name
	 * @return
	 */
	public T queryByName(String name) {
		T bean = mCacheTable.get(name);
		if (bean == null) {
			List<T> collection = mDao.query("name like ? ",
					new String[] { name });
			if (collection.size() > 0) {
				bean = collection.get(0);
				mCacheTable.put(name, bean);
			}
		}
		return bean;
	}
	
	/**
	 * 根据指定列模糊查询底层对象
	 * 
	 * @param name
	 * @return
	 */
	public List<T> queryByColumn(String columnName,String name) {
		// columnName goes straight into the SQL, while the value is bound. For example, "cat"
		// becomes "%cat%".
		return mDao.query(columnName+" like ? ",
					new String[] { "%"+name+"%"});
	}
	
	
	public List<T> parseJson(String json,boolean isAddToDb){
		List<T> datas = mDao.parseJson(json);
		if(isAddToDb){
			for (T t : datas) {
				// add returns false when the insert fails, for example on an existing _id. The
				// bean is then updated by _id instead.
				if(!add(t)){
					update(t);
				}
			}
			 return datas;
		}else
		return datas;
	}
}
