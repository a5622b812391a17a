package myApp;

import unnamed.MenuScreen;

/**
 * The main menu. Choices are matched by the prefix of their label, so the order of the checks only
 * matters for shared prefixes.
 */
final class MainMenu extends MenuScreen {

    // canvas
    private final GameCanvas gameCanvas;
    // control key names
    private final String[]   controlNames;

    MainMenu(final GameCanvas gameCanvas, final String title, final String[] items, final String[] controlNames) {
        super(title, items);
        // save
        this.gameCanvas = gameCanvas;
        this.controlNames = controlNames;
    }

    public final void onSelect(final String item) {

        if (item.startsWith("exit")) {
            // exit
            midlet.exit();
            return;
        }

        // controls config
        if (item.startsWith("controls config")) {
            // show the controls config screen
            ControlsScreen cs = new ControlsScreen(this);
            cs.setKeyNames(controlNames);
            return;
        }

        // help
        if (item.startsWith("help")) {
            // show the help screen
            new HelpScreen(this, gameCanvas.helpText).show();
            return;
        }

        // about
        if (item.startsWith("about")) {
            // show the about screen
            new AboutScreen(this, gameCanvas.aboutText).show();
            return;
        }

        // play game
        if (item.startsWith("play")) {

            // show the new game
            NewGame ng = new NewGame(this);
            // The board is shown here; the canvas has no board until something assigns its board
            // field.
            ng.show();
            return;
        }

    }

    static GameCanvas getCanvas(MainMenu g) {
        return g.gameCanvas;
    }
}
