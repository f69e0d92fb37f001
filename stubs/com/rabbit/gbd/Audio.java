// Stand-in for the engine's sound player: plays nothing, records the music playing and the
// sounds played.
package com.rabbit.gbd;

import java.util.ArrayList;
import java.util.List;

public final class Audio {
    /** The music playing, null when none. */
    public String music;
    public final List<Integer> sounds = new ArrayList<>();

    public void loadSounds(String path) {
    }

    public void playSound(int channel, int soundId) {
        sounds.add(soundId);
    }

    public void a(int channel, int soundId) {
        playSound(channel, soundId);
    }

    public void playMusic(String path) {
        music = path;
    }

    public void stopMusic() {
        music = null;
    }
}
