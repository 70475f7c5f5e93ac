package app.models;

/**
 * One row of an options menu: its label, the action it stands for and its style (1 marks a
 * destructive option such as delete).
 */
public class MenuOption {
    public final String name;
    public final int action;
    public final int style;

    public MenuOption(String name, int action, int style) {
        this.name = name;
        this.action = action;
        this.style = style;
    }
}
