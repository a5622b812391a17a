package myApp;

/**
 * A fade that runs when a level is cleared. It moves to the next level and then shows the game
 * again.
 */
final class GameplayState extends FadeEffect {

    private final SnakeBoard board;

    private final SnakeBoard game;

    GameplayState(final SnakeBoard board, final SnakeBoard parent, final SnakeBoard game) {
        super(parent);

        this.board = board;
        this.game = game;
    }

    /**
     * The order matters: the index must go up before the reload, because loadLevel reads
     * levelIndex and wraps it at 16.
     */
    public final void onDone() {

        // increment level
        SnakeBoard.incrementLevel(board);

        // reload the level
        SnakeBoard.reloadLevel(board);

        // level not cleared
        SnakeBoard.clearLevelCleared(board,false);

        // release all buttons
        final int count = board.buttons.size();

        // Held buttons are released so a turbo press does not carry into the new level with a
        // stale saved delay.
        for (int n = 0; n < count; n++) {

            // enumerate through all the buttons
            // release those that are pressed

            TouchButton t = (TouchButton) board.buttons.elementAt(n);

            if (t.selected) {
                t.release();
            }

        }

        // show the snake game
        game.show();

    }
}
