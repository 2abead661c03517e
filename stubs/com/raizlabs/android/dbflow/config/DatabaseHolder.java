// Replacement for DBFlow's DatabaseHolder: the set of databases one module declares. The app subclasses it and, in
// its no-arg constructor, registers each DatabaseDefinition with its ModelAdapters; FlowManager.initModule takes it.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseHolder {

    private final List<DatabaseDefinition> databaseDefinitions = new ArrayList<>();

    protected void putDatabase(DatabaseDefinition databaseDefinition) {
        databaseDefinitions.add(databaseDefinition);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return Collections.unmodifiableList(databaseDefinitions);
    }
}
