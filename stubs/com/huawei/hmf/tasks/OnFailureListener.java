/*
 * Stand-in for Huawei's com.huawei.hmf.tasks.OnFailureListener (HMS Core tasks), which no registry
 * here serves.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
