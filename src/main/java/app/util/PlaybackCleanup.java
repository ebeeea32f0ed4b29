/*
 * Runs once a sound's duration has elapsed: it clears the playing flag, resets and releases the
 * MediaPlayer, then asks the helper to play the next queued sound.
 */
package app.util;

import android.media.MediaPlayer;

class PlaybackCleanup implements Runnable {
	final SoundQueuePlayer queuePlayer;
	final MediaPlayer player;

	public void run() {
		queuePlayer.helper.state.setPlaying(false);
		// A failing reset is only logged, so release and the move to the next sound still happen.
		try {
			player.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.release();
		queuePlayer.helper.playNextSound(queuePlayer.context);
	}

	PlaybackCleanup(SoundQueuePlayer s, MediaPlayer d) {
		queuePlayer = s;
		player = d;
	}
}
