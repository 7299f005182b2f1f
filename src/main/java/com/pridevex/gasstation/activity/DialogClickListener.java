/*
 * Routes the confirm button of the user-list confirm dialogs back to UserManagerActivity. On
 * confirm, action 0 passes the license held by forbidDialog to toggleUserFlag with flag 0, and
 * action 1 passes deleteDialog's license with flag 1. Cancel does nothing.
 */
package com.pridevex.gasstation.activity;

import android.app.Dialog;

import app.core.main.common.widget.dialog.ConfirmDialog;

// id 0：启用/禁用用户，id 1：删除用户
public final class DialogClickListener implements ConfirmDialog.Listener {
   public DialogClickListener(int id, Object activity) {
      super();
      this.actionId = id;
      this.activity = activity;
   }

   @Override
   public final void onConfirm(Dialog dialog, boolean isConfirm) {
      switch(this.actionId) {
         case 0:
            if (isConfirm) {
               UserManagerActivity userManagerActivity = (UserManagerActivity)this.activity;
               ConfirmDialog confirmDialog = userManagerActivity.forbidDialog;

               // The license was written onto the dialog by the row click that opened it.
               String license = confirmDialog != null ? confirmDialog.license : null;
               userManagerActivity.toggleUserFlag(license, 0);
            }
            break;
         case 1:
            if (isConfirm) {
               UserManagerActivity userManagerActivity = (UserManagerActivity)this.activity;
               ConfirmDialog confirmDialog = userManagerActivity.deleteDialog;

               String license = confirmDialog != null ? confirmDialog.license : null;
               userManagerActivity.toggleUserFlag(license, 1);
            }
            break;
         default:
            // Any other id throws a NullPointerException, because throw null has no exception
            // object.
            throw null;
      }
   }

   public final int actionId;
   public final Object activity;
}
