/*
 * Filter for the drug list that ignores the typed key, returns every drug and then tells the
 * adapter to redraw.
 */
package com.elvonia.yuetan.doctor.adapter;

import android.widget.BaseAdapter;
import android.widget.Filter;

import com.elvonia.yuetan.doctor.bean.DrugBean;

import java.util.List;

public class DrugFilter extends Filter {
	private List<DrugBean> drugs;
	private BaseAdapter adapter;

	public DrugFilter(BaseAdapter adapter, List<DrugBean> drugs) {
		super();

		this.adapter = adapter;
		this.drugs = drugs;
	}

	@Override
	protected FilterResults performFiltering(CharSequence key) {
		// 过滤的结果
		FilterResults results = new FilterResults();

		// 不做过滤,直接返回全部记录.
		results.values = drugs;
		results.count = drugs.size();

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		drugs = (List<DrugBean>) results.values;

		// A count of zero, as with an empty list, invalidates the adapter's data instead of only
		// marking it changed.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}

	}
}
