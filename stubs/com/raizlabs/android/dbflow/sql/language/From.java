// Replacement for DBFlow's From: "<SELECT|DELETE> FROM table"; add conditions with where(), or run it as it is.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

import java.util.List;

public class From<T> {

    private final Query statement;
    private final Class<T> table;

    public From(Query statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public Query getStatement() {
        return statement;
    }

    public Class<T> getTable() {
        return table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }
}
