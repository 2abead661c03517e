/*
 * Shows a version-update prompt built on PublicConfirmDialog: the constructor fills the inherited
 * title, content and button fields from a VersionEntity and wires both buttons, and
 * updateVersionInfo refreshes the same text and cancel rules on an existing dialog. An
 * updateStatus of 0 makes the update optional; any other value hides the cancel button and makes
 * the dialog non-cancelable, so only the update button closes it.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.AppUtils;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonres.utils.DownloadUtils;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

public class PublicVersionUpdateDialog extends PublicConfirmDialog {

    private VersionEntity versionEntity;

    public PublicVersionUpdateDialog(final VersionEntity versionEntity) {
        this.versionEntity = versionEntity;
        title = "有新的版本";
        content = "最新版本：v" + versionEntity.getVersionName() + "\n当前版本：v" + AppUtils.getAppVersionName(AppUtils.getAppPackageName()) + "\n更新内容：\n" + versionEntity.getModifyContent() + "\n";
        confirmText = "去更新";
        // Status 0 is the only optional case; for example, status 1 removes the cancel button and
        // also blocks back-press and outside-touch dismissal.
        showCancel = versionEntity.getUpdateStatus() == 0;
        setCancelable(versionEntity.getUpdateStatus() == 0);
        setOnViewClickListener(R.id.btnCancel, new ConfirmCallback() {
            @Override
            public void onClick(DialogFragment dialog, View view) {
                dialog.dismiss();
            }
        });
        setOnViewClickListener(R.id.btnSubmit, new ConfirmCallback() {
            @Override
            public void onClick(DialogFragment dialog, View view) {
                // The dialog is dismissed before the download starts, and the download uses the
                // context field inherited from the parent dialog.
                dialog.dismiss();
                //更新
                DownloadUtils.download(PublicVersionUpdateDialog.this.context, versionEntity.getDownloadUrl());
            }
        });
    }

    public void updateVersionInfo(VersionEntity versionEntity) {
        this.versionEntity = versionEntity;
        setContent("最新版本：v" + versionEntity.getVersionName() + "\n当前版本：v" + AppUtils.getAppVersionName(AppUtils.getAppPackageName()) + "\n更新内容：\n" + versionEntity.getModifyContent() + "\n");
        setShowCancel(versionEntity.getUpdateStatus() == 0);
        setCancelable(versionEntity.getUpdateStatus() == 0);
    }
}
