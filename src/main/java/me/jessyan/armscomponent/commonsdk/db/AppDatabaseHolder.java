package me.jessyan.armscomponent.commonsdk.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import me.jessyan.armscomponent.commonsdk.entity.CallRecordEntity_Table;
import me.jessyan.armscomponent.commonsdk.entity.InviteMessage_Table;
import me.jessyan.armscomponent.commonsdk.entity.UserBean_Table;

/**
 * The app's databases for DBFlow (passed to FlowManager.initModule in GlobalConfiguration): AppDatabase, stored in
 * "AppDatabase.db", with the UserBean, InviteMessage and CallRecordEntity tables. Written by hand because no
 * annotation processor runs; a new table gets its *_Table class added here.
 */
public class AppDatabaseHolder extends DatabaseHolder {

    public static final String APP_DATABASE_NAME = "AppDatabase";
    public static final int APP_DATABASE_VERSION = 1;

    public AppDatabaseHolder() {
        DatabaseDefinition appDatabase =
                new DatabaseDefinition(AppDatabase.class, APP_DATABASE_NAME, APP_DATABASE_VERSION);
        appDatabase.addModelAdapter(new UserBean_Table(appDatabase));
        appDatabase.addModelAdapter(new InviteMessage_Table(appDatabase));
        appDatabase.addModelAdapter(new CallRecordEntity_Table(appDatabase));
        putDatabase(appDatabase);
    }
}
