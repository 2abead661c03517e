// Replacement for DBFlow's SQLOperator: a condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public interface SQLOperator {

    /** Appends the condition's SQL, with its values as bound '?' arguments. */
    void appendConditionToQuery(QueryBuilder queryBuilder);
}
