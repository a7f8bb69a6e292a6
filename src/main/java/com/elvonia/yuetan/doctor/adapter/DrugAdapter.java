/*
 * Shows a list of DrugBean rows, inflating drug_item and putting each drug's trimmed name into its
 * text view. Rows are reused: the first inflation stores a DrugViewHolder as the view's tag, and
 * later calls read it back instead of searching the layout again. getFilter hands out the one
 * DrugFilter built in the constructor over the same list.
 */
package com.elvonia.yuetan.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.DrugBean;

import java.util.List;

public class DrugAdapter extends BaseAdapter implements Filterable {
	private List<DrugBean> drugs;
	private Context context;
	private DrugViewHolder holder;
	private DrugFilter filter;

	public DrugAdapter(Context context, List<DrugBean> drugs) {
		this.context = context;
		this.drugs = drugs;
		// The filter gets this adapter so it can notify it once results are published.
		filter = new DrugFilter(this, drugs);
	}

	public int getCount() {
		return drugs.size();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	public Object getItem(int paramInt) {
		return drugs.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.drug_item, null);
			holder = new DrugViewHolder();
			holder.setNameView((TextView) convertView
					.findViewById(R.id.textView1));
			convertView.setTag(holder);
		} else {
			holder = (DrugViewHolder) convertView.getTag();
		}

		DrugBean drug = drugs.get(position);

		holder.getNameView().setText(drug.getName().trim());

		return convertView;
	}
}
