/*
 * Receives a message after a password recovery succeeds or fails.
 */
package com.alritia.interactors;

public interface ForgotPasswordDialogInteractor {
    void recoverPasswordSuccess(String msg);
    void recoverPasswordFailed(String msg);
}
