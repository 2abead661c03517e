// Replacement for DBFlow's Operator: "column <op> ?" with the value bound; comparing with null gives IS NULL /
// IS NOT NULL.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final String operation;
    private final T value;

    public Operator(String columnName, String operation, T value) {
        this.columnName = QueryBuilder.quoteIfNeeded(columnName);
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(columnName);
        if (value == null && "=".equals(operation)) {
            queryBuilder.append(" IS NULL");
        } else if (value == null && "!=".equals(operation)) {
            queryBuilder.append(" IS NOT NULL");
        } else {
            queryBuilder.append(operation).appendArgument(value);
        }
    }
}
