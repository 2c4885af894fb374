/*
 * Detail screen for one place. It fills three text views from the launching intent's extras and
 * builds a three-tab host over views already present in the place layout.
 */
package com.elvavik.android.games.mjf16free.street;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.baseactivities.BaseActivity;

public class PlaceActivity extends BaseActivity implements Handler.Callback {

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 2:

			break;

		default:
			break;
		}

		return super.handleMessage(msg);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The BaseActivity init takes the saved state and a screen name, and runs before any
		// window feature or content is set.
		super.init(savedInstanceState, "Place");

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.place);

		// The intent must carry extras: getExtras returns null otherwise and the first getString
		// fails. getInt yields 0 when people_count is absent.
		Bundle bundle = getIntent().getExtras();
		TextView placeText = (TextView) findViewById(R.id.place);
		placeText.setText(bundle.getString("place_name"));
		TextView addressText = (TextView) findViewById(R.id.address);
		addressText.setText(bundle.getString("address"));
		TextView message = (TextView) findViewById(R.id.message);
		message.setText("People: " + bundle.getInt("people_count"));

		TabHost tabHost = (TabHost) findViewById(R.id.tab_host);
		// setup must run before addTab when the TabHost is not hosted by a TabActivity.
		tabHost.setup();
		// Each tab's content is a view id inside the place layout, so all three views must exist
		// there.
		tabHost.addTab(tabHost.newTabSpec("summary").setIndicator("Summary")
				.setContent(R.id.summary));
		tabHost.addTab(tabHost.newTabSpec("top_in_3months")
				.setIndicator("3 months top").setContent(R.id.top_in_3months));
		tabHost.addTab(tabHost.newTabSpec("top_all_time")
				.setIndicator("All time top")
				.setContent(R.id.top_all_time));

	}

}
