/*
 * Tells DBFlow how to move a CallRecordEntity between Java and SQLite: the static Property
 * constants name the columns for typed queries, the bind methods fill the ? placeholders of the
 * SQL strings below, and loadFromCursor rebuilds an object from a row. The placeholder positions
 * in each SQL string must stay in step with the indices in the matching bind method, so adding a
 * column means touching the constants, every bind method, loadFromCursor and all five statements.
 * Inserts leave id to SQLite and take the generated key back through updateAutoIncrement.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps CallRecordEntity to the `CallRecordEntity` table (written by hand, like the other *_Table classes:
 * no annotation processor runs). id is an AUTOINCREMENT primary key; type holds a CallTypeStatus ordinal.
 */
public final class CallRecordEntity_Table extends ModelAdapter<CallRecordEntity> {
    public static final Property<Long> id = new Property<>(CallRecordEntity.class, "id");

    public static final Property<String> username = new Property<>(CallRecordEntity.class, "username");

    public static final Property<String> nickname = new Property<>(CallRecordEntity.class, "nickname");

    public static final Property<String> avatarUrl = new Property<>(CallRecordEntity.class, "avatarUrl");

    public static final Property<Integer> type = new Property<>(CallRecordEntity.class, "type");

    public static final Property<String> message = new Property<>(CallRecordEntity.class, "message");

    public static final Property<Long> timestamp = new Property<>(CallRecordEntity.class, "timestamp");

    /**
     * Same order as the columns in getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES =
            new IProperty[]{id, username, nickname, avatarUrl, type, message, timestamp};

    public CallRecordEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<CallRecordEntity> getModelClass() {
        return CallRecordEntity.class;
    }

    @Override
    public CallRecordEntity newInstance() {
        return new CallRecordEntity();
    }

    @Override
    public Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so both id and `id` match.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`username`":
                return username;
            case "`nickname`":
                return nickname;
            case "`avatarUrl`":
                return avatarUrl;
            case "`type`":
                return type;
            case "`message`":
                return message;
            case "`timestamp`":
                return timestamp;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public void updateAutoIncrement(CallRecordEntity model, Number id) {
        // Receives the key SQLite generated for the inserted row.
        model.setId(id.longValue());
    }

    @Override
    public Number getAutoIncrementingId(CallRecordEntity model) {
        return model.getId();
    }

    @Override
    public String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public ModelSaver<CallRecordEntity> createSingleModelSaver() {
        // A saver for auto-increment keys: it can insert without id and then write the new key
        // back through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public void bindToInsertValues(ContentValues values, CallRecordEntity model) {
        // id is left out so that SQLite assigns it.
        values.put("`username`", model.getUsername());
        values.put("`nickname`", model.getNickname());
        values.put("`avatarUrl`", model.getAvatarUrl());
        values.put("`type`", model.getType());
        values.put("`message`", model.getMessage());
        values.put("`timestamp`", model.getTimestamp());
    }

    @Override
    public void bindToContentValues(ContentValues values, CallRecordEntity model) {
        // The full row, including id.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, CallRecordEntity model, int start) {
        // Indices are offset by start: start 0 fills placeholders 1 to 6 of
        // getInsertStatementQuery, while start 1 fills 2 to 7, behind id, in
        // getCompiledStatementQuery and the update.
        statement.bindStringOrNull(start + 1, model.getUsername());
        statement.bindStringOrNull(start + 2, model.getNickname());
        statement.bindStringOrNull(start + 3, model.getAvatarUrl());
        // type and timestamp go in as INTEGER; type widens from int to long.
        statement.bindLong(start + 4, model.getType());
        statement.bindStringOrNull(start + 5, model.getMessage());
        statement.bindLong(start + 6, model.getTimestamp());
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, CallRecordEntity model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, CallRecordEntity model) {
        // The update has eight placeholders: the seven SET values with id first, then id again at
        // 8 for the WHERE, so the key is rewritten with its own value.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
        statement.bindLong(8, model.getId());
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, CallRecordEntity model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, CallRecordEntity model) {
        // The OrDefault getters give 0 or null when a column is missing or NULL, so a partial
        // projection still loads.
        model.setId(cursor.getLongOrDefault("id"));
        model.setUsername(cursor.getStringOrDefault("username"));
        model.setNickname(cursor.getStringOrDefault("nickname"));
        model.setAvatarUrl(cursor.getStringOrDefault("avatarUrl"));
        model.setType(cursor.getIntOrDefault("type"));
        model.setMessage(cursor.getStringOrDefault("message"));
        model.setTimestamp(cursor.getLongOrDefault("timestamp"));
    }

    @Override
    public boolean exists(CallRecordEntity model, DatabaseWrapper wrapper) {
        // A model with id 0 or less is reported absent without a query; otherwise a count on the
        // primary key decides.
        return model.getId() > 0
                && SQLite.selectCountOf().from(CallRecordEntity.class)
                        .where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(CallRecordEntity model) {
        // Matches on id only; exists() uses it to find the row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public String getCompiledStatementQuery() {
        return "INSERT INTO `CallRecordEntity`(`id`,`username`,`nickname`,`avatarUrl`,`type`,`message`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public String getInsertStatementQuery() {
        // Used for inserts without an id; its six placeholders follow the order of
        // bindToInsertStatement.
        return "INSERT INTO `CallRecordEntity`(`username`,`nickname`,`avatarUrl`,`type`,`message`,`timestamp`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public String getUpdateStatementQuery() {
        return "UPDATE `CallRecordEntity` SET `id`=?,`username`=?,`nickname`=?,`avatarUrl`=?,`type`=?,`message`=?,`timestamp`=? WHERE `id`=?";
    }

    @Override
    public String getDeleteStatementQuery() {
        // One placeholder, filled with id by bindToDeleteStatement.
        return "DELETE FROM `CallRecordEntity` WHERE `id`=?";
    }

    @Override
    public String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, and IF NOT EXISTS lets
        // the statement run against a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS `CallRecordEntity`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT, `nickname` TEXT, `avatarUrl` TEXT, `type` INTEGER, `message` TEXT, `timestamp` INTEGER)";
    }

    @Override
    public String getTableName() {
        // Quoted with backticks like the names in the SQL strings.
        return "`CallRecordEntity`";
    }
}
