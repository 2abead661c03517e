// Replacement for DBFlow's FlowManager: keeps the application Context and the registered databases, and finds the
// database and the ModelAdapter for a model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {

    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> tables = new HashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        FlowManager.context = app != null ? app : context;
    }

    public static synchronized void initModule(Class<? extends DatabaseHolder> holderClass) {
        DatabaseHolder holder;
        try {
            holder = holderClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create database holder " + holderClass.getName(), e);
        }
        for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
            databases.put(database.getAssociatedDatabaseClassFile(), database);
            for (ModelAdapter<?> adapter : database.getModelAdapters()) {
                tables.put(adapter.getModelClass(), database);
            }
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return context;
    }

    /**
     * An unregistered class throws IllegalArgumentException here and in getDatabaseForTable, where
     * DBFlow throws its InvalidDBConfiguration.
     */
    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            throw new IllegalArgumentException("Database " + databaseClass.getName()
                    + " is not registered; pass its DatabaseHolder to FlowManager.initModule");
        }
        return database;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = tables.get(table);
        if (database == null) {
            throw new IllegalArgumentException("Model " + table.getName()
                    + " has no registered table; add its ModelAdapter to a DatabaseHolder");
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }
}
