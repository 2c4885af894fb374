/*
 * Shows an about screen: a WebView loads an asset HTML page chosen by language suffix and headed
 * by the app's version name. The screen also has a translated title, a left icon and an OK button
 * whose listener handles closing.
 */
package com.elvavik.android.games.mjf16free;

import android.app.Activity;
import android.content.pm.PackageManager;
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

public class AboutActivity extends Activity {
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    LayoutInflater factory = LayoutInflater.from(this);
    View aboutView = factory.inflate(R.layout.webview_activity, null);
    // Window features must be requested before setContentView, so this call has to stay ahead of
    // the next line; the icon drawable can only be set afterwards, at the end of onCreate.
    requestWindowFeature(Window.FEATURE_LEFT_ICON);
    setContentView(aboutView);
    WebView webView = (WebView) aboutView.findViewById(R.id.web_view);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.setWebViewClient(new AboutWebViewClient(this));
    webView.loadDataWithBaseURL("local", 
        readAssetHtml("about" + GameUtils.languageSuffix() + ".html"), 
        "text/html", "UTF-8", "");
    // " Free" is appended only when MJ16Activity.isActive is true.
    setTitle(GameUtils.translate("雀友麻雀") + (MJ16Activity.isActive ? " Free" : ""));
    Button btn = (Button) findViewById(R.id.ok);
    btn.setText(GameUtils.translate("好"));
    btn.setOnClickListener(new AboutCloseListener(this));
    getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
  }

  /**
   * Returns the asset's lines joined with CRLF and wrapped in an HTML body headed by the version;
   * on IOException it returns an empty string, so the WebView shows a blank page.
   */
  private String readAssetHtml(String assetFile) {
    String version = null;
    try {
      version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // Used as the displayed version when the package lookup fails.
      version = "1.3";
    }
    try {
      InputStreamReader isr = new InputStreamReader(getAssets().open(assetFile));
      BufferedReader br = new BufferedReader(isr);
      StringBuilder sb = new StringBuilder();
      String line;
      try {
        while( (line = br.readLine()) != null ) {
          sb.append(line + "\r\n");
        }
      } finally {
        br.close();
      }
      return "<html><head></head><body><span style='font-size:110%'>" + 
          GameUtils.translate("版本") + ": " + version + "<br>" +
          sb.toString() + "</span></body></html>";
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    return "";
  }
}
