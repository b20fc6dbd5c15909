package com.nearme.game.sdk.callback;

/** Stand-in for the game center SDK (no game center here). */
public interface GameExitCallback {
    void exitGame();
}
