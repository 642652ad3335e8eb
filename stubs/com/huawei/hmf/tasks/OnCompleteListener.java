/*
 * Stand-in for Huawei's com.huawei.hmf.tasks.OnCompleteListener (HMS Core tasks), which no
 * registry here serves.
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
