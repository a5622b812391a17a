/*
 * Thread that drives game logic. Each pass sleeps for the midlet's frame delay, then updates the
 * canvas's board if one exists.
 */
package myApp;

/*  Game loop thread
 *
 */

final class GameLoop extends Thread {

    private final MyMidlet midlet;

    GameLoop(MyMidlet m) {
        midlet = m;
    }

    public final void run() {
        while (true) {

            // While paused, poll every 10 ms and skip updates.
            if (MyMidlet.isPaused(midlet)) {
                try {
                    sleep(10);
                } catch (Exception e) {}
                continue;
            }

            try {
                sleep(midlet.frameDelay);
            } catch (Exception ie) {}

            final GameCanvas s = midlet.canvas;

            // update logic
            if (s.board != null) {
                s.board.update();
            }

        } // end of while
    }

}
