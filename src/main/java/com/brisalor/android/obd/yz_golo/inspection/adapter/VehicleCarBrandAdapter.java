/*
 * Expandable list adapter that shows brands as groups and each brand's sub list as child rows.
 * Groups are expected in sort-key order: getGroupView shows the letter header only on the first
 * group of each letter, found through getSectionForPosition and getPositionForSection, which the
 * side bar also uses to jump. With select_num equal to 1, each group shows a checkbox backed by a
 * Boolean list supplied by the caller (selectgroup when flag is 0, selecthotgroup otherwise).
 * Clicks write into that same list, which getselectgroup hands back. Otherwise, groups that have
 * children show an open or close indicator.
 */
package com.brisalor.android.obd.yz_golo.inspection.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.transport.http.model.response.carnet.bind.CarBrandBean;
import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.inspection.view.SideBar;

import java.util.ArrayList;
import java.util.List;

public class VehicleCarBrandAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<CarBrandBean> subList;
	private List<CarBrandBean> data;
	private Context context;
	private SideBar mBar;
	private float DownX;
	private float UpX;
	private int flag = 0;
	private int select_num;
	private List<Boolean> selectgroup = new ArrayList<Boolean>();
	/**
	 * Flags indexed by group position. The seven-argument constructor replaces both lists with the
	 * caller's lists; the five-argument one leaves them empty, so the size guards below never
	 * toggle a checkbox.
	 */
	private List<Boolean> selecthotgroup = new ArrayList<Boolean>();

	// 收到任何消息都显示右侧字母栏
	private Handler mHanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				mBar.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	public VehicleCarBrandAdapter(Context context, List<CarBrandBean> data,
			SideBar mBar, int flag, int select_num) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.mBar = mBar;
		this.flag = flag;
		this.select_num = select_num;
	}

	public VehicleCarBrandAdapter(Context context, List<CarBrandBean> data,
			SideBar mBar, int flag, int select_num,
			List<Boolean> selectgroup, List<Boolean> selecthotgroup) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.mBar = mBar;
		this.flag = flag;
		this.select_num = select_num;
		this.selectgroup = selectgroup;
		this.selecthotgroup = selecthotgroup;
	}

	/**
	 * Replaces the list and redraws. The selection lists are not resized, so while checkboxes are
	 * shown their length must still match the new group count.
	 */
	public void updata(List<CarBrandBean> list) {
		data = list;
		this.notifyDataSetChanged();
	}

	public List<Boolean> getselectgroup() {
		return selectgroup;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getSubList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewChildHolder childholder = null;
		if (convertView == null) {
			childholder = new ViewChildHolder();
			convertView = inflater.inflate(R.layout.vehicle_brand_item, null);
			childholder.childName = (TextView) convertView
					.findViewById(R.id.childName);
			convertView.setTag(childholder);
		} else {
			childholder = (ViewChildHolder) convertView.getTag();
		}

		subList = data.get(groupPosition).getSubList();
		childholder.childName.setText(data.get(groupPosition).getSubList().get(childPosition)
				.getCarSeriesName());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null or empty sub list counts as zero children, which lets the activity treat such a
		// brand as a leaf.
		return (data.get(groupPosition).getSubList() != null && data.get(groupPosition)
				.getSubList().size() > 0) ? data.get(groupPosition).getSubList().size()
				: 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		CarBrandBean mContent = data.get(groupPosition);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vehicle_select_brand_new_item, null);
			holder.sort_key = (TextView) convertView.findViewById(R.id.sort_key);
			holder.groupName = (TextView) convertView.findViewById(R.id.groupName);
			holder.groupview = (ImageView) convertView.findViewById(R.id.groupview);
			holder.groupCbox = (CheckBox) convertView.findViewById(R.id.brand_group_cbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 根据position获取首字母作为目录catalog
		if (data.get(groupPosition).getSortKey() != null) {
			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(groupPosition);

			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if (groupPosition == getPositionForSection(section)) {
				holder.sort_key.setVisibility(View.VISIBLE);
				holder.sort_key.setText(mContent.getSortKey());
			} else {
				holder.sort_key.setVisibility(View.GONE);
			}
			holder.groupName.setText(data.get(groupPosition).getCarSeriesName());
		} else {
			holder.sort_key.setVisibility(View.GONE);
			holder.groupName.setText(data.get(groupPosition).getCarSeriesName());
		}
		// Clears any listener a recycled view may still carry, so the header does nothing when
		// tapped.
		holder.sort_key.setOnClickListener(null);
		holder.groupCbox.setVisibility(View.GONE);
		holder.groupview.setVisibility(View.VISIBLE);
		if (select_num == 1) {
			holder.groupCbox.setVisibility(View.VISIBLE);
			holder.groupview.setVisibility(View.GONE);
			if (flag == 0) {
				if (selectgroup != null && selectgroup.size() > 0) {
					holder.groupCbox.setChecked(selectgroup.get(groupPosition));
				}
			} else {
				if (selecthotgroup != null && selecthotgroup.size() > 0) {
					holder.groupCbox
							.setChecked(selecthotgroup.get(groupPosition));
				}
			}
			holder.groupCbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The box is cleared and then set from the toggled list value, so the Boolean
					// list decides what is shown rather than the widget's own toggle. For example,
					// a false entry becomes true and the box ends up checked.
					holder.groupCbox.setChecked(false);
					if (flag == 0) {
						if (selectgroup != null && selectgroup.size() > 0) {
							selectgroup.set(groupPosition,
									selectgroup.get(groupPosition) ? false
											: true);
							holder.groupCbox.setChecked(selectgroup
									.get(groupPosition));
						}
					} else {
						if (selecthotgroup != null
								&& selecthotgroup.size() > 0) {// 切换标签
							selecthotgroup.set(groupPosition,
									!selecthotgroup.get(groupPosition));
							holder.groupCbox.setChecked(selecthotgroup
									.get(groupPosition));
						}

					}
				}
			});
		} else {
			holder.groupview.setVisibility(View.GONE);
			holder.groupCbox.setVisibility(View.GONE);
			if (data.get(groupPosition).getSubList() != null
					&& data.get(groupPosition).getSubList().size() > 0) {
				holder.groupview.setVisibility(View.VISIBLE);
			}
		}
		// Shows close while expanded and open while collapsed.
		holder.groupview.setBackgroundResource(R.drawable.close);
		if (!isExpanded) {
			holder.groupview.setBackgroundResource(R.drawable.open);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the first character of the sort key as an int, so 'C' gives 67. This throws if
		// the key is null, which is why getGroupView checks for null first.
		return data.get(position).getSortKey().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan for the first group whose uppercased key starts with section. With keys A,
		// A, B, section 66 returns 2 and section 90 returns -1.
		for (int i = 0; i < getGroupCount(); i++) {
			String sortStr = data.get(i).getSortKey();
			if (sortStr == null) {
				continue;
			}
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		// Needs at least one character after trimming. A leading digit or any other non-letter
		// gives #.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	class ViewChildHolder {
		TextView childName;
	}

	class ViewHolder {
		TextView sort_key, groupName;
		ImageView groupview;
		CheckBox groupCbox;

	}
}
