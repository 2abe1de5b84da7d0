/*
 * Holds beans for a list view and fills them page by page from a DataSet, running each query on a
 * new thread and handing the rows back to the UI thread through a Handler. query stores the where
 * clause, arguments and order, then reads mPageCount rows starting at mStart. The handler appends
 * them to mData, notifies the view and, once a category bean is set, passes its id to the
 * listener. reset and refresh clear the list and start again at offset 0, and nextPage moves the
 * offset on by one page.
 */
package com.eltazo.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltazo.beans.BaseBean;
import com.eltazo.beans.PetItemBean;
import com.eltazo.collections.DataSet;
import com.eltazo.factory.MyRunnable;
import com.eltazo.listener.AdapterListener;
import com.evlavan.pet.util.AppUtils;
import com.evlavan.pet.R;
import com.evlavan.pet.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承BaseAdapter, 新增Custom扩展方法 1. 分页Page处理，在后台线程加载数据以减小UI线程的负担
 * 2.增加分类加载数据 3.提取排序规则，增加原有可扩展性
 */
public class MyBaseAdapter<T extends BaseBean> extends BaseAdapter {

	int mStart = 0;
	/**
	 * Page size used as the SQL limit count; with 50, page 2 starts at offset 100.
	 */
	int mPageCount = 50;
	int mCurrentPage = 0;
	String mSelectClause;
	String mOrderBy;
	String[] mSelectedArgs;
	String mLimit;
	/** Counts the resets, so a page of a query that a reset has replaced is dropped. */
	int mQueryNo = 0;

	BaseActivity mAct;
	PetItemBean category;
	DataSet mDs;

	List<T> mData = new ArrayList<T>();

	BaseBean categoryBean;
	AdapterListener<T> mListener;

	public List<T> getData() {
		return mData;
	}

	public void setAdapterChangedListener(AdapterListener<T> mListener) {
		this.mListener = mListener;
	}

	public MyBaseAdapter(BaseActivity act) {
		this.mAct = act;
	}

	/**
	 * Writes only to the store; mData shows the new item only after a later query.
	 */
	public void add(T item) {
		mDs.add(item);
	}

	public void update(T bean) {
		mDs.update(bean);
	}

	/**
	 * Removes the item from the store and from the loaded list, so the view updates without a new
	 * query.
	 */
	public void remove(T item) {
		mDs.remove(item);
		mData.remove(item);
		this.notifyDataSetChanged();
	}

	public void deleteSelected() {
		// Deletes every row that matches the current selection, then reloads from offset 0.
		mDs.deleteCustomer(mSelectClause, mSelectedArgs);
		mData.clear();
		refresh();
	}

	public void nextPage() {
		if (this.mCurrentPage > 0 && this.mStart <= mData.size()) {
			AppUtils.showToast(mAct, mAct.getString(R.string.label_loadding_data));
		}
		// Asks for a page only once the loaded rows reach the current offset. With 50 per page:
		// after page 0, size 50 > 0, so mStart becomes 50. If page 1 returns 30 rows, size 80 > 50
		// and page 2 is asked for at 100. That page is empty, and 100 < 80 fails, so paging stops.
		// A second call while a page is still loading sees 50 < 50 false and sends no duplicate
		// request.
		if (this.mStart < mData.size()) {
			this.mCurrentPage++;
			this.mStart = mCurrentPage * this.mPageCount;
			query(mSelectClause, mSelectedArgs, mOrderBy);
		}
	}

	public void queryAll() {
		mData.clear();
		// Reads every matching row on the calling thread with no limit, and does not notify the
		// view.
		List<T> data = mDs.query(mSelectClause, mSelectedArgs, mOrderBy);
		mData.addAll(data);
		Runtime.getRuntime().gc();
	}

	public void reset() {
		this.mQueryNo++;
		this.mCurrentPage = 0;
		this.mStart = 0;
		mData.clear();
		this.notifyDataSetChanged();
	}

	public void query(String selectClause, String[] selectedArgs, String orderBy) {

		this.mSelectClause = selectClause;
		this.mSelectedArgs = selectedArgs;
		this.mOrderBy = orderBy;

		// 在后台线程中分页查询，结果通过handler交回UI线程
		final int queryNo = mQueryNo;
		MyRunnable r = new MyRunnable() {
			@Override
			public void run() {
				Runtime.getRuntime().gc();
				// Limit text has the form " offset,count", for example " 50,50". mStart and
				// mPageCount are read when the thread runs.
				List<T> data = mDs.query(mSelectClause, mSelectedArgs, mOrderBy, " " + mStart + "," + mPageCount);
				Message msg = new Message();
				msg.obj = data;
				msg.arg1 = queryNo;
				handler.sendMessage(msg);
			}
		};
		new Thread(r).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<T> data = (List<T>) msg.obj;
			if (msg.arg1 != mQueryNo) {
				return;
			}
			if (data.size() > 0) {
				mData.addAll(data);
				// The page's rows are already copied into mData, so clearing the message's list
				// leaves them there.
				data.clear();
			}
			// Runs for an empty page too, so the view and listener still hear that loading ended.
			onload();
		}
	};

	private void onload() {
		notifyDataSetChanged();
		if (categoryBean != null) {
			String msg = categoryBean.get_id();
			if (mListener != null) {
				mListener.onLoadData(msg);
			}
		}

	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public T getBean(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not a database key.
		return position;
	}

	public void queryForSearch(String sql) {
		queryForSearch(sql, null);
	}

	public void queryForTab(String sql, BaseBean categoryBean) {

		// category is set only for a PetItemBean, but categoryBean keeps any bean, including null.
		if (categoryBean instanceof PetItemBean) {
			this.category = (PetItemBean) categoryBean;
		}

		this.categoryBean = categoryBean;

		queryForSearch(sql);
	}

	public void queryForSearch(String sql, String orderby) {
		// The reset comes first, so the new query starts at offset 0 on an empty list.
		this.reset();
		query(sql, null, orderby);
	}

	public void refresh() {
		reset();
		this.query(mSelectClause, mSelectedArgs, mOrderBy);
	}
}
