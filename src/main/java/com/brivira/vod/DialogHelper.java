/*
 * Builds alert dialogs on HomeActivity.currentActivity, so after a recreate() they appear on the
 * newest instance rather than the one the caller knew.
 */
package com.brivira.vod;

import android.app.AlertDialog;

//-----------------------------------------------------------------------------
// DialogHelper
//-----------------------------------------------------------------------------
class DialogHelper
{
    static AlertDialog.Builder createDialogBuilder()
    {
        return new AlertDialog.Builder(HomeActivity.currentActivity);
    }

    static void showMessage(int titleId, int messageId)
    {
        // The OK button has no listener, so it only dismisses.
        createDialogBuilder().setTitle(titleId).setMessage(messageId).setPositiveButton(android.R.string.ok, null).show();
    }
}
