/*
 * Saves and restores progress held in GameState's static fields as one fixed-size byte buffer in
 * the file ShatterCeramicsData.ini, through a SaveStorage. load first resets every field it covers
 * to defaults. It then copies the file's bytes back or, when the reader cannot be opened, writes a
 * new file holding those defaults. Both write paths call packState right before writeBytes, so
 * what is written matches GameState at that moment. Each single value and star count keeps only
 * its low 8 bits in the file.
 */
package com.veldario.CeramicDestroyer;

import android.content.Context;

import com.rabbit.gbd.b_2;
import com.veldario.CeramicDestroyer.board.GameState;
import com.veldario.CeramicDestroyer.board.SaveStorage;

/**
 * Fixed 1011-byte layout. Bytes 0-5 are single values, 6-9 are stage stars, 10-209 are level
 * stars, and 210-1009 are the 200 level best scores as little-endian ints.
 */
public final class Storage {
    /**
     * Shared instance. The constructor is still public, and each object keeps its own buffer and
     * SaveStorage.
     */
    public static final Storage instance = new Storage();
    private final String fileName;
    private final int offsetP;
    private final int offsetQ;
    private final int offsetR;
    private final int offsetS;
    private final int offsetT;
    private final int offsetU;
    private final int offsetV;
    private final int offsetWaves;
    private final int offsetFloats;
    private final int lastOffset;
    private final int bufferSize;
    /**
     * Reused for every read and write. packState overwrites bytes 0 to 1009 each time.
     */
    private byte[] buffer;
    private SaveStorage storage;

    public Storage() {
        this.fileName = "ShatterCeramicsData.ini";
        this.offsetP = 0;
        this.offsetQ = 1;
        this.offsetR = 2;
        this.offsetS = 3;
        this.offsetT = 4;
        this.offsetU = 5;
        this.offsetV = 6;
        this.offsetWaves = 10;
        this.offsetFloats = 210;
        this.lastOffset = 1010;
        this.bufferSize = 1011;
        this.buffer = new byte[1011];
        this.storage = new SaveStorage();
    }

    /**
     * Copies GameState into buffer following the class layout. The (byte) casts keep the low 8
     * bits, so a value above 255 wraps; for example, 300 is stored as 44.
     */
    private void packState() {
        int i;
        this.buffer[0] = (byte) GameState.stage;
        this.buffer[1] = (byte) GameState.musicOn;
        this.buffer[2] = (byte) GameState.ammo;
        this.buffer[3] = (byte) GameState.lastOpenLevel;
        this.buffer[4] = (byte) GameState.soundOn;
        this.buffer[5] = (byte) GameState.coins;
        for (i = 0; i < 4; ++i) {
            this.buffer[i + 6] = (byte) GameState.stageStars[i];
        }
        for (i = 0; i < 200; ++i) {
            this.buffer[i + 10] = (byte) GameState.levelStars[i];
            // Best score i takes bytes 210+4i to 213+4i, lowest byte first: 1000 (0x3E8) is stored
            // as 232, 3, 0, 0.
            this.buffer[(i * 4 + 210) + 0] = (byte) ((GameState.levelBestScores[i] >> 0) & 255);
            this.buffer[(i * 4 + 210) + 1] = (byte) ((GameState.levelBestScores[i] >> 8) & 255);
            this.buffer[(i * 4 + 210) + 2] = (byte) ((GameState.levelBestScores[i] >> 16) & 255);
            this.buffer[(i * 4 + 210) + 3] = (byte) ((GameState.levelBestScores[i] >> 24) & 255);
        }
    }

    public final void load() {
        SaveStorage storage;
        Context context;
        int k;
        context = (Context) b_2.a;
        storage = this.storage;
        // Defaults are set before anything is read. They stay in place when no file exists, and
        // they are what packState writes into the new file.
        GameState.stage = 0;
        GameState.musicOn = 1;
        GameState.ammo = 1;
        GameState.lastOpenLevel = 0;
        GameState.soundOn = 0;
        GameState.coins = 0;
        for (int i = 0; i < 200; ++i) {
            GameState.levelStars[i] = 0;
            GameState.levelBestScores[i] = 0;
        }
        for (int i = 0; i < 4; ++i) {
            GameState.stageStars[i] = 0;
        }
        if (!storage.openReader(context, this.fileName)) {
            storage.openWriter(context, this.fileName);
            this.packState();
            storage.writeBytes(this.buffer);
            storage.closeWriter();
            return;
        }
        SaveStorage.readBytes(this.buffer);
        GameState.stage = this.buffer[0];
        GameState.musicOn = this.buffer[1];
        GameState.ammo = this.buffer[2];
        // lastOpenLevel is masked to 0..255. The other single values come back sign-extended, so a
        // saved 200 reads back as -56.
        GameState.lastOpenLevel = this.buffer[3] & 255;
        GameState.soundOn = this.buffer[4];
        GameState.coins = this.buffer[5];
        for (k = 0; k < 4; ++k) {
            GameState.stageStars[k] = this.buffer[k + 6];
        }
        for (k = 0; k < 200; ++k) {
            GameState.levelStars[k] = this.buffer[k + 10];
            // Each byte is masked after shifting so its sign extension does not spill into higher
            // bits. Stored 232, 3, 0, 0 read back as -24, 3, 0, 0, and the masks rebuild 232 | 768
            // = 1000.
            GameState.levelBestScores[k] = ((this.buffer[(k * 4 + 210) + 0] & 255) | ((this.buffer[(k * 4 + 210) + 1] << 8) & 65280)) | (((this.buffer[(k * 4 + 210) + 2] << 16) & 16711680) | ((this.buffer[(k * 4 + 210) + 3] << 24) & -16777216));
        }
        storage.closeReader();
    }

    public final void save() {
        Context context = (Context) b_2.a;
        SaveStorage storage = this.storage;
        // When the writer fails to open, nothing is written and the caller is not told.
        if (storage.openWriter(context, this.fileName)) {
            this.packState();
            storage.writeBytes(this.buffer);
            storage.closeWriter();
        }
    }
}
