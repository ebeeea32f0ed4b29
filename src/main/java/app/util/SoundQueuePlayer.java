/*
 * Plays the head of the shared sound queue when nothing is playing. A String entry is played from
 * files/wavs/<name>.wav, and an Integer entry is played as a raw resource id. After setting the
 * playing flag and starting playback, it schedules PlaybackCleanup for the clip's duration, which
 * releases the player and continues with the next sound. The head entry is removed after every
 * attempt, whether or not it played.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

class SoundQueuePlayer implements Runnable {
	AppHelper helper;
	Context context;

	public void run() {
		if (!helper.state.isPlaying()) {
			if (!helper.state.getSoundQueue().isEmpty()) {
				helper.state.setPlaying(true);
				int dur;
				MediaPlayer d = null;
				try {
					// Queue entries are either wav file names or raw resource ids
					if (helper.state.getSoundQueue().get(0).getClass().toString()
							.equals(String.class.toString())) {
						File folder = new File(context.getFilesDir(), "wavs");
						File file = new File(folder, helper.state.getSoundQueue()
								.get(0) + ".wav");
						Uri uri = Uri.parse(file.getPath());
						d = MediaPlayer.create(context, uri);
					} else if (helper.state.getSoundQueue().get(0).getClass()
							.toString()
							.equals(Integer.class.toString())) {
						int id = (int) helper.state.getSoundQueue().get(0);
						d = MediaPlayer.create(context, id);
					}
					d.start();
					dur = d.getDuration();
					Handler h = new Handler();
					h.postDelayed(new PlaybackCleanup(this, d), dur);
					d.setOnCompletionListener(new PlaybackCompletionListener(this));
				} catch (Exception e) {
					e.printStackTrace();
					helper.state.setPlaying(false);
					helper.playNextSound(context);
				}
				helper.state.getSoundQueue().remove(0);
			}
		}
	}

	SoundQueuePlayer(AppHelper helper, Context context) {
		this.helper = helper;
		this.context = context;
	}
}
