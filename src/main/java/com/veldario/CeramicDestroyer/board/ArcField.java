/*
 * Keeps up to 20 balls placed on the play field, the arcs that join nearby balls, and a fan of
 * three shots. launchShots sends the shots out. updateShots moves each shot in four substeps per
 * frame and bounces it off the left, right and top edges while signalling edgeFlash. It retires a
 * shot below GameState.hudBaseY or when its life runs out, and turns it into a ball where its
 * image meets the tile map. Every change to the ball set ends in rebuildArcs, which recomputes all
 * arcs from scratch, and onTap removes balls near the tap and reports them to the EffectQueue.
 * loadLevel supplies the tile map that updateShots reads, so it has to run before shots are
 * updated.
 */
package com.veldario.CeramicDestroyer.board;

import com.veldario.CeramicDestroyer.level.SlotLayouts;
import com.rabbit.gbd.b_2;
import com.rabbit.gbd.graphics.f;

public final class ArcField {
    /**
     * Indexed by ball type and by shotFrame, so the valid types are 0 to 2.
     */
    private static final int[] BALL_SPRITES = {3, 4, 5};
    /**
     * One frame list per ball type. Each runs up and back down and ends in -1, which updateBalls
     * treats as the end of the sequence.
     */
    private static final int[][] BALL_ANIM = {{246, 247, 248, 249, 248, 247, 246, -1}, {250, 251, 252, 253, 252, 251, 250, -1}, {254, 255, 256, 257, 256, 255, 254, -1}};
    private static final int MAX_BALLS = 20;
    private static final int MAX_ARCS = 225;
    private static final int MAX_SHOTS = 3;

    /**
     * Shot state lives in parallel arrays indexed 0 to 2. shotLife counts down from 4, and
     * shotFrame is both the sprite index and the type of the ball a hit creates.
     */
    private boolean[] shotActive = new boolean[MAX_SHOTS];
    private float[] shotX = new float[MAX_SHOTS];
    private float[] shotY = new float[MAX_SHOTS];
    private float[] shotVx = new float[MAX_SHOTS];
    private float[] shotVy = new float[MAX_SHOTS];
    private int[] shotFrame = new int[MAX_SHOTS];
    private float[] shotLife = new float[MAX_SHOTS];
    /**
     * -1 marks a free ball slot. Any other value is a type index into BALL_SPRITES and BALL_ANIM.
     */
    private int[] ballType = new int[MAX_BALLS];
    private float[] ballX = new float[MAX_BALLS];
    private float[] ballY = new float[MAX_BALLS];
    private boolean[] ballAnimating = new boolean[MAX_BALLS];
    private float[] ballTimer = new float[MAX_BALLS];
    private int[] ballFrame = new int[MAX_BALLS];
    /**
     * In arc slots, -1 is free and 1 is in use. 20 balls give at most 190 pairs, so the 225 slots
     * never run out.
     */
    private int[] arcActive = new int[MAX_ARCS];
    private float[] arcAngle = new float[MAX_ARCS];
    private float[] arcScale = new float[MAX_ARCS];
    private int[] arcX = new int[MAX_ARCS];
    private int[] arcY = new int[MAX_ARCS];
    private int[] arcEndX = new int[MAX_ARCS];
    private int[] arcEndY = new int[MAX_ARCS];
    /**
     * Each spark starts at its arc start. sparkDir 0 moves it toward the arc end, and 1 moves it
     * back toward the start.
     */
    private float[] sparkX = new float[MAX_ARCS];
    private float[] sparkY = new float[MAX_ARCS];
    private int[] sparkDir = new int[MAX_ARCS];
    private float[] sparkDx = new float[MAX_ARCS];
    private float[] sparkDy = new float[MAX_ARCS];
    private f smallBombImage = new f(b_2.c.a("image//smallbomb1.png"));
    private EffectQueue listener;
    private FlashIndicators edgeFlash;
    private f tileMap;
    private SparkEmitter smoke = new SparkEmitter();
    private float dist;

    public ArcField(EffectQueue listener, FlashIndicators edgeFlash) {
        this.listener = listener;
        this.edgeFlash = edgeFlash;
    }

    /**
     * The ball takes the first free slot. If all 20 slots are taken, the ball is dropped.
     */
    private void addBall(int type, float x, float y) {
        int i;
        for (i = 0; i < MAX_BALLS && ballType[i] != -1; ++i) ;
        if (i == MAX_BALLS) {
            return;
        }
        ballType[i] = type;
        this.ballX[i] = x;
        this.ballY[i] = y;
        this.rebuildArcs();
    }

    private boolean isBallActive(int i) {
        return this.ballType[i] != -1;
    }

    // Links every pair of balls that are close enough with an arc and a travelling spark.
    private void rebuildArcs() {
        int a, b;
        for (a = 0; a < MAX_ARCS; ++a) {
            this.arcActive[a] = -1;
        }
        // Two balls are linked only when 6 < distance < 101.504, so overlapping or far-apart pairs
        // get no arc.
        for (a = 0; a < 19; ++a) {
            for (b = a + 1; b < 20; ++b) {
                if (this.ballType[a] != -1) {
                    if (this.ballType[b] != -1) {
                        float ax = this.ballX[a];
                        float ay = this.ballY[a];
                        float bx = this.ballX[b];
                        float by = this.ballY[b];
                        this.dist = (float) Math.sqrt(((ax - bx) * (ax - bx)) + ((ay - by) * (ay - by)));
                        if (this.dist < 101.504f) {
                            if (this.dist > 6.0f) {
                                int i;
                                // This finds the first free slot, which always exists by the
                                // 190-pair bound.
                                for (i = 0; i < MAX_ARCS && this.arcActive[i] != -1; ++i) ;
                                // The angle is in degrees, taken from atan2(ax - bx, ay - by). For
                                // a = (100, 100) and b = (100, 40), atan2(0, 60) = 0, so the angle
                                // is 180, dist is 60 and arcScale is 60 / 104, about 0.58.
                                this.arcAngle[i] = 180.0f - (float) (180.0 / (Math.PI / Math.atan2(ax - bx, ay - by)));
                                this.arcScale[i] = this.dist / 104.0f;
                                this.arcX[i] = (int) ax;
                                this.arcY[i] = (int) ay;
                                this.arcActive[i] = 1;
                                this.arcEndX[i] = (int) bx;
                                this.arcEndY[i] = (int) by;
                                this.sparkX[i] = (float) this.arcX[i];
                                this.sparkY[i] = (float) this.arcY[i];
                                this.sparkDir[i] = 0;
                                // radians works back to atan2(ax - bx, ay - by), so sparkDx and
                                // sparkDy are 60 times the unit vector from b to a. Subtracting
                                // them moves the spark toward b at 60 per unit of delta. In the
                                // example above, sparkDx = 0 and sparkDy = 60, so y falls from 100
                                // toward 40.
                                double radians = (180.0f - this.arcAngle[i]) / 180.0f * Math.PI;
                                this.sparkDx[i] = (float) (60.0 * Math.sin(radians));
                                this.sparkDy[i] = (float) (60.0 * Math.cos(radians));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes each active arc and its spark to b_2.f.a, then moves the spark, so the position
     * passed is the one from before this frame's move. The spark turns around when
     * com.rabbit.gbd.graphics.g2d.g.a returns true for its position against the end it is heading
     * for.
     */
    public final void updateArcs(float delta) {
        for (int i = 0; i < MAX_ARCS; ++i) {
            if (this.arcActive[i] != -1) {
                b_2.f.a(6, this.arcX[i], this.arcY[i], 2, 1.0f, 1.0f, this.arcScale[i], this.arcAngle[i], false);
                b_2.f.a(7, this.sparkX[i], this.sparkY[i], 2);
                if (this.sparkDir[i] == 0) {
                    this.sparkX[i] -= this.sparkDx[i] * delta;
                    this.sparkY[i] -= this.sparkDy[i] * delta;
                    if (com.rabbit.gbd.graphics.g2d.g.a((int) this.sparkX[i], (int) this.sparkY[i], 1, 1, 1, 1, 3, this.arcEndX[i], this.arcEndY[i])) {
                        this.sparkDir[i] = 1;
                    }
                } else {
                    this.sparkX[i] += this.sparkDx[i] * delta;
                    this.sparkY[i] += this.sparkDy[i] * delta;
                    if (com.rabbit.gbd.graphics.g2d.g.a((int) this.sparkX[i], (int) this.sparkY[i], 1, 1, 1, 1, 3, this.arcX[i], this.arcY[i])) {
                        this.sparkDir[i] = 0;
                    }
                }
            }
        }
    }

    /**
     * Every active ball within 101.504 of the tap is reported to listener and freed, first with
     * float coordinates to spawn and then truncated to int for enqueue. One tap can take several
     * balls, and arcs are rebuilt once after the loop.
     */
    public final void onTap(float tx, float ty) {
        for (int i = 0; i < MAX_BALLS; ++i) {
            if (this.isBallActive(i)) {
                this.dist = (float) Math.sqrt(((tx - this.ballX[i]) * (tx - this.ballX[i])) + ((ty - this.ballY[i]) * (ty - this.ballY[i])));
                if (this.dist < 101.504f) {
                    this.listener.spawn(this.ballType[i], this.ballX[i], this.ballY[i]);
                    this.listener.enqueue(this.ballType[i], (int) this.ballX[i], (int) this.ballY[i]);
                    this.ballType[i] = -1;
                }
            }
        }
        this.rebuildArcs();
    }

    /**
     * Sets three velocities of magnitude 300, with x from sin and y from cos of the angle, so
     * angle 0 heads toward +y. The side shots are offset 0.5246459596672425 radians to either
     * side. All three restart at the start point with shotLife 4 and shotFrame 2, even if still in
     * flight.
     */
    public final void launchShots(float angle, float startX, float startY) {
        this.shotVx[0] = (float) (300.0 * Math.sin((double) angle));
        this.shotVy[0] = (float) (300.0 * Math.cos((double) angle));
        this.shotVx[1] = (float) (300.0 * Math.sin((double) (angle - 0.5246459596672425)));
        this.shotVy[1] = (float) (300.0 * Math.cos((double) (angle - 0.5246459596672425)));
        this.shotVx[2] = (float) (300.0 * Math.sin((double) (angle + 0.5246459596672425)));
        this.shotVy[2] = (float) (300.0 * Math.cos((double) (angle + 0.5246459596672425)));
        for (int i = 0; i < MAX_SHOTS; ++i) {
            this.shotActive[i] = true;
            this.shotX[i] = startX;
            this.shotY[i] = startY;
            this.shotFrame[i] = 2;
            this.shotLife[i] = 4.0f;
        }
    }

    /**
     * This clears shots and balls, then places the layout for GameState.currentLevel. The layout
     * rows end at a row whose first value is -1, and they must fit in MAX_BALLS.
     */
    public final void loadLevel(f tileMap) {
        int i;
        for (i = 0; i < MAX_SHOTS; ++i) {
            this.shotActive[i] = false;
        }
        for (i = 0; i < MAX_BALLS; ++i) {
            this.ballType[i] = -1;
            this.ballAnimating[i] = false;
            this.ballTimer[i] = 0.0f;
            this.ballFrame[i] = 0;
        }
        this.tileMap = tileMap;
        // Each layout row is {type, x, y}, and rows are copied into ball slots 0 onward.
        for (i = 0; SlotLayouts.ballLayouts[GameState.currentLevel][i][0] != -1; ++i) {
            this.ballType[i] = SlotLayouts.ballLayouts[GameState.currentLevel][i][0];
            this.ballX[i] = (float) SlotLayouts.ballLayouts[GameState.currentLevel][i][1];
            this.ballY[i] = (float) SlotLayouts.ballLayouts[GameState.currentLevel][i][2];
        }
        this.rebuildArcs();
        this.smoke.reset();
    }

    public final boolean hasNoShots() {
        for (int i = 0; i < MAX_SHOTS; ++i) {
            if (this.shotActive[i]) {
                return false;
            }
        }
        return true;
    }

    public final void drawShots() {
        float life;
        float scale;
        for (int i = 0; i < MAX_SHOTS; ++i) {
            if (this.shotActive[i]) {
                // The two branches differ only in the fifth argument: shotLife when it is under 1,
                // else 1. That value never exceeds 1 and falls to 0 over the last unit of life.
                if (this.shotLife[i] < 1.0f) {
                    life = this.shotLife[i];
                    scale = 1.1f;
                    b_2.f.a(BALL_SPRITES[this.shotFrame[i]], this.shotX[i], this.shotY[i], 2, life, scale, scale, 0.0f);
                } else {
                    life = 1.0f;
                    scale = 1.1f;
                    b_2.f.a(BALL_SPRITES[this.shotFrame[i]], this.shotX[i], this.shotY[i], 2, life, scale, scale, 0.0f);
                }
            }
        }
    }

    public final void updateBalls(float delta) {
        final float FRAME_DURATION = 0.12f;
        final int SPARK_TRIGGER_CHANCE = 3;
        
        for (int i = 0; i < MAX_BALLS; ++i) {
            if (isBallActive(i)) {
                // An animating ball steps one frame each time its timer passes 0.12. The timer
                // resets to 0, dropping the overshoot. With 7 frames before the -1, a cycle takes
                // seven steps, a little over 0.84 of delta, then returns to frame 0 and stops.
                if (ballAnimating[i]) {
                    ballTimer[i] += delta;
                    if (ballTimer[i] > FRAME_DURATION) {
                        ballTimer[i] = 0.0f;
                        int next = ballFrame[i] + 1;
                        ballFrame[i] = next;
                        if (BALL_ANIM[ballType[i]][next] == -1) {
                            ballFrame[i] = 0;
                            ballAnimating[i] = false;
                        }
                    }
                    b_2.f.a(BALL_ANIM[ballType[i]][ballFrame[i]], ballX[i], ballY[i], 3, 1.0f, 1.1f, 1.1f, 0.0f);
                    continue;
                }
                // An idle ball starts animating on a frame where com.rabbit.gbd.math.e.a(300)
                // returns 3.
                if (com.rabbit.gbd.math.e.a(300) == SPARK_TRIGGER_CHANCE) {
                    ballAnimating[i] = true;
                }
                b_2.f.a(BALL_SPRITES[ballType[i]], ballX[i], ballY[i], 3, 1.0f, 1.1f, 1.1f, 0.0f);
            }
        }
    }

    /**
     * Adds a ball of type 1. If all 20 slots are taken, it is dropped.
     */
    public final void spawnBall(float spawnX, float spawnY) {
        this.addBall(1, spawnX, spawnY);
    }

    public final void updateShots(float delta) {
        int adjX;
        int adjY;
        boolean hit;
        boolean active;
        int i = 0;
        int MAX_SUBSTEPS = 4;
        int SCREEN_RIGHT = 468;
        int SCREEN_LEFT = 12;
        int SCREEN_TOP = 12;
        while (i < MAX_SHOTS) {
            active = this.shotActive[i];
            if (active) {
                // smoke.emitTimed runs only while shotLife is at least 1, which is the first 3 of
                // the 4 units of life.
                hit = this.shotLife[i] >= 1.0f;
                if (hit) {
                    this.smoke.emitTimed((int) this.shotX[i], (int) this.shotY[i], delta, i);
                }
                // Once life drops below 0, the shot ends before it moves this frame.
                this.shotLife[i] -= delta;
                hit = this.shotLife[i] < 0.0f;
                if (hit) {
                    this.shotActive[i] = false;
                } else {
                    hit = false;
                    // A frame's move is split into four quarter steps, each followed by the edge
                    // and map tests. At speed 300 and delta 1/60, a full step of 5 becomes four
                    // steps of 1.25.
                    float dx = this.shotVx[i] * delta * 0.25f;
                    float dy = this.shotVy[i] * delta * 0.25f;
                    int step = 0;
                    while (step < MAX_SUBSTEPS) {
                        this.shotX[i] += dx;
                        this.shotY[i] += dy;
                        // Each bounce clamps to the edge and negates both the stored velocity and
                        // the remaining step, so later substeps move away from the edge. edgeFlash
                        // gets 2 for left, 1 for right and 0 for top.
                        if (this.shotX[i] <= (float) SCREEN_LEFT) {
                            this.shotX[i] = (float) SCREEN_LEFT;
                            this.shotVx[i] = -this.shotVx[i];
                            dx = -dx;
                            this.edgeFlash.trigger(2);
                        }
                        if (this.shotX[i] >= (float) SCREEN_RIGHT) {
                            this.shotX[i] = (float) SCREEN_RIGHT;
                            this.shotVx[i] = -this.shotVx[i];
                            dx = -dx;
                            this.edgeFlash.trigger(1);
                        }
                        if (this.shotY[i] <= (float) SCREEN_TOP) {
                            this.shotY[i] = (float) SCREEN_TOP;
                            this.shotVy[i] = -this.shotVy[i];
                            dy = -dy;
                            this.edgeFlash.trigger(0);
                        }
                        // The bottom is open: past GameState.hudBaseY the shot ends and is parked
                        // at -2000, -2000.
                        if (this.shotY[i] > GameState.hudBaseY) {
                            this.shotActive[i] = false;
                            this.shotX[i] = -2000.0f;
                            this.shotY[i] = -2000.0f;
                            break;
                        }
                        int width = this.smallBombImage.a();
                        int height = this.smallBombImage.b();
                        // Treats the shot position as the sprite centre and converts it to a
                        // top-left corner in tileMap coordinates, subtracting GameState.touchX and
                        // touchY and half of width and height.
                        adjX = (int) this.shotX[i] - GameState.touchX - (width >> 1);
                        adjY = (int) this.shotY[i] - GameState.touchY - (height >> 1);
                        // Pixel-exact test of the shot sprite against the tile map.
                        for (int px = 0; px < width; ++px) {
                            for (int py = 0; py < height; ++py) {
                                // Only pixels whose low byte is nonzero count. The shot sticks to
                                // the map where the map's low byte is at least
                                // GameState.ceramicThreshold.
                                if ((this.smallBombImage.a(px, py) & 255) == 0) continue;
                                if ((this.tileMap.a(adjX + px, adjY + py) & 255) < GameState.ceramicThreshold) continue;
                                this.shotActive[i] = false;
                                // A hit turns the shot into a ball of type shotFrame at its
                                // current position. The breaks below then leave the pixel and
                                // substep loops.
                                this.addBall(this.shotFrame[i], this.shotX[i], this.shotY[i]);
                                hit = true;
                                break;
                            }
                            if (hit) {
                                break;
                            }
                        }
                        if (hit) {
                            break;
                        }
                        ++step;
                    }
                }
            }
            ++i;
        }
    }

    public final void updateSmoke(float delta) {
        this.smoke.updateSmoke(delta);
    }
}
