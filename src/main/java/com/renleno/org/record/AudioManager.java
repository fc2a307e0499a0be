/*
 * Records microphone audio to an AAC/MPEG-4 file and plays local or remote audio. The current
 * recorder and player are held in static fields; startRecord and startPlay each stop the previous
 * one first. Playback prepares asynchronously, starts once prepared, and calls the listener once
 * at the end. onError returns false, so errors also go through the completion path. A callback
 * from a replaced or stopped player is spotted because it no longer equals sPlayer.
 */
package com.renleno.org.record;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 录音（AAC，m4a）与播放，同一时间只有一个录音、一个播放
 */
public class AudioManager {

    private static final String TAG = "AudioManager";

    /**
     * Null when idle; set only after the recorder has actually started.
     */
    private static MediaRecorder sRecorder;
    private static MediaPlayer sPlayer;

    private AudioManager() {
    }

    /**
     * 播放完成（或播放出错）时回调
     */
    public interface OnPlayerComplete {
        void complete();
    }

    public static void startRecord(String path) {
        // Stops and releases any recording already running before a new recorder claims the
        // microphone.
        stopRecord();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // Assigned only on success; on failure the recorder is released and sRecorder stays
            // null from the stopRecord above.
            sRecorder = recorder;
        } catch (Exception e) {
            Log.e(TAG, "record failed", e);
            recorder.release();
        }
    }

    public static void stopRecord() {
        if (sRecorder == null) {
            return;
        }
        try {
            sRecorder.stop();
        } catch (Exception e) {
            // 录音时间过短时 stop 会抛出异常
            Log.e(TAG, "stop record failed", e);
        }
        // Runs even when stop threw, so the recorder is released either way.
        sRecorder.release();
        sRecorder = null;
    }

    /**
     * 播放本地文件或网络地址；之前的播放会先停止
     */
    public static void startPlay(String path, final OnPlayerComplete listener) {
        stopPlay();
        // A new player per call; the earlier one was already released by stopPlay.
        final MediaPlayer player = new MediaPlayer();
        // Set before the listeners are attached so the completion check can compare against it.
        sPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback only after the asynchronous prepare finishes.
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 已被 stopPlay 或新的播放替换时不再回调
                if (sPlayer != mp) {
                    return;
                }
                // Releases a player that ended normally, or after an error (through onError
                // returning false), and clears the field before notifying.
                mp.release();
                sPlayer = null;
                if (listener != null) {
                    listener.complete();
                }
            }
        });
        // 返回 false 使出错后也走完成回调
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error:" + what + "," + extra);
                return false;
            }
        });
        try {
            player.setDataSource(path);
            // Returns at once; preparation errors arrive later through onError and then
            // onCompletion.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play failed", e);
            // setDataSource or prepareAsync failed, so no callback will come from this player; it
            // is released here.
            player.release();
            sPlayer = null;
            if (listener != null) {
                // 调用方在 startPlay 返回后才记下播放状态，所以延后回调
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.complete();
                    }
                });
            }
        }
    }

    public static void stopPlay() {
        if (sPlayer == null) {
            return;
        }
        // The field is cleared before stop, so a late onCompletion from this player sees sPlayer
        // != mp and skips the listener.
        MediaPlayer player = sPlayer;
        sPlayer = null;
        try {
            // stop can throw in some player states; the error is logged and the player is still
            // released.
            player.stop();
        } catch (Exception e) {
            Log.e(TAG, "stop play failed", e);
        }
        player.release();
    }
}
