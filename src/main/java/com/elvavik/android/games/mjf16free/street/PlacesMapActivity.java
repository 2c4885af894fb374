package com.elvavik.android.games.mjf16free.street;

public class PlacesMapActivity {


}
