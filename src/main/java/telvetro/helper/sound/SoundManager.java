/*
 * Wraps a SoundPool of up to 16 music-stream sounds together with the music stream volume.
 * setVolume and setBalance together derive the left and right gains that play uses, and setSpeed
 * clamps the playback rate that play passes on.
 */
package telvetro.helper.sound;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundManager {

	private final String TAG = getClass().getSimpleName();

	private Context ctx;
	private AudioManager audioManager;
	private SoundPool sndPool;
	private int masterVolume;
	private float rate = 1.0f;
	private float volume = 1.0f;
	private float leftVolume = 1.0f;
	private float rightVolume = 1.0f;
	private float balance = 0.5f;

	public SoundManager(Context c) {
		ctx = c;
		audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		sndPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		// Read once here; getMasterVolume returns this cached value, which only setMasterVolume
		// updates.
		masterVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public int load(int sound_id) {
		return sndPool.load(ctx, sound_id, 0);
	}

	public void play(int soundId) {
		sndPool.play(soundId, leftVolume, rightVolume, 0, 0, rate);
	}

	public void setMasterVolume(int vol) {
		masterVolume = vol;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, masterVolume, AudioManager.FLAG_PLAY_SOUND);
	}

	public int getMaxMasterVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public int getMasterVolume() {
		return masterVolume;
	}

	public void setVolume(float vol) {
		volume = vol;
		// Balance 1 is the center. Below 1 the right side is scaled, e.g. the default 0.5 with
		// volume 1 gives left 1, right 0.5; above 1 the left side is scaled, e.g. 1.5 gives left
		// 0.5, right 1.
		if (balance < 1.0f) {
			leftVolume = volume;
			rightVolume = volume * balance;
		} else {
			rightVolume = volume;
			leftVolume = volume * (2 - balance);
		}
	}

	public void setSpeed(float speed) {
		rate = speed;
		if (rate < 0.01f)
			rate = 0.01f;
		if (rate > 2.0f)
			rate = 2.0f;
	}

	public void setBalance(float balVal) {
		balance = balVal;
		setVolume(volume);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public String getOutputSampleRate() {
		String sampleRate = "";
		// Below API 17 the property is not queried and the initial value is returned.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			sampleRate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
		}
		return sampleRate;
	}

	public void release() {
		sndPool.release();
	}
}
