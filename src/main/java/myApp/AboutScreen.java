/*
 * Message screen that shows the about text. Dismissing it returns to the main menu through the
 * canvas held by the menu.
 */
package myApp;

import unnamed.MessageScreen;

final class AboutScreen extends MessageScreen {

    private final MainMenu menu;

    AboutScreen(final MainMenu m, final String s) {
        super(s);

        menu = m;
    }

    public final void onDismiss() {

        // back to the main menu
        MainMenu.getCanvas(menu).mainMenu.show();
    }
}
