/*
 * Message screen for the score text after exiting from pause. Dismissing it shows the main menu.
 */
package myApp;

import unnamed.GameBase;
import unnamed.MessageScreen;

final class ScoreAlert extends MessageScreen {
    ScoreAlert(final PauseMenu p, final String s) {
        super(s);
    }

    public final void onDismiss() {

        // back to the main menu
        GameBase.canvas.mainMenu.show();

    }
}
