package provider;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Base of the per-table where-builders: conditions are appended to one SQL selection with bound
 * arguments. filter() joins two conditions with AND, or() joins the alternatives inside a
 * begin()/end() group with OR. Subclasses name their table by overriding getContentUri() or
 * getUri(); each default returns the other.
 */
public abstract class GenericQuery<T extends GenericQuery<T>> {

    private final StringBuilder selection = new StringBuilder();
    private final ArrayList<String> args = new ArrayList<>();
    private String sortOrder;

    public Uri getContentUri() {
        return getUri();
    }

    public Uri getUri() {
        return getContentUri();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * Starts the selection over with raw SQL; "" leaves it empty, which selects every row.
     */
    public T whereAll(String raw) {
        selection.setLength(0);
        args.clear();
        selection.append(raw);
        return self();
    }

    public T filter() {
        if (selection.length() > 0 && selection.charAt(selection.length() - 1) != '(') selection.append(" AND ");
        return self();
    }

    public T or() {
        selection.append(" OR ");
        return self();
    }

    /**
     * Appends raw SQL with one bound argument.
     */
    public T and(String raw, String arg) {
        selection.append(raw);
        args.add(arg);
        return self();
    }

    public T begin() {
        selection.append("(");
        return self();
    }

    public T end() {
        selection.append(")");
        return self();
    }

    public T orderBy(String order) {
        sortOrder = order;
        return self();
    }

    public String getSelection() {
        return selection.toString();
    }

    public String[] getSelectionArgs() {
        return args.toArray(new String[0]);
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * One value gives "column = ?", several give "column IN (?,..)"; a null value gives "IS NULL",
     * or "IS NOT NULL" when negated.
     */
    private void add(String column, String[] values, boolean not) {
        selection.append(column);
        if (values == null || (values.length == 1 && values[0] == null)) {
            selection.append(not ? " IS NOT NULL" : " IS NULL");
        } else if (values.length == 1) {
            selection.append(not ? " <> ?" : " = ?");
            args.add(values[0]);
        } else {
            selection.append(not ? " NOT IN (" : " IN (");
            for (int i = 0; i < values.length; i++) {
                selection.append(i > 0 ? ",?" : "?");
                args.add(values[i]);
            }
            selection.append(")");
        }
    }

    protected void whereIn(String column, String[] values) {
        add(column, values, false);
    }

    protected void whereNotIn(String column, String[] values) {
        add(column, values, true);
    }

    protected void whereLike(String column, String[] patterns) {
        selection.append("(");
        for (int i = 0; i < patterns.length; i++) {
            selection.append(i > 0 ? " OR " : "").append(column).append(" LIKE ?");
            args.add(patterns[i]);
        }
        selection.append(")");
    }

    /**
     * Booleans are stored as "1" and "0".
     */
    protected void whereEquals(String column, boolean value) {
        add(column, new String[]{value ? "1" : "0"}, false);
    }

    protected void orderBy(String column, boolean desc) {
        sortOrder = column + (desc ? " DESC" : "");
    }

    protected void in(String column, String[] values) {
        whereIn(column, values);
    }

    protected void notIn(String column, String[] values) {
        whereNotIn(column, values);
    }

    protected void like(String column, String[] patterns) {
        whereLike(column, patterns);
    }

    protected void whereFlag(String column, boolean value) {
        whereEquals(column, value);
    }

    protected void addIn(String column, String[] values) {
        whereIn(column, values);
    }

    protected void addNotIn(String column, String[] values) {
        whereNotIn(column, values);
    }

    protected void addLike(String column, String[] patterns) {
        whereLike(column, patterns);
    }

    /**
     * true gives "column IS NOT NULL", false "column IS NULL".
     */
    protected void addIs(String column, boolean notNull) {
        add(column, null, notNull);
    }

    /**
     * true gives "column IS NULL", false "column IS NOT NULL".
     */
    protected void addIsNull(String column, boolean isNull) {
        add(column, null, !isNull);
    }
}
