/*
 * Loads each named asset into one shared SoundPool of up to twenty streams and returns a Sound
 * that plays it. The constructor makes the hardware volume keys control the music stream.
 */
package androidgame;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import framework.Audio;
import framework.Sound;

import java.io.IOException;

/**
 * Short sounds from assets/ in one SoundPool.
 */
class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    AndroidAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
    }

    @Override
    public Sound newSound(String fileName) {
        // The try block closes the descriptor when it ends. A missing or unreadable asset becomes
        // an unchecked exception that names the file.
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            int soundId = soundPool.load(descriptor, 0);
            // The returned Sound uses the same left and right volume, priority 0, no looping and
            // normal playback rate.
            return volume -> soundPool.play(soundId, volume, volume, 0, 0, 1);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
