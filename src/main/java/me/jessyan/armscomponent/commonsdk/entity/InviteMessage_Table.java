package me.jessyan.armscomponent.commonsdk.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.a.c_2;
import com.raizlabs.android.dbflow.d.a.a.a_2;
import com.raizlabs.android.dbflow.d.a.a.b_2;
import com.raizlabs.android.dbflow.d.a.n;
import com.raizlabs.android.dbflow.d.a.o;
import com.raizlabs.android.dbflow.d.a.p;
import com.raizlabs.android.dbflow.structure.database.i;
import com.raizlabs.android.dbflow.structure.database.j;
import com.raizlabs.android.dbflow.structure.g;

/**
 * Maps InviteMessage to the `InviteMessage` table, whose id is an AUTOINCREMENT primary key.
 * Column names in the properties, the queries and the cursor reads must stay identical.
 */
public final class InviteMessage_Table extends g<InviteMessage> {
  public static final b_2<Long> id = new b_2<>(InviteMessage.class, "id");

  public static final b_2<String> from = new b_2<>(InviteMessage.class, "from");

  public static final b_2<Long> time = new b_2<>(InviteMessage.class, "time");

  public static final b_2<String> reason = new b_2<>(InviteMessage.class, "reason");

  public static final b_2<Integer> status = new b_2<>(InviteMessage.class, "status");

  public static final b_2<String> groupId = new b_2<>(InviteMessage.class, "groupId");

  public static final b_2<String> groupName = new b_2<>(InviteMessage.class, "groupName");

  public static final b_2<String> groupInviter = new b_2<>(InviteMessage.class, "groupInviter");

  public static final b_2<Integer> unReadMsgCount = new b_2<>(InviteMessage.class, "unReadMsgCount");

  /**
   * Order follows the table's column order in getCreationQuery.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,from,time,reason,status,groupId,groupName,groupInviter,unReadMsgCount};

  public InviteMessage_Table(c_2 databaseHolder) {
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
  public final b_2 getProperty(String columnName) {
    // Cases are back-quoted column names. Any other name, such as a column of another table,
    // throws.
    switch (com.raizlabs.android.dbflow.d.c_2.b(columnName)) {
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

  /**
   * Stores the id the database assigned, after an insert through the statement that leaves id out.
   */
  @Override
  public final void updateAutoIncrement(InviteMessage model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(InviteMessage model) {
    return model.getId();
  }

  @Override
  public final com.raizlabs.android.dbflow.d.d.c_2<InviteMessage> createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.d.d.a_2<InviteMessage>();
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, InviteMessage model) {
    // id is left out so that AUTOINCREMENT assigns it. bindToContentValues adds it when the whole
    // row is wanted.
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
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.g statement, InviteMessage model,
      int start) {
    // Positions start+1 to start+8 follow the column order of the insert query. With start 0 they
    // fill the eight placeholders of getInsertStatementQuery. With start 1 they fill positions 2
    // to 9, after the id.
    statement.b(start + 1, model.getFrom());
    statement.a(start + 2, model.getTime());
    statement.b(start + 3, model.getReason());
    statement.a(start + 4, model.getStatus());
    statement.b(start + 5, model.getGroupId());
    statement.b(start + 6, model.getGroupName());
    statement.b(start + 7, model.getGroupInviter());
    statement.a(start + 8, model.getUnReadMsgCount());
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.g statement, InviteMessage model) {
    // The id takes position 1 of the nine placeholders in getCompiledStatementQuery, which shifts
    // the other columns by one. A null id throws here on longValue.
    statement.a(1, model.getId().longValue());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.g statement, InviteMessage model) {
    // Positions 1 to 9 are the SET values. Position 10 repeats the id for the WHERE clause, so the
    // update finds the row by the id it already has.
    statement.a(1, model.getId().longValue());
    statement.b(2, model.getFrom());
    statement.a(3, model.getTime());
    statement.b(4, model.getReason());
    statement.a(5, model.getStatus());
    statement.b(6, model.getGroupId());
    statement.b(7, model.getGroupName());
    statement.b(8, model.getGroupInviter());
    statement.a(9, model.getUnReadMsgCount());
    statement.a(10, model.getId().longValue());
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.g statement, InviteMessage model) {
    statement.a(1, model.getId().longValue());
  }

  @Override
  public final void loadFromCursor(j cursor, InviteMessage model) {
    model.setId(cursor.c("id"));
    model.setFrom(cursor.a("from"));
    model.setTime(cursor.c("time"));
    model.setReason(cursor.a("reason"));
    model.setStatus(cursor.b("status"));
    model.setGroupId(cursor.a("groupId"));
    model.setGroupName(cursor.a("groupName"));
    model.setGroupInviter(cursor.a("groupInviter"));
    model.setUnReadMsgCount(cursor.b("unReadMsgCount"));
  }

  @Override
  public final boolean exists(InviteMessage model, i sqlwrapper) {
    // An id of zero or less counts as not stored, and no query is run. getId is unboxed here, so
    // it must not be null.
    return model.getId() > 0 && p.b().a(InviteMessage.class).a(new o[]{getPrimaryConditionClause(model)}).c(sqlwrapper);
  }

  @Override
  public final n getPrimaryConditionClause(
      InviteMessage model) {
    n clause = n.h();
    clause.a(id.a(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the name returned by getTableName.
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `InviteMessage`(`id`,`from`,`time`,`reason`,`status`,`groupId`,`groupName`,`groupInviter`,`unReadMsgCount`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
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
