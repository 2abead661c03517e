// Replacement for DBFlow's Where: a query with its WHERE conditions, run on the table's database with the values as
// bound arguments. queryList/querySingle load models through the table's ModelAdapter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the WHERE conditions and, for querySingle, a LIMIT 1 are built; DBFlow's Where also offers
 * orderBy, groupBy, limit and offset, which this stub lacks.
 */
public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        if (conditions != null) {
            for (SQLOperator condition : conditions) {
                this.conditions.and(condition);
            }
        }
    }

    private ModelAdapter<T> modelAdapter() {
        return FlowManager.getModelAdapter(from.getTable());
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.getTable()).getWritableDatabase();
    }

    private QueryBuilder build(boolean single) {
        QueryBuilder query = new QueryBuilder()
                .append(from.getStatement().getQuery())
                .append(" FROM ")
                .append(modelAdapter().getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query);
        }
        if (single) {
            query.append(" LIMIT 1");
        }
        return query;
    }

    public String getQuery() {
        return build(false).getQuery();
    }

    public List<T> queryList() {
        return load(false);
    }

    /** The first matching model, or null. */
    public T querySingle() {
        List<T> models = load(true);
        return models.isEmpty() ? null : models.get(0);
    }

    private List<T> load(boolean single) {
        QueryBuilder query = build(single);
        ModelAdapter<T> adapter = modelAdapter();
        List<T> models = new ArrayList<>();
        // Values reach SQLite as '?' arguments, all passed as strings, whereas DBFlow writes them
        // into the SQL text.
        FlowCursor cursor = database().rawQuery(query.getQuery(), query.getArguments());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** Whether the query finds anything: a COUNT(*) above 0, or at least one row. */
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        QueryBuilder query = build(false);
        FlowCursor cursor = databaseWrapper.rawQuery(query.getQuery(), query.getArguments());
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            Object statement = from.getStatement();
            return !(statement instanceof Select && ((Select) statement).isCountQuery()) || cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Runs the statement (e.g. a DELETE) and returns nothing. */
    public void execute() {
        QueryBuilder query = build(false);
        String[] arguments = query.getArguments();
        DatabaseStatement statement = database().compileStatement(query.getQuery());
        try {
            for (int i = 0; i < arguments.length; i++) {
                statement.bindString(i + 1, arguments[i]);
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
