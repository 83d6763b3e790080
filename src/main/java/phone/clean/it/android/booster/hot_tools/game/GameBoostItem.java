/*
 * A grid entry for GameBoostActivity: a saved game's package name, or, through the no-argument
 * constructor with an empty name plus setAddButton, the trailing add tile.
 */
package phone.clean.it.android.booster.hot_tools.game;

import co.implus.implus_base.db.game_boost.GameBoostApp;

public class GameBoostItem extends GameBoostApp {
    private boolean addButton;

    public GameBoostItem() {
        super("");
    }

    public void setAddButton(boolean addButton) {
        this.addButton = addButton;
    }

    public boolean isAddButton() {
        return addButton;
    }

    public GameBoostItem(String packageName) {
        super(packageName);
    }
}
