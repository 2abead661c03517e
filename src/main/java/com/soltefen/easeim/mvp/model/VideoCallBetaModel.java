/*
 * Activity-scoped model with no request methods of its own; it holds gson and application fields
 * that VideoCallBetaModel_Factory sets after construction, and it clears them in onDestroy.
 */
package com.soltefen.easeim.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.easeim.mvp.contract.VideoCallBetaContract;

import javax.inject.Inject;

@ActivityScope
public class VideoCallBetaModel extends BaseModel  implements VideoCallBetaContract.VideoCallBetaModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public VideoCallBetaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are null after this, so nothing may read them once the model is destroyed.
        this.gson = null;
        this.application = null;
    }

}
