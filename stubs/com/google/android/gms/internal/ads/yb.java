// Stand-in: Google Mobile Ads internal type yb, named only by a dead DelegatingHandler member.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface yb {
    void T(Object error) throws RemoteException;

    void I0(String message, int code) throws RemoteException;

    void b(int code) throws RemoteException;

    void zzo() throws RemoteException;
}
