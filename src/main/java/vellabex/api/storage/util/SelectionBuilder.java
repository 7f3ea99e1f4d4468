package vellabex.api.storage.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a WHERE clause by AND-ing a base selection with further clauses. Selection arguments are
 * not touched, so the base selection's placeholders keep their positions.
 */
public class SelectionBuilder {
    private final List<String> mClauses = new ArrayList<String>();

    /**
     * @param baseSelection the caller's selection; null or empty adds no clause.
     */
    public SelectionBuilder(String baseSelection) {
        addClause(baseSelection);
    }

    /**
     * Adds a clause; null or empty clauses are ignored.
     */
    public SelectionBuilder addClause(String clause) {
        if (!TextUtils.isEmpty(clause)) {
            mClauses.add(clause);
        }
        return this;
    }

    /**
     * @return the clauses, each in parentheses, joined by AND; null when there are none.
     */
    public String build() {
        if (mClauses.isEmpty()) {
            // Null rather than an empty string, so a query given no clauses selects every row.
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String clause : mClauses) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            // Parentheses keep an OR inside one clause from binding across the AND: "a OR b" and
            // "c" give "(a OR b) AND (c)".
            sb.append('(').append(clause).append(')');
        }
        return sb.toString();
    }
}
