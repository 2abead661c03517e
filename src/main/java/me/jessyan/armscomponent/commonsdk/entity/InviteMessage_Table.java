/*
 * Maps InviteMessage objects to and from the SQLite table `InviteMessage` for the DBFlow ORM. The
 * static Property constants name each column for building queries. The SQL strings at the bottom
 * supply the placeholders that the bind methods fill in column order. Plain inserts leave the id
 * column out so SQLite assigns it, and updateAutoIncrement then writes that key back into the
 * model. Reads go through loadFromCursor, and existence, update and delete all match rows by id.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class InviteMessage_Table extends ModelAdapter<InviteMessage> {
  public static final Property<Long> id = new Property<>(InviteMessage.class, "id");

  public static final Property<String> from = new Property<>(InviteMessage.class, "from");

  public static final Property<Long> time = new Property<>(InviteMessage.class, "time");

  public static final Property<String> reason = new Property<>(InviteMessage.class, "reason");

  public static final Property<Integer> status = new Property<>(InviteMessage.class, "status");

  public static final Property<String> groupId = new Property<>(InviteMessage.class, "groupId");

  public static final Property<String> groupName = new Property<>(InviteMessage.class, "groupName");

  public static final Property<String> groupInviter = new Property<>(InviteMessage.class, "groupInviter");

  public static final Property<Integer> unReadMsgCount = new Property<>(InviteMessage.class, "unReadMsgCount");

  /**
   * Order matches the column order of the table and of the compiled insert statement, so a new
   * column must go here, in the SQL strings and in every bind method at the same position.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,from,time,reason,status,groupId,groupName,groupInviter,unReadMsgCount};

  public InviteMessage_Table(DatabaseDefinition databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public final Class<InviteMessage> getModelClass() {
    return InviteMessage.class;
  }

  @Override
  public final InviteMessage newInstance() {
    return new InviteMessage();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "id" and "`id`" both resolve to the same
    // property; any other name, including a column of another table, falls to the exception.
    switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
      case  "`id`":{
        return id;
      }
      case  "`from`":{
        return from;
      }
      case  "`time`":{
        return time;
      }
      case  "`reason`":{
        return reason;
      }
      case  "`status`":{
        return status;
      }
      case  "`groupId`":{
        return groupId;
      }
      case  "`groupName`":{
        return groupName;
      }
      case  "`groupInviter`":{
        return groupInviter;
      }
      case  "`unReadMsgCount`":{
        return unReadMsgCount;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(InviteMessage model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(InviteMessage model) {
    return model.getId();
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<InviteMessage> createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<InviteMessage>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, InviteMessage model) {
    values.put("`from`", model.getFrom());
    values.put("`time`", model.getTime());
    values.put("`reason`", model.getReason());
    values.put("`status`", model.getStatus());
    values.put("`groupId`", model.getGroupId());
    values.put("`groupName`", model.getGroupName());
    values.put("`groupInviter`", model.getGroupInviter());
    values.put("`unReadMsgCount`", model.getUnReadMsgCount());
  }

  @Override
  public final void bindToContentValues(ContentValues values, InviteMessage model) {
    // Puts the id first and then reuses the insert values, so this set covers all nine columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, InviteMessage model,
      int start) {
    statement.bindStringOrNull(start + 1, model.getFrom());
    statement.bindLong(start + 2, model.getTime());
    statement.bindStringOrNull(start + 3, model.getReason());
    statement.bindLong(start + 4, model.getStatus());
    statement.bindStringOrNull(start + 5, model.getGroupId());
    statement.bindStringOrNull(start + 6, model.getGroupName());
    statement.bindStringOrNull(start + 7, model.getGroupInviter());
    statement.bindLong(start + 8, model.getUnReadMsgCount());
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, InviteMessage model) {
    // The id is unboxed, so the model must hold a non-null id here; calling with start 1 then
    // shifts `from` to index 2 and `unReadMsgCount` to 9, matching the nine placeholders of
    // getCompiledStatementQuery.
    statement.bindLong(1, model.getId().longValue());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, InviteMessage model) {
    // Indexes 1 to 9 fill the SET list and index 10 the WHERE clause; both take the same id, so
    // the row keeps its key and only the other columns change.
    statement.bindLong(1, model.getId().longValue());
    statement.bindStringOrNull(2, model.getFrom());
    statement.bindLong(3, model.getTime());
    statement.bindStringOrNull(4, model.getReason());
    statement.bindLong(5, model.getStatus());
    statement.bindStringOrNull(6, model.getGroupId());
    statement.bindStringOrNull(7, model.getGroupName());
    statement.bindStringOrNull(8, model.getGroupInviter());
    statement.bindLong(9, model.getUnReadMsgCount());
    statement.bindLong(10, model.getId().longValue());
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, InviteMessage model) {
    statement.bindLong(1, model.getId().longValue());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, InviteMessage model) {
    // Each getter falls back to the cursor's default value when the column is missing or null,
    // e.g. a null `status` loads as 0.
    model.setId(cursor.getLongOrDefault("id"));
    model.setFrom(cursor.getStringOrDefault("from"));
    model.setTime(cursor.getLongOrDefault("time"));
    model.setReason(cursor.getStringOrDefault("reason"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setGroupId(cursor.getStringOrDefault("groupId"));
    model.setGroupName(cursor.getStringOrDefault("groupName"));
    model.setGroupInviter(cursor.getStringOrDefault("groupInviter"));
    model.setUnReadMsgCount(cursor.getIntOrDefault("unReadMsgCount"));
  }

  @Override
  public final boolean exists(InviteMessage model, DatabaseWrapper sqlwrapper) {
    // An id of zero or less marks a model never inserted, so the count query is skipped and false
    // is returned; the id is unboxed for the comparison.
    return model.getId() > 0 && SQLite.selectCountOf().from(InviteMessage.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(sqlwrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      InviteMessage model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The only key column is id, so delete, update and exists all match on this one equality.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `InviteMessage`(`id`,`from`,`time`,`reason`,`status`,`groupId`,`groupName`,`groupInviter`,`unReadMsgCount`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT on `id` keeps SQLite from reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `InviteMessage`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `from` TEXT, `time` INTEGER, `reason` TEXT, `status` INTEGER, `groupId` TEXT, `groupName` TEXT, `groupInviter` TEXT, `unReadMsgCount` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `InviteMessage` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `InviteMessage`(`from`,`time`,`reason`,`status`,`groupId`,`groupName`,`groupInviter`,`unReadMsgCount`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`InviteMessage`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `InviteMessage` SET `id`=?,`from`=?,`time`=?,`reason`=?,`status`=?,`groupId`=?,`groupName`=?,`groupInviter`=?,`unReadMsgCount`=? WHERE `id`=?";
  }
}
