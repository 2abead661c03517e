// Replacement for DBFlow's Query: a piece of SQL text.
package com.raizlabs.android.dbflow.sql;

public interface Query {

    String getQuery();
}
