/*
 * A process-wide singleton, created lazily on the first getInstance through a holder class, that
 * stores call records by having each entity save itself.
 */
package me.jessyan.armscomponent.commonsdk.db;

import me.jessyan.armscomponent.commonsdk.entity.CallRecordEntity;

public class CallRecordManager {

    private CallRecordManager() {

    }

    public static CallRecordManager getInstance() {
        return CallRecordManagerHolder.instance;
    }

    public void saveCallRecord(CallRecordEntity record) {
        record.save();
    }

    //单例初始化
    public static class CallRecordManagerHolder {
        private static final CallRecordManager instance = new CallRecordManager();
    }
}
