package myApp;

/**
 * The pulse shown after a collision; when it ends it takes a life and then restarts the level or
 * ends the game.
 */
final class MoveStep extends PulseEffect {
    private final SnakeBoard board;

    private final SnakeBoard game;

	MoveStep(SnakeBoard board, SnakeBoard parent, int lives, int x, int y, SnakeBoard game) {
		super(parent, lives, x, y);

		this.board = board;
		this.game = game;
    }

	public final void onDone() {

		// dec lives
		SnakeBoard.decrementLives(board);

		// Lives are checked after the decrement, so the game ends when the count reaches 0;
		// starting from 5, that is the fifth crash.
		if (SnakeBoard.getLives(board) > 0) {

			// reload the level
			SnakeBoard.reloadLevel(board);

			// level not cleared
			SnakeBoard.clearLevelCleared(board, false);

			// release all buttons
			final int count = board.buttons.size();
			// Held buttons are released so that turbo or a pressed icon does not carry over into
			// the restart.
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

			return;
		}

		// game over
		SnakeBoard.showGameOver(board);

	}
}
