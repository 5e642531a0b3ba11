/*
 * Lets callers be told that an approval flow has finished.
 */
package com.elrevex.enterprisehouse100.approval

interface ApprovalCallback {
    fun onComplete()
}
