/*
 * Holds found Device objects as data for an Android BaseAdapter and skips any device whose address
 * is already held. sortDevices reorders the list in place, and item ids come from each device's
 * RSSI.
 */
package com.oblevex.justinmobile.obscured;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DeviceListAdapter extends BaseAdapter {
	private ArrayList<Device> devices;

	public DeviceListAdapter() {
		super();
		devices = new ArrayList<>();
	}

	/**
	 * Scans the whole list and compares addresses with equals. The first device stored for an
	 * address is kept and later ones are dropped.
	 */
	public void addDevice(Device device) {
		boolean equal = false;
		for (Device item : devices) {
			if (item.getAddress().equals(device.getAddress())) {
				equal = true;
				break;
			}
		}
		if (equal == false) {
			devices.add(device);
		}
	}

	public Device getDevice(int position) {
		return devices.get(position);
	}

	public int getDeviceId(int position) {
		// Returns the stored device's RSSI reading rather than a separate identifier.
		return getDevice(position).getRssi();
	}

	public void clear() {
		devices.clear();
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int i) {
		return devices.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Because the id is the RSSI, two devices with equal signal strength report the same item
		// id.
		return devices.get(i).getRssi().intValue();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// do nothing
		return null;
	}

	/**
	 * Sorts the backing list in place, so later positions follow the comparator's order.
	 */
	public void sortDevices(Comparator<Device> comparator) {
		Collections.sort(devices, comparator);
	}
}
