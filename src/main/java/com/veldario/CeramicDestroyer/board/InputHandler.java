/*
 * Contract for an object that takes Android touch and key events and a repeated update with the
 * elapsed time.
 */
package com.veldario.CeramicDestroyer.board;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface InputHandler {

    public boolean onTouch(MotionEvent event);

    public boolean onKeyDown(int keyCode, KeyEvent event);

    public boolean onKeyUp(int keyCode, KeyEvent event);

    public void update(float deltaTime);
}
