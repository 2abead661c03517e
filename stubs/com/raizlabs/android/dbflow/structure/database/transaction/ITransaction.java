// Replacement for DBFlow's ITransaction: work run inside one database transaction
// (DatabaseDefinition.executeTransaction).
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
