package myApp;

/**
 * The pulse shown after a collision; when it ends it takes a life and then restarts the level or
 * ends the game.
 */
final class MoveStep extends PulseEffect {
    private final SnakeBoard board;

    private final SnakeBoard game;

	MoveStep(SnakeBoard sb, SnakeBoard parent, int lives, int x, int y, SnakeBoard sb2) {
		super(parent, lives, x, y);

		board = sb;
		this.game = sb2;
    }

	public final void onDone() {

		// dec lives
		SnakeBoard.decrementLives(board);

		// Lives are checked after the decrement, so the game ends when the count reaches 0;
		// starting from 5, that is the fifth crash.
		if (SnakeBoard.getLives(board) > 0) {

			// reload the level
			SnakeBoard.reloadLevel(board);

			// game over false
			SnakeBoard.clearGameOver(board, false);

			// release all buttons
			final int H = board.buttons.size();
			// Held buttons are released so that turbo or a pressed icon does not carry over into
			// the restart.
			for (int n = 0; n < H; n++) {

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
