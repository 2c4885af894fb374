/*
 * Reacts to Bluetooth broadcasts for BTConnectionActivity, one branch per intent action, and
 * ignores any other action. A found device is added to foundDevices once and the list is redrawn,
 * the end of discovery clears the spinner and title, a scan-mode change sets the discoverable
 * toggle, and a switch to STATE_OFF cancels and finishes the activity.
 */
package com.elvavik.android.games.mjf16free.network;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavik.android.games.mjf16free.GameUtils;

/**
 * Lists the devices that a scan finds (as "name\naddress"), ends the scan's progress, follows the
 * discoverable mode, and leaves the lobby when Bluetooth is turned off.
 */
final class DiscoveryReceiver extends BroadcastReceiver {
	final BTConnectionActivity activity;

	DiscoveryReceiver(BTConnectionActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// The entry text is also the duplicate key: the same device found twice gives the same
			// string and is skipped below.
			String entry = device.getName() + "\n" + device.getAddress();
			// Paired devices are listed already.
			if (activity.foundDevices != null && device.getBondState() != BluetoothDevice.BOND_BONDED && !activity.foundDevices.contains(entry)) {
				activity.foundDevices.add(entry);
				activity.showDeviceList(activity.foundDevices);
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(GameUtils.translate("裝置清單"));
			activity.showDeviceList(activity.foundDevices);
		} else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
			// A missing extra reads as 0, which is not the discoverable mode, so the toggle is
			// unchecked.
			activity.discoverableToggle.setChecked(intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, 0) == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
				&& intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_OFF) {
			// Reached only for STATE_OFF; any other state change falls through with nothing done.
			activity.setResult(BTConnectionActivity.RESULT_CANCELED);
			activity.finish();
		}
	}
}
