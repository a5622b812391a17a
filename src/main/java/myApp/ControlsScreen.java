/*
 * Key configuration screen opened from the main menu. Both finishing a choice and restarting
 * return to that main menu.
 */
package myApp;

import unnamed.KeyConfigScreen;

final class ControlsScreen extends KeyConfigScreen {

    private final MainMenu menu;

    ControlsScreen(final MainMenu m) {
        menu = m;
    }

    public final void onChoiceDone() {
        MainMenu.getCanvas(menu).mainMenu.show();
    }

    public final void onRestart() {
        // back to the main menu
        MainMenu.getCanvas(menu).mainMenu.show();
    }
}
