/*
 * Logs the playing flag when a MediaPlayer finishes and frees that player; advancing the queue is
 * left to PlaybackCleanup.
 */
package app.util;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final SoundQueuePlayer queuePlayer;

	@Override
	public void onCompletion(MediaPlayer player) {
		AppLog.info("MP_Listener", "onCompletion: " + queuePlayer.helper.state.isPlaying());
		player.reset();
		player.release();
	}

	PlaybackCompletionListener(SoundQueuePlayer queuePlayer) {
		this.queuePlayer = queuePlayer;
	}
}
