/*
 * Snake board started from the main menu's play item.
 */
package myApp;

final class NewGame extends SnakeBoard {

    NewGame(final MainMenu m) {
    }
}
