/*
 * Shows a full-screen view of discarded tiles for a game state passed in as serialized bytes under
 * the "gi" intent extra. The panel is kept in a static field so other code can reach it through
 * getTilesView, and sendDiscards hands new states to a static handler for the caller. Releasing a
 * touch closes the screen.
 */
package com.elvavik.android.games.mjf16free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.elvavik.android.games.mjf16free.state.GameState;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.util.Hashtable;

public class DiscardedTilesActivity extends Activity {
  static GameState discardData;
  static DiscardedTilesPanel tilesView;
  Paint paint;
  Rect tileBounds;
  Rect textBounds;
  int rowCount;
  int columnCount;
  int tileWidth;
  int tileHeight;
  int tileSpacing;
  int offsetX;
  int offsetY;
  Paint.FontMetrics fontMetrics;
  Hashtable<Object, Bitmap> tileCounts;

  private static Handler mHandler = new DiscardedTilesHandler();

  /**
   * Wraps the state in a message with what 0 and posts it to the shared handler; being
   * synchronized and static, concurrent callers enqueue one at a time.
   */
  public synchronized static void sendDiscards(GameState data) {
    Message msg = new Message();
    msg.what = 0;
    msg.obj = data;
    mHandler.sendMessage(msg);
  }

  public static DiscardedTilesPanel getTilesView() {
    return tilesView;
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // Small and medium screens are forced to landscape; all others follow the orientation setting.
    if (MJ16Activity.isSmallScreen || MJ16Activity.isMediumScreen) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(GameSettings.screenOrientation);
    }
    discardData = (GameState) NetImageUtil.deserialize(getIntent().getByteArrayExtra("gi"));
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.DKGRAY);
    paint.setUnderlineText(true);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(30 * MJ16Activity.scale);
    tilesView = new DiscardedTilesPanel(this, this);
    setContentView(tilesView);
  }

  @Override
  public synchronized void onDestroy() {
    tilesView = null;
    super.onDestroy();
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      // The static panel is cleared before finish, so getTilesView returns null from the moment
      // the screen starts closing, not only after onDestroy.
      tilesView = null;
      finish();
    }
    return super.onTouchEvent(ev);
  }
}
