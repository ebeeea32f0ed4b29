package pl.garlator.cashsalepos.models;

/**
 * One row of a multi-select list: an id, the name shown and whether it is checked.
 */
public class SelectableItems {

    private final String id;
    private final String name;
    private boolean checked;

    public SelectableItems(String id, String name, Boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggleChecked() {
        checked = !checked;
    }
}
