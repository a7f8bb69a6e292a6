/*
 * Binds SortModel patients to rows grouped by first letter, showing a letter header only above the
 * first patient of each group. getSectionForPosition turns a row's letter into its uppercase first
 * character as an int. getPositionForSection scans from the top for the first row with that
 * character. getView compares the two to decide on the header. Each row's data must be a
 * PatientListInfo, whose avatar URL is loaded through the shared ImageLoader or replaced by a
 * default picture.
 */
package com.elvonia.yuetan.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.bean.PatientListInfo;
import com.elvonia.yuetan.doctor.util.ImageLoaderHelper;
import com.elvonia.yuetan.doctor.util.SortModel;
import com.elvonia.yuetan.doctor.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PatientListAdapter extends BaseAdapter implements SectionIndexer {
	public List<SortModel> patients             = null;
	public Context         context              = null;
	private PatientViewHolder    holder             = null;
	private SortModel      item               = null;
	private ImageLoaderHelper optionsFactory;
	private ImageLoader imageLoader;

	public PatientListAdapter(List<SortModel> patients, Context context) {
		this.patients = patients;
		this.context = context;
		optionsFactory = ImageLoaderHelper.getInstance();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * The list is kept as passed, not copied, and all rows are redrawn at once.
	 */
	public void updatePatients(List<SortModel> patients) {
		this.patients = patients;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.patients.size();
	}

	public Object getItem(int position) {
		return patients.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// Uppercased here as in getSectionForPosition, so a lowercase letter matches too.
			char firstChar = patients.get(i).getLetter().toUpperCase()
					.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// No row starts with that character.
		return -1;
	}

	public int getSectionForPosition(int position) {
		return patients.get(position).getLetter().toUpperCase().charAt(0);
	}

	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new PatientViewHolder(this);

			convertView = View.inflate(context, R.layout.patient_list_item, null);
			holder.sectionView = (TextView) convertView.findViewById(R.id.section);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.patient_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.patient_name);
			holder.dividerView = (TextView) convertView.findViewById(R.id.divider);

			convertView.setTag(holder);
		} else {
			holder = (PatientViewHolder) convertView.getTag();
		}

		item = patients.get(position);

		int section = getSectionForPosition(position);

		// Worked example: letters A, A, B give sections 65, 65, 66. Rows 0 and 2 are the first
		// positions of their sections and show a header, while row 1 hides it.
		if (position == getPositionForSection(section)) {
			holder.sectionView.setVisibility(View.VISIBLE);
			holder.dividerView.setVisibility(View.VISIBLE);
			holder.sectionView.setText(item.getLetter());
		} else {
			// Both views are hidden explicitly so a recycled header row does not keep its header.
			holder.sectionView.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.GONE);
		}

		// Throws ClassCastException if the model's data is not a PatientListInfo.
		PatientListInfo resp = (PatientListInfo) this.patients.get(position).getData();

		// An empty name clears the recycled row's previous name.
		if (!TextUtils.isEmpty(this.patients.get(position).getName())) {
			holder.nameView.setText(this.patients.get(position).getName());
		} else {
			holder.nameView.setText("");
		}

		if (!TextUtils.isEmpty(resp.getAvatar())) {
			imageLoader.displayImage(resp.getAvatar(), holder.avatar, optionsFactory.getDefaultOptions());
		} else {
			// Without this, a reused row would keep the previous patient's picture.
			holder.avatar.setImageResource(R.drawable.patient_gender_normal);
		}

		return convertView;
	}
}
