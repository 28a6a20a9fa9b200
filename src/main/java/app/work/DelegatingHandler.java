/*
 * Holds two untyped slots, target and source, plus a type tag, and acts as whichever callback or
 * wrapper its constructor prepared it for. Each constructor fills the slots for one role, and each
 * method casts them to the types it expects, so a method works only on an instance built for that
 * role. Roles include forwarding reads to a wrapped Pq while remembering the opened Uri, reading
 * and writing Preference rows in the work database, searching a buffered stream for the pack
 * nearest a target time, reporting mediation ad results, sending JSON events to an og receiver,
 * and publishing OperationState values to observers and a settable result.
 */
package app.work;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.SparseIntArray;

import androidx.lifecycle.x_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import availability.AvailabilityChecker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.internal.ads.B2_2;
import com.google.android.gms.internal.ads.Bn;
import com.google.android.gms.internal.ads.Ci;
import com.google.android.gms.internal.ads.Dm;
import com.google.android.gms.internal.ads.Eg;
import com.google.android.gms.internal.ads.Ia;
import com.google.android.gms.internal.ads.Ib;
import com.google.android.gms.internal.ads.Ii;
import com.google.android.gms.internal.ads.Mp;
import com.google.android.gms.internal.ads.Ms;
import com.google.android.gms.internal.ads.N1_2;
import com.google.android.gms.internal.ads.Ne;
import com.google.android.gms.internal.ads.P_2;
import com.google.android.gms.internal.ads.Pq;
import com.google.android.gms.internal.ads.Ql;
import com.google.android.gms.internal.ads.Qo;
import com.google.android.gms.internal.ads.R7;
import com.google.android.gms.internal.ads.Ue;
import com.google.android.gms.internal.ads.Ve;
import com.google.android.gms.internal.ads.Vi;
import com.google.android.gms.internal.ads.W0_2;
import com.google.android.gms.internal.ads.Xg;
import com.google.android.gms.internal.ads.Yc;
import com.google.android.gms.internal.ads.bH;
import com.google.android.gms.internal.ads.bp;
import com.google.android.gms.internal.ads.cH;
import com.google.android.gms.internal.ads.eH;
import com.google.android.gms.internal.ads.ee;
import com.google.android.gms.internal.ads.gx;
import com.google.android.gms.internal.ads.ho;
import com.google.android.gms.internal.ads.hx;
import com.google.android.gms.internal.ads.kn;
import com.google.android.gms.internal.ads.kp;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.mD;
import com.google.android.gms.internal.ads.nr;
import com.google.android.gms.internal.ads.nx;
import com.google.android.gms.internal.ads.oD;
import com.google.android.gms.internal.ads.og;
import com.google.android.gms.internal.ads.ox;
import com.google.android.gms.internal.ads.pm;
import com.google.android.gms.internal.ads.rE;
import com.google.android.gms.internal.ads.uD;
import com.google.android.gms.internal.ads.ul;
import com.google.android.gms.internal.ads.uo;
import com.google.android.gms.internal.ads.w_2;
import com.google.android.gms.internal.ads.xq;
import com.google.android.gms.internal.ads.yb;

import core.FailureState;
import core.OperationHandle;
import core.SuccessState;

import db.SqlQuery;

import executor.MainExecutor;

import future.SettableResult;

import app.storage.LevelProgress;

import game.Source;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import state.OperationState;

public class DelegatingHandler
        implements cH, N1_2, MediationAdLoadCallback, gx, Eg, Pq, OperationHandle {
    /**
     * What target and source hold depends on the constructor and type; methods cast them without
     * checking, so calling a method meant for another role throws ClassCastException.
     */
    public Object target;
    public Object source;
    public final int type;

    /**
     * Types 18, 20 and 23 get their own slot contents; every other value falls to the default pair
     * of ho(16) and a pm built on it.
     */
    public DelegatingHandler(int type) {
        this.type = type;
        switch (type) {
            case 18:
                this.source = rE.b;
                return;
            case 20:
                this.source = new x_2();
                this.target = new SettableResult();
                // Runs only after both slots are assigned, because setState casts source to x_2
                // and target to SettableResult.
                setState(OperationHandle.INITIAL_STATE);
                return;
            case 23: {
                AvailabilityChecker checker = AvailabilityChecker.INSTANCE;
                this.source = new SparseIntArray();
                this.target = checker;
                return;
            }
            default: {
                ho pool = (ho) (this.source = new ho(16));
                this.target = new pm(pool, 20);
                return;
            }
        }
    }

    public DelegatingHandler(Object target, int type, Object source) {
        this.type = type;
        this.target = target;
        this.source = source;
    }

    /**
     * Preference role: source is the database that getLongValue queries, and target is the insert
     * adapter that insertPreference uses.
     */
    public DelegatingHandler(WorkDatabase_Impl database) {
        this.type = 0;
        this.source = database;
        this.target = new InsertAdapter(database, 1);
    }

    public DelegatingHandler(Qo converter) {
        this.type = 3;
        this.source = converter;
        this.target = new P_2(3, (byte) 0);
    }

    public DelegatingHandler(Context context) {
        this.type = 4;
        this.target = context;
        this.source = null;
    }

    public DelegatingHandler(R7 r7) {
        this.type = 5;
        this.target = r7;
        this.source = new HashMap<>();
    }

    public DelegatingHandler(Xg xg, Context context, String string) {
        this.type = 9;
        oD contextFactory = oD.a(context);
        uD baseProvider = xg.c0;
        bp configFactory = new bp(contextFactory, baseProvider, xg.d0, 6);
        uD xqProvider = mD.b(new xq(baseProvider, 8));
        uD dmProvider = mD.b(Dm.p);
        uD viProvider = mD.b(new Vi(contextFactory, xg.h, xg.y, configFactory, xqProvider, dmProvider, 10));
        this.source = mD.b(new Ql(viProvider, xqProvider, dmProvider, 2));
        oD stringFactory = oD.b(string);
        this.target = mD.b(new Vi(stringFactory, viProvider, contextFactory, xqProvider, dmProvider, xg.e));
    }

    public DelegatingHandler(Pq dataSource) {
        this.type = 16;
        // getClass() throws NullPointerException for a null dataSource, so the failure happens
        // here instead of at the first read; target stays Uri.EMPTY until j opens a spec.
        dataSource.getClass();
        this.source = dataSource;
        this.target = Uri.EMPTY;
    }

    private void ignoreError(Throwable th) {
    }

    @Override
    public void a(Object object) {
        switch (this.type) {
            case 10: {
                Ci ci = (Ci) object;
                Ii ii = (Ii) this.target;
                Ve.e.execute(new B2_2(ii, 20));
                ((Yc) this.source).a(ci);
                return;
            }
            default: {
                ((kn) object).o = true;
                ((Bn) this.target).h.b((String) this.source);
                return;
            }
        }
    }

    @Override
    public int d(byte[] buffer, int offset, int length) {
        return ((Pq) this.source).d(buffer, offset, length);
    }

    // Scans the buffered pack headers for the one closest to the requested time.
    @Override
    public bH e(eH input, long targetTime) {
        // The window starts at the input's current position and covers at most 20000 bytes, fewer
        // near the end: with position 1000 and h 5000, only 4000 bytes are read.
        long position = input.i;
        int bytesToSearch = (int) Math.min(20000L, input.h - position);
        P_2 buffer = (P_2) this.target;
        buffer.b(bytesToSearch);
        input.m(buffer.b, 0, bytesToSearch, false);
        int lastPackEnd = -1;
        // -9223372036854775807L is the sentinel for "no time yet", both for lastTime and for a
        // reference W0_2.a could not read.
        long lastTime = -9223372036854775807L;
        int lastPackStart = -1;
        while (buffer.g() >= 4) {
            byte[] data = buffer.b;
            // Advances one byte at a time until the 4-byte value at the read offset equals 442.
            if (w_2.d(buffer.c, data) != 442) {
                buffer.f(1);
                continue;
            }
            buffer.f(4);
            long reference = W0_2.a(buffer);
            if (reference != -9223372036854775807L) {
                long time = ((Qo) this.source).b(reference);
                // Once a pack lies past the target, the result is the last earlier pack seen (kind
                // 0, at lastPackStart). If no earlier pack was seen, it is a kind -1 result
                // carrying this pack's time and the window start.
                if (time > targetTime) {
                    if (lastTime == -9223372036854775807L) {
                        return new bH(-1, time, position);
                    }
                    return new bH(0, -9223372036854775807L, position + lastPackStart);
                }
                // A pack whose time is within 100000 below the target counts as close enough. With
                // targetTime 500000 and time 450000, 550000 > 500000, so the current read offset
                // is returned directly.
                if (time + 100000L > targetTime) {
                    long packPosition = position + buffer.c;
                    return new bH(0, -9223372036854775807L, packPosition);
                }
                // Remembers the latest pack at or before the target in case a later one
                // overshoots.
                lastPackStart = buffer.c;
                lastTime = time;
            }
            int limit = buffer.d;
            // Skips the rest of the pack so the outer loop resumes after it; whenever too few
            // bytes remain for the next field, the offset jumps to the limit, which ends the outer
            // loop.
            skipPack: {
                if (buffer.g() < 10) {
                    buffer.e(limit);
                } else {
                    buffer.f(9);
                    // The low three bits of this byte give the count of bytes to skip next.
                    int skipLength = buffer.s() & 7;
                    if (buffer.g() < skipLength) {
                        buffer.e(limit);
                    } else {
                        buffer.f(skipLength);
                        if (buffer.g() >= 4) {
                            byte[] headerData = buffer.b;
                            // A 443 value is followed by a two-byte length and that many bytes,
                            // and all of them are skipped.
                            if (w_2.d(buffer.c, headerData) == 443) {
                                buffer.f(4);
                                int headerLength = buffer.y();
                                if (buffer.g() < headerLength) {
                                    buffer.e(limit);
                                    break skipPack;
                                }
                                buffer.f(headerLength);
                            }
                            while (buffer.g() >= 4) {
                                byte[] packetData = buffer.b;
                                int startCode = w_2.d(buffer.c, packetData);
                                // Stops at the next 442 or 441 value, or at any 4-byte value whose
                                // upper 24 bits are not 1. Otherwise it skips the packet by its
                                // two-byte length, clamped to the limit.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.f(4);
                                if (buffer.g() < 2) {
                                    buffer.e(limit);
                                    break;
                                }
                                int packetLength = buffer.y();
                                buffer.e(Math.min(buffer.d, buffer.c + packetLength));
                            }
                        } else {
                            buffer.e(limit);
                        }
                    }
                }
            }
            // Records where the last examined pack ended, for use in the -2 result.
            lastPackEnd = buffer.c;
        }
        // Every timed pack in the window came before the target, so the result is kind -2 with the
        // last time and end offset; with no readable time at all, the shared bH.d is returned.
        if (lastTime != -9223372036854775807L) {
            return new bH(-2, lastTime, position + lastPackEnd);
        }
        return bH.d;
    }

    @Override
    public void g(lv lv) {
        lv.getClass();
        ((Pq) this.source).g(lv);
    }

    @Override
    public long j(nr spec) throws IOException {
        this.target = spec.a;
        Pq dataSource = (Pq) this.source;
        long length = dataSource.j(spec);
        Uri uri = dataSource.zzc();
        uri.getClass();
        this.target = uri;
        dataSource.zze();
        return length;
    }

    @Override
    public void l(Throwable th) {
        switch (this.type) {
            case 10: {
                Ii ii = (Ii) this.target;
                Ve.e.execute(new B2_2(ii, 20));
                ((Yc) this.source).l(th);
                return;
            }
            default: {
                return;
            }
        }
    }

    public String getValue(String string) {
        // Returns null for an absent key; target must be the TreeMap that RequestBuilder.putValue
        // fills.
        return (String) ((TreeMap) this.target).get(string);
    }

    public void setPair(int n2, int n3) {
        ((LevelProgress) this.source).put(n2, n3);
    }

    @Override
    public void onFailure(AdError adError) {
        yb yb2 = (yb) this.source;
        try {
            String string = ((Ib) this.target).f.getClass().getCanonicalName();
            Ne.zze((String) (string
                    + "failed to load mediation ad: ErrorCode = "
                    + adError.getCode() + ". ErrorMessage = "
                    + adError.getMessage() + ". ErrorDomain = "
                    + adError.getDomain()));
            yb2.T(adError.zza());
            int code = adError.getCode();
            yb2.I0(adError.getMessage(), code);
            yb2.b(adError.getCode());
        } catch (RemoteException remoteException) {
            Ne.zzh((String) "", remoteException);
        }
    }

    @Override
    public Object onSuccess(Object object) {
        yb yb2 = (yb) this.source;
        try {
            UnifiedNativeAdMapper unifiedNativeAdMapper = (UnifiedNativeAdMapper) object;
            ((Ib) this.target).l = unifiedNativeAdMapper;
            yb2.zzo();
        } catch (RemoteException remoteException) {
            Ne.zzh((String) "", remoteException);
        }
        return new Mp(yb2, 14);
    }

    public Long getLongValue(String string) {
        // Yields null both when no row matches the key and when the row's long_value is NULL; the
        // finally block closes the cursor and releases the query whether or not reading fails.
        SqlQuery query = SqlQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(string, 1);
        WorkDatabase database = (WorkDatabase_Impl) this.source;
        database.b();
        Cursor cursor = database.m(query);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public void insertPreference(Preference preference) {
        // b and c run before the insert; o runs only if insert returns normally, while k runs in
        // every case, including when insert throws.
        WorkDatabase database = (WorkDatabase_Impl) this.source;
        database.b();
        database.c();
        try {
            ((InsertAdapter) this.target).insert(preference);
            database.o();
        } finally {
            database.k();
        }
    }

    public void setState(OperationState state) {
        // f is swapped under the lock on liveData.a; the runnable j is posted to the main thread
        // only when f held x_2.k before this call.
        x_2 liveData = (x_2) this.source;
        boolean postNeeded;
        synchronized (liveData.a) {
            postNeeded = liveData.f == x_2.k;
            liveData.f = state;
        }
        if (postNeeded) {
            MainExecutor.getInstance().postToMainThread(liveData.j);
        }
        // A success state completes the SettableResult and a failure state sets its error; any
        // other state only updates the observable value.
        if (state instanceof SuccessState) {
            ((SettableResult) this.target).set((SuccessState) state);
            return;
        }
        if (state instanceof FailureState) {
            FailureState failure = (FailureState) state;
            ((SettableResult) this.target).setError(failure.error);
        }
    }

    public void listen(Ms ms) {
        // Submits an ee request for the Source in source to the executor in target, then attaches
        // a uo callback for ms that runs on that same executor.
        ee request = new ee((Source) this.source, 6);
        ox executor = (ox) this.target;
        nx future = ((Ue) executor).b(request);
        uo callback = new uo(ms, 0);
        future.a(new hx(future, 0, callback), executor);
    }

    public synchronized String getAction() {
        return (String) this.target;
    }

    public void dispatchError(String string) {
        // Sends the message with the current action to the og in source. A null source drops the
        // event, unlike the other dispatch methods, which assume it is set.
        try {
            JSONObject jSONObject = new JSONObject()
                    .put("message", string)
                    .put("action", (String) this.target);
            Ia receiver = (og) this.source;
            if (receiver != null) {
                receiver.c(jSONObject, "onError");
            }
        } catch (JSONException jSONException) {
            Ne.zzh("Error occurred while dispatching error event.", jSONException);
        }
    }

    public void dispatchScreenInfo(int n2, int n3, int n4, int n5, float f2, int n6) {
        try {
            JSONObject jSONObject = new JSONObject()
                    .put("width", n2).put("height", n3)
                    .put("maxSizeWidth", n4).put("maxSizeHeight", n5)
                    .put("density", (double) f2)
                    .put("rotation", n6);
            ((og) this.source).c(jSONObject, "onScreenInfoChanged");
        } catch (JSONException jSONException) {
            Ne.zzh("Error occurred while obtaining screen information.", jSONException);
        }
    }

    public void dispatchSizeChanged(int n2, int n3, int n4, int n5) {
        try {
            JSONObject jSONObject = new JSONObject()
                    .put("x", n2).put("y", n3).put("width", n4).put("height", n5);
            ((og) this.source).c(jSONObject, "onSizeChanged");
        } catch (JSONException jSONException) {
            Ne.zzh("Error occurred while dispatching size change.", jSONException);
        }
    }

    public void onStateChanged(String string) {
        try {
            JSONObject jSONObject = new JSONObject().put("state", string);
            ((og) this.source).c(jSONObject, "onStateChanged");
        } catch (JSONException jSONException) {
            Ne.zzh("Error occurred while dispatching state change.", jSONException);
        }
    }

    @Override
    public File zza_3() {
        if ((File) this.source == null) {
            this.source = new File(((Context) this.target).getCacheDir(), "volley");
        }
        return (File) this.source;
    }

    @Override
    public void zzb() {
        // Writes the bytes of kp.f into the P_2 in target starting at offset 0.
        byte[] bytes = kp.f;
        int length = bytes.length;
        ((P_2) this.target).c(0, bytes);
    }

    @Override
    public Uri zzc() {
        return ((Pq) this.source).zzc();
    }

    @Override
    public void zzd() throws IOException {
        ((Pq) this.source).zzd();
    }

    @Override
    public Map zze() {
        return ((Pq) this.source).zze();
    }

    @Override
    public void zza(boolean bl2) {
        // Sends a validatorHtmlLoaded message carrying the id from the map in target through ul.b;
        // the flag does not change the message.
        ul ul = (ul) this.source;
        ul.getClass();
        HashMap hashMap = new HashMap<>();
        hashMap.put("messageType", "validatorHtmlLoaded");
        hashMap.put("id", (String) ((Map) this.target).get("id"));
        ul.b.c(hashMap);
    }

    /**
     * Both slots start null.
     */
    public DelegatingHandler(int type, boolean unusedFlag) {
        this.type = type;
    }

    @Override
    public void onFailure(String string) {
        // Wraps the message as an AdError with code 0 and domain "undefined", so both failure
        // paths share the logging and forwarding above.
        this.onFailure(new AdError(0, string, "undefined"));
    }

    public DelegatingHandler(Object source, Object target, int type, boolean unusedFlag) {
        this.type = type;
        this.source = source;
        this.target = target;
    }

    public DelegatingHandler(Object target, Object source, Object unused, int type) {
        this.type = type;
        this.target = target;
        this.source = source;
    }
}
