/*
 * Serves as the call-invite contract's model but adds nothing beyond a constructor; all its
 * behaviour comes from BaseModel and the repository manager it passes there.
 */
package com.soltefen.easeim.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.easeim.mvp.contract.CallInviteContract;

public class MatchingModel extends BaseModel implements CallInviteContract.CallInviteModel {

    public MatchingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
