/*
 * Holds two independent 16-entry rings. spawn writes animations at spawnIndex and update advances
 * them; enqueue writes ids and positions at queueTail and dequeue clears them at head. spawn and
 * enqueue wrap from 15 to 0 and overwrite whatever entry is there. reset must run first so that
 * sprite and queue ids start at -1 rather than 0.
 */
package com.veldario.CeramicDestroyer.board;

import com.rabbit.gbd.b_2;

public final class EffectQueue {
   /**
    * The trailing -1 is a sentinel: an animation steps through the 15 frame ids and is freed when
    * its index reaches position 15.
    */
   private static final int[] FRAMES = new int[]{36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, -1};
   public int head;
   private boolean[] active;
   public int count;
   public int[] frameIndex;
   public int[] queueIds;
   private int spawnIndex;
   public float[] ys;
   public float[] xs;
   public int[] queueXs;
   public int[] frameTimers;
   private int queueTail;
   public int[] queueYs;
   public int[] spriteIds;

   public EffectQueue() {
      this.spriteIds = new int[16];
      this.xs = new float[16];
      this.ys = new float[16];
      this.frameIndex = new int[16];
      this.frameTimers = new int[16];
      this.queueIds = new int[16];
      this.queueXs = new int[16];
      this.queueYs = new int[16];
      this.active = new boolean[16];
   }

   public final void reset() {
      for(int index = 0; index < 16; ++index) {
         this.spriteIds[index] = -1;
         this.active[index] = false;
      }

      for(int index = 0; index < 16; ++index) {
         this.queueIds[index] = -1;
      }

      this.spawnIndex = 0;
      this.queueTail = 0;
      this.count = 0;
      this.head = 0;
   }

   // Advances each animation one frame every 40 ms
   public final void update(float delta) {
      for(int index = 0; index < 16; ++index) {
         if(this.spriteIds[index] != -1) {
            b_2.f.a(FRAMES[this.frameIndex[index]], this.xs[index], this.ys[index], 3);
            // frameTimers is int, so each sum is truncated; at delta 0.0166 it goes 16, 32, 48,
            // and the frame advances on the third call because 48 > 40.
            this.frameTimers[index] += delta * 1000.0F;
            if(this.frameTimers[index] > 40) {
               this.frameTimers[index] = 0;
               this.frameIndex[index] += 1;
               if(FRAMES[this.frameIndex[index]] == -1) {
                  this.spriteIds[index] = -1;
                  this.active[index] = false;
               }
            }
         }
      }

   }

   public final void spawn(int spriteId, float x, float y) {
      this.spriteIds[this.spawnIndex] = spriteId;
      this.xs[this.spawnIndex] = x;
      this.ys[this.spawnIndex] = y;
      this.frameIndex[this.spawnIndex] = 0;
      this.frameTimers[this.spawnIndex] = 0;
      ++this.spawnIndex;
      if(this.spawnIndex == 16) {
         this.spawnIndex = 0;
      }

   }

   public final void enqueue(int id, int x, int y) {
      this.queueIds[this.queueTail] = id;
      this.queueXs[this.queueTail] = x;
      this.queueYs[this.queueTail] = y;
      ++this.queueTail;
      if(this.queueTail == 16) {
         this.queueTail = 0;
      }

   }

   /**
    * Marks the entry at head as -1 and advances head, wrapping from 15 to 0, and does not check
    * whether anything was enqueued.
    */
   public final void dequeue() {
      this.queueIds[this.head] = -1;
      ++this.head;
      if(this.head == 16) {
         this.head = 0;
      }

      this.count = 0;
   }
}
