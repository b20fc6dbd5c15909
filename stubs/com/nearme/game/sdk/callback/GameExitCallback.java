/* Stand-in for the game center SDK (no game center here). */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
