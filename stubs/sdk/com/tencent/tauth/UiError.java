// Stand-in for the Tencent QQ SDK's UiError: a failed QQ/Qzone action.
package com.tencent.tauth;

/**
 * Tencent's UiError carries errorCode, errorMessage and errorDetail, but this stub has no fields,
 * so a failure here carries no details.
 */
public class UiError {
}
