package com.soltefen.easeim.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

/**
 * Model of the chat screen; the chat itself goes through the IM SDK in ChatPresenter.
 */
public class ChatModel extends BaseModel {

    public ChatModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
