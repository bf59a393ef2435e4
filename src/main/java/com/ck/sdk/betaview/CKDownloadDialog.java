package com.ck.sdk.betaview;

/**
 * The same message dialog as CKMyDialog.
 */
public class CKDownloadDialog extends CKMyDialog {
}
