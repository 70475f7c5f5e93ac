package app.models;

/**
 * One row of an options menu: its label and the action it stands for. The menus also pass a
 * style (1 for a destructive option such as delete) that no row draws differently.
 */
public class MenuOption {
    public final String name;
    public final int action;

    public MenuOption(String name, int action, int style) {
        this.name = name;
        this.action = action;
    }
}
