/*
 * Drives the game end to end inside a headless emulator. Setup launches the midlet, waits for its
 * canvas and first board, then pauses the app so no loop thread advances frames. From there each
 * test works only through menu choices, key and pointer press/release pairs on the canvas, and
 * explicit update calls on the current board. Tests share state through GameBase statics (canvas,
 * key codes, input flags, sensor, screen width) and the "kbd" record store. Most tests therefore
 * first pick touch or key input through the controls config. Painting goes into a recording
 * Graphics, so tests check drawn strings, their tops and image positions instead of pixels.
 */
package myApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.AccelerometerSensor;
import unnamed.DataBuffer;
import unnamed.GameBase;
import unnamed.KeyConfigScreen;
import unnamed.RecordStorage;

/**
 * One test a job of ../shared/JOBS.md, with the rules it rests on: MicroEmulator starts
 * myApp.MyMidlet headless, the game loop is paused, and the tests step the frames themselves.
 */
public class JobsTest {

    /**
     * KEYS and NAMES share one order, so KEYS[i] is the code expected for control NAMES[i] after
     * loadConfig(NAMES).
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, MENU = -6;
    static final int[] KEYS = { UP, DOWN, LEFT, RIGHT, SELECT, MENU };
    static final String[] NAMES = { "up", "down", "left", "right", "select", "menu" };

    /**
     * Captured once in setup and shared by every test.
     */
    static MyMidlet midlet;
    /**
     * The board shown when setup ended, before any test replaced it; the first test expects the
     * setup screen here.
     */
    static GameBase firstBoard;

    @BeforeClass
    public static void start() throws InterruptedException {
        // With the system class loader, the GameBase statics read below are the ones the running
        // midlet sets.
        Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "400", "myApp.MyMidlet" });
        // Polls at most 500 times at 10 ms, about five seconds, and gives up silently, so a slow
        // start surfaces later as a null failure.
        for (int i = 0; i < 500 && (GameBase.canvas == null || GameBase.canvas.board == null); i++) {
            Thread.sleep(10);
        }
        midlet = GameBase.midlet;
        // Once paused, only step() advances frames, which keeps every later assertion
        // deterministic.
        midlet.pauseApp();
        firstBoard = canvas().board;
    }

    @Test
    public void startShowsSetupThenTheMenuAndPauseHoldsTheLoop() throws InterruptedException {
        assertTrue(firstBoard instanceof ReturnToMenuScreen);
        // The setup screen asks about the touchscreen, and a touch at the centre answers it and
        // opens the main menu.
        firstBoard.show();
        assertTrue(paint().texts.contains("have touchscreen?"));
        touch(120, 200);
        assertSame(canvas().mainMenu, canvas().board);
        // Building a second canvas moves GameBase.canvas, so the next line points it back at the
        // midlet's canvas that every helper reads.
        GameCanvas next = new GameCanvas(midlet);
        GameBase.canvas = midlet.canvas;
        assertSame(next.mainMenu, next.board);

        final AtomicInteger updates = new AtomicInteger();
        // A board that only counts updates makes the loop's ticks observable.
        canvas().board = new GameBase() {
            public void paint(Graphics g) {
            }

            public void update() {
                updates.incrementAndGet();
            }
        };
        GameCanvas first = midlet.canvas;
        midlet.startApp();
        for (int i = 0; i < 500 && updates.get() == 0; i++) {
            Thread.sleep(10);
        }
        midlet.pauseApp();
        assertTrue(updates.get() > 0);
        // Two equal counts five frame delays apart show the paused loop runs no update. startApp
        // kept the same canvas and left exactly one GameLoop thread.
        Thread.sleep(5 * midlet.frameDelay);
        int held = updates.get();
        Thread.sleep(5 * midlet.frameDelay);
        assertEquals(held, updates.get());
        assertSame(first, midlet.canvas);
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof GameLoop).count());
        // Restores the menu, since this test replaced the board.
        canvas().mainMenu.show();
    }

    @Test
    public void controlsAreTakenInOrderWithoutRepeatsAndLoadedAtTheNextStart() {
        // The second UP is skipped as a repeat, so the seven keys yield exactly KEYS, after which
        // the screen returns to the menu.
        configure(UP, DOWN, UP, LEFT, RIGHT, SELECT, MENU);
        assertSame(canvas().mainMenu, canvas().board);
        // Clearing the statics first shows that loadConfig restores them from the saved record.
        GameBase.keyCodes = null;
        GameBase.keyEnabled = false;
        assertFalse(KeyConfigScreen.loadConfig(NAMES));
        assertArrayEquals(KEYS, GameBase.keyCodes);
        assertTrue(GameBase.keyEnabled);

        canvas().mainMenu.onSelect("controls config");
        canvas().keyPressed('5');
        // UP pressed again while still held is not taken and the screen shows "key used" instead.
        canvas().keyPressed(UP);
        canvas().keyPressed(UP);
        assertTrue(paint().texts.contains("key used"));
        canvas().keyReleased(UP);

        canvas().mainMenu.onSelect("controls config");
        // A touch at the centre of the config screen picks touch input, which the reload shows as
        // pointer on and keys off.
        touch(120, 200);
        assertSame(canvas().mainMenu, canvas().board);
        GameBase.pointerEnabled = false;
        assertFalse(KeyConfigScreen.loadConfig(NAMES));
        assertTrue(GameBase.pointerEnabled);
        assertFalse(GameBase.keyEnabled);
    }

    @Test
    public void mainMenuChoosesByTouchAndByWrappingKeys() {
        useTouch();
        // One pixel below the recorded top of "help" lands on that item.
        touch(120, paint().y("help") + 1);
        assertTrue(canvas().board instanceof HelpScreen);

        useKeys();
        canvas().mainMenu.show();
        key(DOWN); // about
        key(DOWN); // exit
        key(DOWN); // play game
        key(UP); // exit
        key(UP); // about
        key(SELECT);
        assertTrue(canvas().board instanceof AboutScreen);
    }

    /**
     * The timeout turns a wrap that never ends into a failure.
     */
    @Test(timeout = 60000)
    public void helpAndAboutWrapTheirTextAndReturnToTheMenu() {
        useTouch();
        canvas().mainMenu.onSelect("help");
        paint();
        // Painting the board directly, not through the canvas, keeps this width, as the later
        // assertion checks.
        GameBase.screenWidth = 176; // the emulator's default device
        Screen help = new Screen();
        canvas().board.paint(help);
        assertEquals("retro snake help:", help.texts.get(0));
        assertTrue(help.texts.size() > 3);
        // Joining the wrapped lines gives back the text without its newlines, so wrapping only
        // splits. Each inner line breaks after a space and fits in the width less 16 px. The title
        // and the last line are left out of that check.
        assertEquals(canvas().helpText.replace("\n", ""), String.join("", help.texts));
        for (String line : help.texts.subList(1, help.texts.size() - 1)) {
            assertTrue(line, line.endsWith(" "));
            assertTrue(line, help.getFont().stringWidth(line) <= 176 - 16);
        }
        assertEquals(176, GameBase.screenWidth);
        Screen ended = new Screen();
        // A trailing newline adds no empty last line.
        new HelpScreen((MainMenu) canvas().mainMenu, "wrap\n").paint(ended);
        assertEquals(Arrays.asList("wrap"), ended.texts);
        // Each char then gets its own line, so the wrap still moves forward.
        GameBase.screenWidth = 20; // narrower than a char
        Screen narrow = new Screen();
        new HelpScreen((MainMenu) canvas().mainMenu, "wrap").paint(narrow);
        assertEquals(Arrays.asList("w", "r", "a", "p"), narrow.texts);
        touch(120, 200);
        assertSame(canvas().mainMenu, canvas().board);

        useKeys();
        canvas().mainMenu.onSelect("about");
        assertEquals(Arrays.asList("retro snake", "v1.0", "by lantern games", "", "lanterngames.example"), paint().texts);
        // Any key leaves the about screen.
        key('7');
        assertSame(canvas().mainMenu, canvas().board);
    }

    @Test
    public void exitStopsTheAccelerometerAndDestroysTheMidlet() throws Exception {
        // The stored header makes loadConfig open the accelerometer; exit must then clear its
        // connection and the midlet's context.
        store("tcha");
        KeyConfigScreen.loadConfig(NAMES);
        AccelerometerSensor sensor = (AccelerometerSensor) GameBase.sensor;
        assertNotNull(connection(sensor));
        canvas().mainMenu.onSelect("exit");
        assertNull(connection(sensor));
        assertNull(MIDletBridge.getMIDletContext(midlet));
        // Clears the sensor so a later loadConfig builds a new one.
        GameBase.sensor = null; // as at a next start
    }

    @Test
    public void snakeMovesTurnsByTheNearestButtonAndGrowsOnFood() {
        useTouch();
        SnakeBoard game = play();
        // Indexed [x][y]: 1 marks a wall or the snake, 2 marks food. removeFood keeps only bit 0.
        int[][] grid = game.grid;
        removeFood(game);
        // After 21 frames the snake occupies (1,4) and has left (1,1).
        step(21);
        assertEquals(1, grid[1][4]);
        assertEquals(0, grid[1][1]);

        canvas().pointerPressed(100, 330); // nearest: right
        assertTrue(((TouchButton) game.buttons.elementAt(3)).selected);
        step(1);
        assertEquals(1, grid[2][4]);
        canvas().pointerReleased(100, 330);
        assertFalse(((TouchButton) game.buttons.elementAt(3)).selected);

        // Turning left while heading right is refused, so the next move still reaches (3,4).
        touch(30, 325); // left: straight back, refused
        stepUntilMoved(game);
        assertEquals(1, grid[3][4]);

        // Food is placed straight ahead. Eating it adds one body cell, scores 1 and places exactly
        // one new food.
        grid[4][4] = 2;
        int body = count(game, 1);
        stepUntilMoved(game);
        assertEquals(body + 1, count(game, 1));
        assertEquals(1, SnakeBoard.getScore(game));
        assertEquals(1, count(game, 2));

        String food = food(game);
        boolean shown = paint().images.contains(food);
        // The food tile's visibility flips within four frames, so the food blinks.
        step(4);
        assertNotEquals(shown, paint().images.contains(food));
    }

    @Test
    public void crashPulsesTakesALifeAndTheFifthEndsTheGame() {
        useTouch();
        SnakeBoard game = play();
        TouchButton left = (TouchButton) game.buttons.elementAt(2);
        for (int crash = 1; crash <= 5; crash++) {
            // Holding the left button steers into the wall at x=0. One frame later the board is
            // MoveStep, and 30 frames after that a life is gone.
            canvas().pointerPressed(30, 325); // held into the wall at x=0
            step(1);
            assertTrue(canvas().board instanceof MoveStep);
            step(30);
            assertEquals(5 - crash, SnakeBoard.getLives(game));
            if (crash < 5) {
                assertSame(game, canvas().board);
                assertFalse(left.selected);
                // Between crashes the level is laid out again with the left button released.
                assertEquals(1, game.grid[0][3]); // the level again, without the pulse's marks
                assertEquals(1, game.grid[1][3]);
                assertEquals(0, game.grid[1][4] & 1);
            }
        }
        assertTrue(canvas().board instanceof GameOverAlert);
        assertTrue(paint().texts.contains("Your Score: 0"));
        touch(120, 200);
        assertSame(canvas().mainMenu, canvas().board);
    }

    @Test
    public void clearedLevelFadesToTheNextAndWrapsFasterAfterSixteen() {
        useTouch();
        SnakeBoard game = play();
        // Ten foods give score 10 with lives kept and the turbo button released, and the grid now
        // holds another level's wall at (9,5).
        clearLevel(game);
        assertEquals(10, SnakeBoard.getScore(game));
        assertEquals(5, SnakeBoard.getLives(game));
        assertFalse(((TouchButton) game.buttons.elementAt(4)).selected);
        assertEquals(1, game.grid[1][3]);
        assertEquals(0, game.grid[1][4] & 1);
        assertEquals(1, game.grid[9][5]); // the wall of test data /levels/1.png
        assertEquals(0, game.grid[5][9] & 1);

        // Fourteen increments bring the level to 16, so clearing it returns to the first layout.
        // There the move interval is shorter than before.
        for (int level = 2; level < 16; level++) {
            SnakeBoard.incrementLevel(game);
        }
        clearLevel(game);
        assertEquals(0, game.grid[9][5] & 1); // the first level again
        int before = stepUntilMoved(game);
        assertTrue(stepUntilMoved(game) < before);
    }

    @Test
    public void turboKeyMovesEveryTwoFramesWhileHeldAndKeysTurn() {
        useKeys();
        SnakeBoard game = play();
        int normal = stepUntilMoved(game);
        canvas().keyPressed(SELECT);
        // While SELECT is held, the grid changes on every third step.
        assertEquals(3, stepUntilMoved(game));
        assertEquals(3, stepUntilMoved(game));
        canvas().keyReleased(SELECT);
        assertEquals(normal, stepUntilMoved(game));
        // The head is now at (1,7), so RIGHT moves it to (2,7).
        assertEquals(1, game.grid[1][7]);
        key(RIGHT);
        step(1);
        assertEquals(1, game.grid[2][7]);
        key(UP);
        key(LEFT); // back onto the neck before the move: refused
        step(1);
        // The refused LEFT leaves UP in force, so the head goes to (2,6).
        assertEquals(1, game.grid[2][6]);
    }

    @Test
    public void pauseMenuResumesOrExitsWithTheScore() {
        useTouch();
        SnakeBoard game = play();
        // A touch at (140,275) opens the pause menu.
        touch(140, 275);
        assertTrue(canvas().board instanceof PauseMenu);
        touch(120, paint().y("resume") + 1);
        assertSame(game, canvas().board);

        useKeys();
        game = play();
        key(MENU);
        assertTrue(canvas().board instanceof PauseMenu);
        key(MENU);
        assertSame(game, canvas().board);
        // From the pause menu, DOWN then SELECT leaves the game with a score alert.
        key(MENU);
        key(DOWN);
        key(SELECT);
        assertTrue(canvas().board instanceof ScoreAlert);
        assertTrue(paint().texts.contains("Your Score: 0"));
        key(SELECT);
        assertSame(canvas().mainMenu, canvas().board);
    }

    @Test
    public void accelerometerFollowsTheStoredHeader() throws Exception {
        store("kbda");
        // Opens the accelerometer for this header, and the "tch " header then drops the sensor and
        // clears its connection.
        assertFalse(KeyConfigScreen.loadConfig(NAMES));
        AccelerometerSensor sensor = (AccelerometerSensor) GameBase.sensor;
        assertNotNull(connection(sensor));
        store("tch ");
        KeyConfigScreen.loadConfig(NAMES);
        assertNull(GameBase.sensor);
        assertNull(connection(sensor));
    }

    // helpers

    static GameCanvas canvas() {
        // Every helper goes through this static, which the midlet sets.
        return GameBase.canvas;
    }

    static void key(int code) {
        // A full press and release, so no key stays held into the next step.
        canvas().keyPressed(code);
        canvas().keyReleased(code);
    }

    static void touch(int x, int y) {
        canvas().pointerPressed(x, y);
        canvas().pointerReleased(x, y);
    }

    /** Controls config from the menu: a key for key input, then the keys given. */
    static void configure(int... keys) {
        canvas().mainMenu.onSelect("controls config");
        // '5' picks key input, as configure's own comment states.
        key('5');
        for (int k : keys) {
            key(k);
        }
    }

    static void useKeys() {
        // Configures KEYS in order, leaving key input on.
        configure(KEYS);
    }

    static void useTouch() {
        canvas().mainMenu.onSelect("controls config");
        touch(120, 200);
    }

    static SnakeBoard play() {
        canvas().mainMenu.onSelect("play game");
        // Fails with ClassCastException if play game opens anything other than a SnakeBoard.
        return (SnakeBoard) canvas().board;
    }

    static void step(int frames) {
        for (int n = 0; n < frames; n++) {
            // The board is read again each frame, so a switch mid-loop (to MoveStep, say) gets the
            // remaining frames.
            canvas().board.update();
        }
    }

    static void stepUntil(BooleanSupplier done) {
        // At most 1000 frames, then fails if the condition still does not hold.
        for (int n = 0; n < 1000 && !done.getAsBoolean(); n++) {
            step(1);
        }
        assertTrue(done.getAsBoolean());
    }

    /** @return the frames until the grid changes */
    static int stepUntilMoved(SnakeBoard game) {
        // Compares a text snapshot of the whole grid; the count is 1-based, so it is 3 when the
        // third update is the first to change anything.
        String before = Arrays.deepToString(game.grid);
        for (int n = 1; n <= 100; n++) {
            step(1);
            if (!before.equals(Arrays.deepToString(game.grid))) {
                return n;
            }
        }
        throw new AssertionError("the snake did not move");
    }

    /**
     * Holds turbo and feeds the snake ten times straight down column 1, then plays the fade, each
     * frame's paint landing before the next frame: the fade's paint writes the board's grid.
     */
    static void clearLevel(SnakeBoard game) {
        // Holds the turbo button for the whole level.
        canvas().pointerPressed(190, 325);
        int body = count(game, 1);
        for (int y = 4; y < 14; y++) {
            final int row = y;
            // Food goes in turn on rows 4 to 13 of column 1, and each waits until the head covers
            // it.
            game.grid[1][row] = 2;
            stepUntil(() -> game.grid[1][row] == 1);
            assertEquals(++body, count(game, 1)); // and the new food on an empty cell
        }
        // One more frame enters the fade; each later frame is painted before the next, up to 100,
        // until the game board is back.
        step(1);
        assertTrue(canvas().board instanceof GameplayState);
        for (int n = 0; n < 100 && canvas().board != game; n++) {
            step(1);
            painted();
        }
        assertSame(game, canvas().board);
    }

    static int count(SnakeBoard game, int cell) {
        int n = 0;
        for (int[] column : game.grid) {
            for (int c : column) {
                // Only exact matches count, so a cell holding 3 counts as neither 1 nor 2.
                n += c == cell ? 1 : 0;
            }
        }
        return n;
    }

    static void removeFood(SnakeBoard game) {
        for (int[] column : game.grid) {
            for (int y = 0; y < column.length; y++) {
                // Keeps bit 0, so walls and body stay while food (2) becomes 0.
                column[y] &= 1;
            }
        }
    }

    /** @return where the food's tile is drawn */
    static String food(SnakeBoard game) {
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 15; y++) {
                if (game.grid[x][y] == 2) {
                    // x is scanned before y, and the first food found gives its tile position in
                    // Screen's "x,y" form, e.g. (4,4) gives "64,64".
                    return x * 16 + "," + y * 16;
                }
            }
        }
        throw new AssertionError("no food");
    }

    static void store(String header) {
        RecordStorage kbd = new RecordStorage("kbd");
        kbd.open();
        // Empties the store so the one record appended below is the only one.
        kbd.reset();
        DataBuffer record = new DataBuffer(1000);
        record.writeString(header);
        kbd.append(record.getData());
        kbd.close();
    }

    static Object connection(AccelerometerSensor sensor) throws Exception {
        // Reads the sensor's private connection field, which is null once it is closed.
        Field connection = AccelerometerSensor.class.getDeclaredField("connection");
        connection.setAccessible(true);
        return connection.get(sensor);
    }

    /** Waits for the emulator's own paint of what is shown (it paints none after exit). */
    static void painted() {
        if (MIDletBridge.getMIDletContext(midlet) != null) {
            // serviceRepaints blocks until pending paint requests are done, so the emulator's
            // paint cannot land mid-step.
            canvas().serviceRepaints();
        }
    }

    /** The current board painted. */
    static Screen paint() {
        // Lets the emulator paint first, then records one more paint of the canvas into a fresh
        // Screen.
        painted();
        Screen screen = new Screen();
        canvas().paint(screen);
        return screen;
    }

    /** Records what a board draws: its texts in order, with their tops, and where images go. */
    static final class Screen extends Graphics {
        final List<String> texts = new ArrayList<>();
        final List<Integer> tops = new ArrayList<>();
        /**
         * Positions as "x,y" strings, so images drawn twice at one place count once.
         */
        final Set<String> images = new HashSet<>();
        /**
         * Kept so width measures use whatever font the board set.
         */
        private Font font = Font.getDefaultFont();

        int y(String text) {
            // The top of the text's first occurrence; an absent text makes indexOf return -1 and
            // get throw.
            return tops.get(texts.indexOf(text));
        }

        public void setFont(Font f) {
            font = f;
        }

        public Font getFont() {
            return font;
        }

        public void drawString(String s, int x, int y, int anchor) {
            texts.add(s);
            tops.add(y);
        }

        public void drawImage(Image img, int x, int y, int anchor) {
            images.add(x + "," + y);
        }

        /**
         * Colours and shapes are not recorded.
         */
        public void setColor(int rgb) {
        }

        public void fillRect(int x, int y, int w, int h) {
        }

        public void drawRect(int x, int y, int w, int h) {
        }

        public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
        }
    }
}
