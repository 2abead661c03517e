package com.jess.arms.mvp;

import com.jess.arms.integration.IRepositoryManager;

/**
 * Replacement for MVPArms' BaseModel: a model that reaches the backend through the
 * IRepositoryManager it is built with.
 */
public class BaseModel implements IModel {

    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
