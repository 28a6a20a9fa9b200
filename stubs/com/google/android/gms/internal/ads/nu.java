// Stand-in for a Google Mobile Ads internal log holder; no log is ever sent (b stays false).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class nu {
    public boolean b;
    public Sink a;

    // The log service that AssetDataSource.sendLog writes to.
    public interface Sink {
        void G0(byte[] data) throws RemoteException;

        void G(int value) throws RemoteException;

        void b(int value) throws RemoteException;

        void q0() throws RemoteException;

        void zzf() throws RemoteException;
    }
}
