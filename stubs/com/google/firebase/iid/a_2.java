// Stand-in for Firebase's InstanceIdResult (shrunk name a_2): the token.
package com.google.firebase.iid;

public interface a_2 {
    String a();
}
