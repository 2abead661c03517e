/*
 * Activity-scoped model that implements the memberless VoiceCallBetaModel interface and adds no
 * requests; Dagger fills its gson and application fields, and onDestroy sets them back to null.
 */
package com.soltefen.easeim.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.easeim.mvp.contract.VoiceCallBetaContract;

import javax.inject.Inject;

@ActivityScope
public class VoiceCallBetaModel extends BaseModel  implements VoiceCallBetaContract.VoiceCallBetaModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public VoiceCallBetaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this both fields are null, so nothing may read them once the model is destroyed.
        this.gson = null;
        this.application = null;
    }

}
