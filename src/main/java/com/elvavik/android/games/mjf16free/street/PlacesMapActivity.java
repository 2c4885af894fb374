package com.elvavik.android.games.mjf16free.street;

import android.app.Activity;

/** The places map: a plain screen here, as the maps add-on it was meant for is not available. */
public class PlacesMapActivity extends Activity {


}
