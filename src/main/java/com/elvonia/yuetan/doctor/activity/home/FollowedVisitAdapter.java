/*
 * List adapter for follow-up visit rows: createHolder finds a row's avatar, name, count and
 * divider views, and bindView fills them from a FollowedVisitTypeInfo. The count text depends on
 * the owning fragment's visitType, and the divider is hidden on the last row by comparing the
 * position with the size of the fragment's visitList.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.adapter.ViewHolderAdapter;
import com.elvonia.yuetan.doctor.bean.FollowedVisitTypeInfo;
import com.elvonia.yuetan.doctor.util.ImageLoaderHelper;
import com.elvonia.yuetan.doctor.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class FollowedVisitAdapter extends ViewHolderAdapter<FollowedVisitTypeInfo, FollowedVisitViewHolder> {
	final FollowedVisitListFragment fragment;

	ImageLoaderHelper options;
	ImageLoader imageLoader;

	FollowedVisitAdapter(FollowedVisitListFragment fragment, Context context,
			int resId, List<FollowedVisitTypeInfo> list) {
		super(context, resId, list);
		this.fragment = fragment;
	}

	@Override
	public FollowedVisitViewHolder createHolder(View row) {
		FollowedVisitViewHolder holder = new FollowedVisitViewHolder();
		holder.avatarView = (CircleImageView) row
				.findViewById(R.id.x_follow_visit_avatar_image);
		holder.nameText = (TextView) row
				.findViewById(R.id.x_follow_visit_doctor_name);
		holder.countText = (TextView) row
				.findViewById(R.id.x_follow_visit_details);
		holder.divider = row.findViewById(R.id.x_follow_visit_divider);

		// The loaders are fetched when a holder is created, so they are set before bindView first
		// runs.
		options = ImageLoaderHelper.getInstance();
		imageLoader = ImageLoader.getInstance();

		return holder;
	}

	@Override
	public void bindView(int position, FollowedVisitViewHolder holder,
			FollowedVisitTypeInfo item) {

		holder.nameText.setText(item.getUser_name());

		imageLoader.displayImage(item.getUser_avatar(), holder.avatarView,
				options.getDefaultOptions());

		// Type 3 shows the no-follow-up count, 2 the expired day count and 1 the due-soon day
		// count; any other type leaves the count text as the recycled row had it.
		if (fragment.visitType == 3) {
			holder.countText.setText(fragment.getString(
					R.string.has_been_not_follow_up_text,
					item.getNo_followup_count()));
		} else if (fragment.visitType == 2) {
			holder.countText.setText(fragment.getString(
					R.string.followed_visit_expired_text, item.getDay_num()));
		} else if (fragment.visitType == 1) {
			holder.countText.setText(fragment.getString(
					R.string.followed_visit_due_soon_text, item.getDay_num()));
		}

		// With five items, position 4 is last and loses its divider; because rows are recycled,
		// every other row must set it back to visible.
		if (position == (fragment.visitList.size() - 1)) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
	}
}
