/*
 * Shows a help page from the app's assets in a WebView. The "doc" extra plus
 * GameUtils.languageSuffix() plus ".html" names the asset, for example doc "rules" gives "rules" +
 * suffix + ".html". Its text is wrapped in html and body tags and loaded with base URL "local".
 * The OK button closes the page through ManualCloseListener.
 */
package com.elvavik.android.games.mjf16free;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ManualActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		LayoutInflater layoutinflater = LayoutInflater.from(this);
		View view = layoutinflater.inflate(R.layout.webview_activity, null);
        // Window features must be requested before setContentView, so this call stays above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		WebView webView = (WebView) view.findViewById(R.id.web_view);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new ManualWebViewClient(this));
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		String asset_name = bundle.getString("doc");
		String asset = new StringBuilder(asset_name).append(GameUtils.languageSuffix()).append(".html").toString();
		String HTMLstring = loadHtmlAsset(asset);
		webView.loadDataWithBaseURL("local", HTMLstring, "text/html", "UTF-8", "");
		Button button = (Button) this.findViewById(R.id.ok);
		button.setText(GameUtils.translate("好"));
		button.setOnClickListener(new ManualCloseListener(this));
	}
	
	/**
	 * Joins the lines with CRLF. Any IOException, such as a missing asset, returns an empty
	 * string, so the WebView shows a blank page.
	 */
	private String loadHtmlAsset(String fileName) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)));
			StringBuilder html = new StringBuilder();
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					html.append(line + "\r\n");
				}
			} finally {
				reader.close();
			}
			return "<html><head></head><body>" + html.toString() + "</body></html>";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
