package myApp;

import unnamed.MenuScreen;

/**
 * The main menu. Choices are matched by the prefix of their label, so the order of the checks only
 * matters for shared prefixes.
 */
final class MainMenu extends MenuScreen {

    // canvas
    private final GameCanvas canvas3;
    // control key names
    private final String[]   controlNames;

    MainMenu(final GameCanvas i, final String n, final String[] s, final String[] c) {
        super(n, s);
        // save
        canvas3 = i;
        controlNames = c;
    }

    public final void onSelect(final String n) {

        if (n.startsWith("exit")) {
            // exit
            midlet.exit();
            return;
        }

        // controls config
        if (n.startsWith("controls config")) {
            // show the controls config screen
            ControlsScreen cs = new ControlsScreen(this);
            cs.setKeyNames(controlNames);
            return;
        }

        // help
        if (n.startsWith("help")) {
            // show the help screen
            new HelpScreen(this, canvas3.helpText).show();
            return;
        }

        // about
        if (n.startsWith("about")) {
            // show the about screen
            new AboutScreen(this, canvas3.aboutText).show();
            return;
        }

        // play game
        if (n.startsWith("play")) {

            // show the new game
            NewGame ng = new NewGame(this);
            // The board is shown here; the canvas has no board until something assigns its board
            // field.
            ng.show();
            return;
        }

    }

    static GameCanvas getCanvas(MainMenu g) {
        return g.canvas3;
    }
}
