/*
 * Holds the four views of one follow-up row, found by FollowedVisitAdapter.createHolder and reused
 * by bindView.
 */
package com.elvonia.yuetan.doctor.activity.home;

import android.view.View;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.widget.CircleImageView;

class FollowedVisitViewHolder {
	CircleImageView avatarView;
	TextView nameText;
	TextView countText;
	View divider;
}
