/*
 * Key configuration screen built by the canvas at startup. Finishing a choice and restarting both
 * show the main menu.
 */
package myApp;

import unnamed.KeyConfigScreen;

final class ReturnToMenuScreen extends KeyConfigScreen {

    private final GameCanvas gameCanvas;

    ReturnToMenuScreen(final GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }

    public final void onChoiceDone() {
        gameCanvas.mainMenu.show();
    }

    public final void onRestart() {
        gameCanvas.mainMenu.show();
    }
}
