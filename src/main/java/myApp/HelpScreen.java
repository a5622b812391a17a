/*
 * Message screen that shows the help text. Dismissing it returns to the main menu through the
 * canvas held by the menu.
 */
package myApp;

import unnamed.MessageScreen;

final class HelpScreen extends MessageScreen {

    private final MainMenu menu;

    HelpScreen(final MainMenu m, final String s) {
        super(s);

        menu = m;
    }

    public final void onDismiss() {

        // back to the main menu
        MainMenu.getCanvas(menu).mainMenu.show();
    }
}
