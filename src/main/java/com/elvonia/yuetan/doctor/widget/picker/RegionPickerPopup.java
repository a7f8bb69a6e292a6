/*
 * A three-wheel picker for province, city and district. Each level is a SparseArray from region
 * code to name loaded through RegionDao, and the list index doubles as the wheel position. Cities
 * are loaded for provinceCode, and districts for provinceCode and cityCode. The constructor
 * resolves the given codes to listed entries, fills the wheels and installs the change listeners,
 * which keep the index and code fields in step as the user scrolls. Confirm passes the full names
 * and codes at the stored indices to the RegionSelectListener.
 */
package com.elvonia.yuetan.doctor.widget.picker;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.database.RegionDao;
import com.elvonia.yuetan.doctor.widget.loopview.LoopView;

import java.util.ArrayList;

public class RegionPickerPopup extends BasePopupWindow implements
		OnClickListener {

	/**
	 * Shared with the change listeners, which reload cities and districts and reset their indices.
	 */
	SparseArray<String> provinces, cities, districts;
	/**
	 * Indices into the arrays, equal to the wheel positions; each code field is the key at the
	 * matching index.
	 */
	int provinceIndex = 0, cityIndex = 0, districtIndex = 0;
	int provinceCode = 1, cityCode = 1, districtCode = 1;

	private LoopView provinceView;
	LoopView cityView;
	LoopView districtView;
	private TextView cancelView, confirmView;
	private RegionDao dataProvider;
	private RegionSelectListener listener;

	public RegionPickerPopup(Context context, int provinceCode, int cityCode,
			int areaCode) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.widget_region_picker_popup, null);
		cancelView = (TextView) contentView.findViewById(R.id.textCancel);
		confirmView = (TextView) contentView.findViewById(R.id.textConfirm);
		provinceView = (LoopView) contentView.findViewById(R.id.provinceView);
		cityView = (LoopView) contentView.findViewById(R.id.cityView);
		districtView = (LoopView) contentView.findViewById(R.id.districtView);
		setContentView(contentView);

		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);

		dataProvider = new RegionDao(context);

		this.provinceCode = provinceCode;
		this.cityCode = cityCode;
		this.districtCode = areaCode;

		// Order matters: cities depend on provinceCode, and districts depend on provinceCode and
		// cityCode, so each must load before the next.
		// A code not found in the table is replaced by the first entry of its list.
		loadProvinces();
		// The lookup uses the constructor argument. The field is assigned before loadCities, which
		// reads it.
		this.provinceCode = provinces.keyAt(Math.max(provinces.indexOfKey(provinceCode), 0));
		loadCities();
		this.cityCode = cities.keyAt(Math.max(cities.indexOfKey(cityCode), 0));
		loadDistricts();
		this.districtCode = districts.keyAt(Math.max(districts.indexOfKey(areaCode), 0));
		updateItems(true, true, true);

		// Indices come from the resolved codes, so each one is found in its list.
		provinceIndex = provinces.indexOfKey(this.provinceCode);
		provinceView.setInitPosition(provinceIndex);
		cityIndex = cities.indexOfKey(this.cityCode);
		cityView.setInitPosition(cityIndex);
		districtIndex = districts.indexOfKey(districtCode);
		districtView.setInitPosition(districtIndex);

		initNoop();

		// The same five-character string goes to all three wheels, matching the five-character
		// limit toStringList puts on labels.
		provinceView.setMaxText("新疆维吾尔");
		cityView.setMaxText("新疆维吾尔");
		districtView.setMaxText("新疆维吾尔");

		initListeners();
	}

	private ArrayList<String> toStringList(SparseArray<String> array) {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < array.size(); i++) {
			String item = array.valueAt(i);
			// Wheel labels are cut to five characters; the listener still receives the full names
			// from the arrays.
			if (item.length() > 5) {
				item = item.substring(0, 5);
			}
			items.add(item);
		}
		return items;
	}

	private void initListeners() {
		provinceView.setListener(new ProvinceChangeListener(this));
		cityView.setListener(new CityChangeListener(this));
		districtView.setListener(new DistrictChangeListener(this));
	}

	/**
	 * The flags choose which wheels to refill: a province change refills city and district, and a
	 * city change refills only district.
	 */
	final void updateItems(boolean province, boolean city, boolean area) {
		if (province) {
			provinceView.setItems(toStringList(provinces));
		}
		if (city) {
			cityView.setItems(toStringList(cities));
		}
		if (area) {
			districtView.setItems(toStringList(districts));
		}
	}

	private void loadProvinces() {
		provinces = dataProvider.getProvinces();
	}

	/**
	 * Reads the provinceCode field, so that field must be set first.
	 */
	final void loadCities() {
		cities = dataProvider.getCities(provinceCode);
	}

	/**
	 * Reads both the provinceCode and cityCode fields, so both must be set first.
	 */
	final void loadDistricts() {
		districts = dataProvider.getAreas(provinceCode, cityCode);
	}

	private void initNoop() {

	}

	public void setOnRegionSelectedListener(RegionSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.textCancel:
			dismiss();
			break;
		case R.id.textConfirm:
			if (listener != null) {
				// The indices stored by the listeners select both the full name and the code at
				// each level.
				listener.onRegionSelected(provinces.valueAt(provinceIndex),
						cities.valueAt(cityIndex),
						districts.valueAt(districtIndex),
						provinces.keyAt(provinceIndex), cities
								.keyAt(cityIndex), districts
								.keyAt(districtIndex));
			}
			dismiss();
			break;
		}
	}
}
