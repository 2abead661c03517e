// Replacement for DBFlow's BaseModel: a model that stores itself through its class's registered ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) (ModelAdapter<?>) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row when it exists, otherwise inserts it. */
    public boolean save() {
        return adapter().save(this);
    }

    public boolean save(DatabaseWrapper databaseWrapper) {
        return adapter().save(this, databaseWrapper);
    }

    /** Returns the new row id, or -1. */
    public long insert() {
        return adapter().insert(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    public boolean exists() {
        return adapter().exists(this);
    }
}
