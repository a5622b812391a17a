/*
 * Message screen that shows the game-over text. Dismissing it returns to the main menu through the
 * shared canvas.
 */
package myApp;

import unnamed.GameBase;
import unnamed.MessageScreen;

final class GameOverAlert extends MessageScreen {
    GameOverAlert(final SnakeBoard board, final String s) {
        super(s);
    }

    public final void onDismiss() {

        // back to the main menu
        GameBase.canvas.mainMenu.show();

    }
}
