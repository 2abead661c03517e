// Replacement for DBFlow's SQLite: where query chains start (SELECT, SELECT COUNT(*), DELETE).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class SQLite {

    private SQLite() {
    }

    /** SELECT of the given columns; none means every column. */
    public static Select select(IProperty... properties) {
        return new Select(false, properties);
    }

    /** SELECT COUNT(*). */
    public static Select selectCountOf() {
        return new Select(true);
    }

    /** DELETE FROM the table. */
    public static <T> From<T> delete(Class<T> table) {
        return new From<>(new Delete(), table);
    }
}
