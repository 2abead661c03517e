// Replacement for DBFlow's QueryBuilder: builds SQL text; values are added as '?' placeholders with their arguments
// kept apart (never pasted into the SQL). Also quotes column and table names with back-quotes.
package com.raizlabs.android.dbflow.sql;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder implements Query {

    private final StringBuilder query = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();

    /** Back-quotes a name unless it is already quoted: "id" and "`id`" both give "`id`". */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }

    public QueryBuilder append(Object text) {
        query.append(text);
        return this;
    }

    /** Appends a '?' bound to the value; booleans are stored as 1/0 like the tables store them. */
    public QueryBuilder appendArgument(Object value) {
        if (value instanceof Boolean) {
            value = ((Boolean) value) ? 1 : 0;
        } else if (value instanceof Enum) {
            value = ((Enum<?>) value).name();
        }
        query.append('?');
        arguments.add(String.valueOf(value));
        return this;
    }

    public String[] getArguments() {
        return arguments.toArray(new String[0]);
    }

    @Override
    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
