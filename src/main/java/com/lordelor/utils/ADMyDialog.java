package com.lordelor.utils;

import com.ck.sdk.betaview.CKMyDialog;

/**
 * The ads SDK's message dialog: the same as the union SDK's CKMyDialog.
 */
public class ADMyDialog extends CKMyDialog {
}
