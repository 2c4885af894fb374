package com.elvavik.android.games.mjf16free.network;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

/**
 * The toggle shows the adapter's mode; only the system can end discoverable mode, so a click asks
 * to begin it (request 5) while the device is not discoverable.
 */
final class DiscoverableClickListener implements View.OnClickListener {
	final BTConnectionActivity activity;

	DiscoverableClickListener(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View v) {
		boolean discoverable = activity.bluetoothAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
		activity.discoverableToggle.setChecked(discoverable);
		if (!discoverable) {
			activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE), 5);
		}
	}
}
