package me.jessyan.armscomponent.commonres.view.dialog;

/**
 * Tells the user the coin balance is too low for the action; one button closes it.
 */
public class PublicNoBalanceDialog extends PublicConfirmDialog {

    public PublicNoBalanceDialog() {
        title = "余额不足";
        content = "您的金币余额不足，请先充值后再试";
        confirmText = "知道了";
        showCancel = false;
    }
}
