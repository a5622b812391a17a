/*
 * In-game menu built by the snake board. Resume returns to the game, and exit shows a score screen
 * that leads back to the main menu.
 */
package myApp;

import unnamed.GameBase;
import unnamed.MenuScreen;

final class PauseMenu extends MenuScreen {


    private final SnakeBoard board;
    private final SnakeBoard game;
    
    PauseMenu(final SnakeBoard board, final String title,final String[] items, final SnakeBoard game) {
        super(title,items);
        this.board = board;
        this.game = game;
    }

    /**
     * Labels are matched by prefix, and other non-blank labels do nothing.
     */
    public final void onSelect(final String labelName) {

        // a blank selection resumes the game
        if (labelName.length() == 0) {

            // show the game
            game.show();
        }

        // resume or exit
        if (labelName.startsWith("resume")) {

            // show the game
            game.show();

            return;
        }
        
        // Exit builds the farewell text from the board's score and the canvas's name and website,
        // then shows it in a score alert.
        if (labelName.startsWith("exit")) {

            // show the game over screen
            String text = "Thanks for playing\n" + GameBase.canvas.gameName + ".\n"
            + "Your Score: " + SnakeBoard.getScore(board) + "\n\nFor more games visit "
            + GameBase.canvas.website;
            new ScoreAlert(this,text).show();

            return;

        }


    }
}
