// Replacement for DBFlow's IProperty: a column as it appears in a query (its back-quoted name).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;

public interface IProperty extends Query {
}
