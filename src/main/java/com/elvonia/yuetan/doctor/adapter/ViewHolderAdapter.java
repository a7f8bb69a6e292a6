/*
 * Base adapter that inflates layoutId for each new row, gets a holder from createHolder, keeps it
 * as the view's tag and calls bindView for each non-null item.
 */
package com.elvonia.yuetan.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderAdapter<T, V> extends BaseAdapter {
	private V holder;
	private Context context;
	private int layoutId;
	public List<T> items;
	
	public ViewHolderAdapter(Context context, int layoutId, List<T> items) {
		this.context  = context;
		this.layoutId = layoutId;
		this.items    = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (V) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		}
		
		T item = items.get(position);
		
		// A null item skips bindView, so a reused row keeps what the earlier item put there.
		if (item != null) {
			bindView(position, holder, item);
		}
		
        return convertView;
	}

	/**
	 * Called only when a row is inflated, and its result is cast back to V on reuse.
	 */
	public abstract V createHolder(View view);
	public abstract void bindView(int position, V holder, T item);
}
