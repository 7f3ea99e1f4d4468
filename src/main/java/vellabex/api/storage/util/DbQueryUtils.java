package vellabex.api.storage.util;

/**
 * SQL clause helpers for the storage provider.
 */
public class DbQueryUtils {
    private DbQueryUtils() {
    }

    /**
     * @return a clause matching rows whose column equals the value, e.g. "_id = 5". The value is a
     * number, so it can be written into the clause.
     */
    public static String getEqualityClause(String column, long value) {
        // The column name is written as given, unquoted, so pass a column constant.
        return column + " = " + value;
    }
}
