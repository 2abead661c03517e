// Replacement for DBFlow's Delete: the DELETE part of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

public class Delete implements Query {

    @Override
    public String getQuery() {
        return "DELETE";
    }
}
