/*
 * Stand-in for Huawei's com.huawei.hmf.tasks.OnSuccessListener (HMS Core tasks), which no registry
 * here serves.
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
