// Stand-in for Firebase Instance ID's result type (its server can't be had here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
