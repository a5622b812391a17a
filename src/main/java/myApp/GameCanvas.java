package myApp;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import unnamed.FullScreenCanvas;
import unnamed.GameBase;
import unnamed.KeyConfigScreen;
import unnamed.MenuScreen;

/**
 * Sets up the GameBase statics, holds the menu texts and passes paint and input to the current
 * board.
 */
public final class GameCanvas extends FullScreenCanvas {
    public GameBase board;


    // data
    public String  gameName;
    private String  vendor;
    public String website;
    public String helpText;
    public String aboutText;

    public MenuScreen mainMenu;

    /**
     * This must run before any board is built, since SnakeBoard reads the GameBase statics.
     */
    public GameCanvas(MyMidlet myMidlet) {

        // setup
        GameBase.midlet = myMidlet;
        // frame delay in ms
        myMidlet.frameDelay = 20;
        // instance
        GameBase.canvas = this;
        // background
        GameBase.background = 0xff000000;
        // text color
        GameBase.textColor = 0xffb0b070;
        // random seed
        GameBase.random = new Random();
        // The seed is the current time, so food positions differ between runs.
        GameBase.random.setSeed(System.currentTimeMillis());
        // input
        GameBase.keyEnabled = false;
        // Only touch input is on, so board key handlers return at once and the board is drawn at
        // the top-left with no centering.
        GameBase.pointerEnabled = true;
        // no game to begin with
        board = null;


        // init text
        gameName = "retro snake";
        vendor = "lantern games";
        website = "lanterngames.example";
        aboutText = gameName + "\nv1.0\nby " + vendor + "\n\n" + website;
        helpText = gameName + " help:\nThis is a classic snake game. Rules are "
              + "simple: eat the food, don't eat yourself, don't eat "
              + "walls.";

        // init control keys text
        String[] controlKeysText = new String[] {
            "up",
            "down",
            "left",
            "right",
            "select",
            "menu"
        };

        // menu screen
        String[] menuItems = new String[] {
            "play game",
            "controls config",
            "help",
            "about",
            "exit"
        };
        // The menu items are matched by prefix in MainMenu, so their wording must keep those
        // prefixes.
        mainMenu = new MainMenu(this, gameName, menuItems, controlKeysText);

        // key config screen
        final KeyConfigScreen cs = new ReturnToMenuScreen(this);


        // If a saved key config loads, onRestart just shows the main menu and the key names are
        // not set.
        // load the saved key config
        if (KeyConfigScreen.loadConfig(controlKeysText)) {
            // no/error config
            cs.setKeyNames(controlKeysText);
        } else {
            // configuration was loaded successfully
            cs.onRestart();
        }

    } // end of constructor

    /**
     * The screen size is refreshed on every paint, before the board draws, because the board reads
     * these statics.
     */
    public final void paint(Graphics g) {

        // check to make sure that the game has
        // been initialized
        if (board != null) {

            GameBase.screenWidth = getWidth();
            GameBase.screenHeight = getHeight();


            board.paint(g);
        }

    }

    protected final void keyPressed(int k) {
        if (board != null) {
            board.onKeyPressed(k);
        }
    }

    protected final void keyReleased(int k) {
        if (board != null) {
            board.onKeyReleased(k);
        }
    }

    protected final void pointerPressed(int x, int y) {

        if (board != null) {
            board.onPointerPressed(x, y);
        }
    }

    protected final void pointerReleased(int x, int y) {

        if (board != null) {
            board.onPointerReleased(x, y);
        }
    }


    /**
     * Drags are ignored; a button acts only on press and release.
     */
    protected final void pointerDragged(int x, int y) {
    }
}
