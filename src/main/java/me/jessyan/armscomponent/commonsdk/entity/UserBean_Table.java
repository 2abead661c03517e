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
 * Maps UserBean to the `UserBean` table. The primary key is imId, not id: update, delete and
 * exists all match on imId. id is an ordinary column whose value comes from the model.
 */
public final class UserBean_Table extends g<UserBean> {
  public static final b_2<Long> id = new b_2<>(UserBean.class, "id");

  public static final b_2<String> code = new b_2<>(UserBean.class, "code");

  public static final b_2<String> imId = new b_2<>(UserBean.class, "imId");

  public static final b_2<String> nickname = new b_2<>(UserBean.class, "nickname");

  public static final b_2<String> remarkName = new b_2<>(UserBean.class, "remarkName");

  public static final b_2<Integer> age = new b_2<>(UserBean.class, "age");

  public static final b_2<Integer> sex = new b_2<>(UserBean.class, "sex");

  public static final b_2<String> avatarUrl = new b_2<>(UserBean.class, "avatarUrl");

  public static final b_2<String> phoneNumber = new b_2<>(UserBean.class, "phoneNumber");

  public static final b_2<String> signature = new b_2<>(UserBean.class, "signature");

  /**
   * Order follows the table's column order in getCreationQuery.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,code,imId,nickname,remarkName,age,sex,avatarUrl,phoneNumber,signature};

  public UserBean_Table(c_2 databaseHolder) {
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
  public final b_2 getProperty(String columnName) {
    // Cases are back-quoted column names. Any other name, such as a column of another table,
    // throws.
    switch (com.raizlabs.android.dbflow.d.c_2.b(columnName)) {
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
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserBean model) {
    // id is written like every other column, because no AUTOINCREMENT column exists to fill it.
    values.put("`id`", model.getId());
    values.put("`code`", model.getCode());
    // imId and nickname are read and written as fields, not through accessors.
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
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.g statement, UserBean model,
      int start) {
    // Positions start+1 to start+10 follow the column order of getCompiledStatementQuery.
    statement.a(start + 1, model.getId());
    statement.b(start + 2, model.getCode());
    statement.b(start + 3, model.imId);
    statement.b(start + 4, model.nickname);
    statement.b(start + 5, model.getRemarkName());
    statement.a(start + 6, model.getAge());
    statement.a(start + 7, model.getSex());
    statement.b(start + 8, model.getAvatarUrl());
    statement.b(start + 9, model.getPhoneNumber());
    statement.b(start + 10, model.getSignature());
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.g statement, UserBean model) {
    // Positions 1 to 10 are the SET values and position 11 is the WHERE key. Both carry the
    // model's current imId, so an update never moves a row to another imId.
    statement.a(1, model.getId());
    statement.b(2, model.getCode());
    statement.b(3, model.imId);
    statement.b(4, model.nickname);
    statement.b(5, model.getRemarkName());
    statement.a(6, model.getAge());
    statement.a(7, model.getSex());
    statement.b(8, model.getAvatarUrl());
    statement.b(9, model.getPhoneNumber());
    statement.b(10, model.getSignature());
    statement.b(11, model.imId);
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.g statement, UserBean model) {
    // Matches on imId only. Another row with the same id but a different imId is left in place.
    statement.b(1, model.imId);
  }

  @Override
  public final void loadFromCursor(j cursor, UserBean model) {
    model.setId(cursor.c("id"));
    model.setCode(cursor.a("code"));
    model.imId = cursor.a("imId");
    model.nickname = cursor.a("nickname");
    model.setRemarkName(cursor.a("remarkName"));
    model.setAge(cursor.b("age"));
    model.setSex(cursor.b("sex"));
    model.setAvatarUrl(cursor.a("avatarUrl"));
    model.setPhoneNumber(cursor.a("phoneNumber"));
    model.setSignature(cursor.a("signature"));
  }

  @Override
  public final boolean exists(UserBean model, i sqlwrapper) {
    // Always runs a query by imId. There is no id check first, unlike tables with a numeric key.
    return p.b().a(UserBean.class).a(new o[]{getPrimaryConditionClause(model)}).c(sqlwrapper);
  }

  @Override
  public final n getPrimaryConditionClause(UserBean model) {
    n clause = n.h();
    clause.a(imId.a(model.imId));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserBean`(`id`,`code`,`imId`,`nickname`,`remarkName`,`age`,`sex`,`avatarUrl`,`phoneNumber`,`signature`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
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
