/*
 * Maps UserBean objects to and from the SQLite table `UserBean` for the DBFlow ORM, with the text
 * column imId as primary key. The numeric id is an ordinary column, so every insert path writes it
 * from the model and nothing is written back after a save. Bind methods fill the placeholders of
 * the SQL strings in column order, and loadFromCursor copies a row back into a model. Update,
 * delete and exists all locate the row by imId. imId and nickname are read and written as fields
 * directly, while the other columns go through getters and setters.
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

public final class UserBean_Table extends ModelAdapter<UserBean> {
  public static final Property<Long> id = new Property<>(UserBean.class, "id");

  public static final Property<String> code = new Property<>(UserBean.class, "code");

  public static final Property<String> imId = new Property<>(UserBean.class, "imId");

  public static final Property<String> nickname = new Property<>(UserBean.class, "nickname");

  public static final Property<String> remarkName = new Property<>(UserBean.class, "remarkName");

  public static final Property<Integer> age = new Property<>(UserBean.class, "age");

  public static final Property<Integer> sex = new Property<>(UserBean.class, "sex");

  public static final Property<String> avatarUrl = new Property<>(UserBean.class, "avatarUrl");

  public static final Property<String> phoneNumber = new Property<>(UserBean.class, "phoneNumber");

  public static final Property<String> signature = new Property<>(UserBean.class, "signature");

  /**
   * Must stay in the same order as the table's columns, the compiled insert statement and the bind
   * methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,code,imId,nickname,remarkName,age,sex,avatarUrl,phoneNumber,signature};

  public UserBean_Table(DatabaseDefinition databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public final Class<UserBean> getModelClass() {
    return UserBean.class;
  }

  @Override
  public final UserBean newInstance() {
    return new UserBean();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backtick-quotes a bare name before matching, so "imId" and "`imId`" resolve alike; an
    // unknown name throws.
    switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName)) {
      case  "`id`":{
        return id;
      }
      case  "`code`":{
        return code;
      }
      case  "`imId`":{
        return imId;
      }
      case  "`nickname`":{
        return nickname;
      }
      case  "`remarkName`":{
        return remarkName;
      }
      case  "`age`":{
        return age;
      }
      case  "`sex`":{
        return sex;
      }
      case  "`avatarUrl`":{
        return avatarUrl;
      }
      case  "`phoneNumber`":{
        return phoneNumber;
      }
      case  "`signature`":{
        return signature;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserBean model) {
    // id is included here because this table declares no auto-increment column, so the database
    // never assigns it.
    values.put("`id`", model.getId());
    values.put("`code`", model.getCode());
    values.put("`imId`", model.imId);
    values.put("`nickname`", model.nickname);
    values.put("`remarkName`", model.getRemarkName());
    values.put("`age`", model.getAge());
    values.put("`sex`", model.getSex());
    values.put("`avatarUrl`", model.getAvatarUrl());
    values.put("`phoneNumber`", model.getPhoneNumber());
    values.put("`signature`", model.getSignature());
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UserBean model,
      int start) {
    // Fills placeholders start+1 to start+10; with start 0 they line up with the ten columns of
    // getCompiledStatementQuery.
    statement.bindLong(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getCode());
    statement.bindStringOrNull(start + 3, model.imId);
    statement.bindStringOrNull(start + 4, model.nickname);
    statement.bindStringOrNull(start + 5, model.getRemarkName());
    statement.bindLong(start + 6, model.getAge());
    statement.bindLong(start + 7, model.getSex());
    statement.bindStringOrNull(start + 8, model.getAvatarUrl());
    statement.bindStringOrNull(start + 9, model.getPhoneNumber());
    statement.bindStringOrNull(start + 10, model.getSignature());
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UserBean model) {
    // Indexes 1 to 10 set every column and index 11 binds imId for the WHERE clause. Both come
    // from the same field, so the update only matches a row already stored under that imId and
    // cannot move a row to a new key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.imId);
    statement.bindStringOrNull(4, model.nickname);
    statement.bindStringOrNull(5, model.getRemarkName());
    statement.bindLong(6, model.getAge());
    statement.bindLong(7, model.getSex());
    statement.bindStringOrNull(8, model.getAvatarUrl());
    statement.bindStringOrNull(9, model.getPhoneNumber());
    statement.bindStringOrNull(10, model.getSignature());
    statement.bindStringOrNull(11, model.imId);
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UserBean model) {
    // Fills the single placeholder of getDeleteStatementQuery with the model's imId.
    statement.bindStringOrNull(1, model.imId);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserBean model) {
    // Missing or null columns fall back to the cursor's defaults, e.g. a null `age` loads as 0.
    model.setId(cursor.getLongOrDefault("id"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.imId = cursor.getStringOrDefault("imId");
    model.nickname = cursor.getStringOrDefault("nickname");
    model.setRemarkName(cursor.getStringOrDefault("remarkName"));
    model.setAge(cursor.getIntOrDefault("age"));
    model.setSex(cursor.getIntOrDefault("sex"));
    model.setAvatarUrl(cursor.getStringOrDefault("avatarUrl"));
    model.setPhoneNumber(cursor.getStringOrDefault("phoneNumber"));
    model.setSignature(cursor.getStringOrDefault("signature"));
  }

  @Override
  public final boolean exists(UserBean model, DatabaseWrapper sqlwrapper) {
    // With no guard on the key, this always runs a count query for the model's imId.
    return SQLite.selectCountOf().from(UserBean.class).where(new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(sqlwrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // imId is the table's primary key, so this equality identifies the stored row for the model.
    clause.and(imId.eq(model.imId));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserBean`(`id`,`code`,`imId`,`nickname`,`remarkName`,`age`,`sex`,`avatarUrl`,`phoneNumber`,`signature`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The key is declared on imId, so uniqueness is enforced there, while id carries no constraint
    // and two rows may share one.
    return "CREATE TABLE IF NOT EXISTS `UserBean`(`id` INTEGER, `code` TEXT, `imId` TEXT, `nickname` TEXT, `remarkName` TEXT, `age` INTEGER, `sex` INTEGER, `avatarUrl` TEXT, `phoneNumber` TEXT, `signature` TEXT, PRIMARY KEY(`imId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserBean` WHERE `imId`=?";
  }

  @Override
  public final String getTableName() {
    return "`UserBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserBean` SET `id`=?,`code`=?,`imId`=?,`nickname`=?,`remarkName`=?,`age`=?,`sex`=?,`avatarUrl`=?,`phoneNumber`=?,`signature`=? WHERE `imId`=?";
  }
}
