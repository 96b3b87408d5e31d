/*
 * Loads stored search-history strings off the main thread and hands them to an optional listener.
 * onPreExecute calls the listener's onStart on the UI thread. doInBackground asks the DAO for the
 * entries, and onPostExecute passes the list to onResult; the list is null if the DAO threw.
 */
package com.cyroza.ecmall.business.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.cyroza.ecmall.business.dao.SearchHistoryInterface;
import com.cyroza.ecmall.core.util.BDebug;

import java.util.ArrayList;

/**
 * 异步加载 搜索的历史记录
 *
 */
public class SearchHistoryTask extends AsyncTask<Void, Void, ArrayList<String> > {

	private Context context;
	private OnSearchResultListener listener = null;
	private SearchHistoryInterface searchHistoryDao;
	public SearchHistoryTask(Context context,
			OnSearchResultListener listener,
			SearchHistoryInterface dao) {
		super();
		this.context = context;
		this.listener = listener;
		this.searchHistoryDao = dao;
	}

	@Override
	protected void onPreExecute() {
		if(listener != null){
			listener.onStart();
		}
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		return loadSearchHistory(params);
	}

	@Override
	protected void onPostExecute(ArrayList<String> result) {
		deliverResult(result);
	}

	/**
	 * Protected so a subclass can change how the list is obtained; it runs on the background
	 * thread through doInBackground.
	 */
	protected ArrayList<String> loadSearchHistory(Void... params){
		ArrayList<String> historys = null;
		try {
			// The argument 10 is the number of entries requested. Any exception is logged and
			// leaves historys null rather than failing the task.
			historys = searchHistoryDao.getSearchHistoryList(10);
		} catch (Exception e) {
			BDebug.error("SearchHistoryTask", "获取搜索历史发生错误："+e.getMessage());
			e.printStackTrace();
		}
		return historys;
	}
	
	/**
	 * Runs on the UI thread from onPostExecute; with no listener the result is dropped.
	 */
	protected void deliverResult(ArrayList<String> data){
		if(listener != null){
			listener.onResult(data);
		}
	}
	
	/**
	 * Callback for loading the search history
	 *
	 */
	public interface OnSearchResultListener {
		/**
		 * called when loading the search history begins
		 * 
		 */
		public void onStart();

		/**
		 * Called when loading the search history completes.
		 * 
		 * @param serachHistorys The loaded search history, or null on failure.
		 */
		public void onResult(ArrayList<String>  serachHistorys) ;
	}

}
