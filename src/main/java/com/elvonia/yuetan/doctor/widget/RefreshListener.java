package com.elvonia.yuetan.doctor.widget;

/**
 * Receives PullListView's pull-down refresh and pull-up load-more.
 */
public interface RefreshListener {
	
	/**
	 * 回调通知
	 * @param refresh true为下拉刷新(从第一页重新加载), false为上拉加载更多
	 */
	void onRefresh(boolean refresh);

}
