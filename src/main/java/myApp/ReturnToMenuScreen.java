package myApp;

import unnamed.KeyConfigScreen;

/**
 * The key config screen built at startup; it returns to the canvas's main menu either way.
 */
final class ReturnToMenuScreen extends KeyConfigScreen {

    private final GameCanvas canvas2;

    ReturnToMenuScreen(final GameCanvas i) {
        canvas2 = i;
    }

    public final void onChoiceDone() {
        canvas2.mainMenu.show();
    }

    public final void onRestart() {
        canvas2.mainMenu.show();
    }
}
