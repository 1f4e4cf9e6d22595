/*
 * Keeps global on/off flags for music and sound effects, both on at start, and plays assets looked
 * up through Main.Asset() only while the matching flag is on. Turning music on or off starts or
 * stops the theme track at once. A null lookup is skipped silently.
 */
package com.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.calrevex.Main;

public class SoundUtil {
    private static boolean isMusic = true;
    private static boolean isSound = true;

    public static boolean isSound() {
        return isSound;
    }

    public static boolean isMusic() {
        return isMusic;
    }

    public static void setSound(boolean s) {
        isSound = s;
    }

    public static void setMusic(boolean m) {
        isMusic = m;
        // Only the theme track is started or stopped here; any other music keeps its state.
        Music music = Main.Asset().getMusic(eSounds.MUSICTHEME_19);
        if(isMusic && music!=null){
            music.setLooping(true);
            music.play();
        } else if(music!=null){
            music.stop();
        }
    }

    public static void playSound(String sound_id) {
        Sound sound = Main.Asset().getSound(sound_id);
        // Each effect plays once and its id is logged.
        if (isSound && sound!=null) {
            sound.play();
            Gdx.app.log(SoundUtil.class.getName(),sound_id);
        }
    }

    public static void playMusic(String sound_id) {
        Music music = Main.Asset().getMusic(sound_id);
        // The track loops until it is stopped; other playing music is not stopped.
        if (isMusic && music!=null) {
            music.setLooping(true);
            music.play();
        }
    }
}
