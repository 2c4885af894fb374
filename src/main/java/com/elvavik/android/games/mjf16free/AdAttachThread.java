package com.elvavik.android.games.mjf16free;

/**
 * <code>Thread</code> for attaching ads after 150ms.
 */
final class AdAttachThread extends Thread {
	
	final MahjongBoardView game;
	
	AdAttachThread(MahjongBoardView game) {
		this.game = game;
	}
	
	@Override
	public final void run() {
		
		try {
			// Waits 150 ms. An interrupt skips attaching the ad.
			Thread.sleep(150);
		} catch (InterruptedException ie) {
			return;
		}
		
		// Ensure only one ad view is attached.
		MahjongBoardView.adContainer.removeAllViews();
		MahjongBoardView.adContainer.addView(game.adView);
		
	}

}
