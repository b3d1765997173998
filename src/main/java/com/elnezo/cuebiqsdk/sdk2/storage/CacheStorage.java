/*
 * Keeps one typed model value in memory, backed by a non-empty list of resource accessors ordered
 * newest first. The constructor first sets a default value. It then reads from the head accessor
 * and falls back through the older accessors on failure: a successful read replaces the default,
 * and otherwise the error is logged. Writes skip the accessor when the data equals the cached
 * value. Otherwise they go to the head accessor only, and the cache is updated after that write
 * succeeds. Companion factories build storages for regulation consent, GAID, the track request
 * buffer and the server sync status.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequestRawV1;
import com.elnezo.cuebiqsdk.sdk2.ElnezoGsonParser;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.GAIDRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.RegulationConsentRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.ServerSynchronizationStatusRawV1;
import com.elnezo.cuebiqsdk.utils.NonEmptyList;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.Gson;

import java.util.Iterator;

import f.a0.c.b_2;
import f.a0.d.g_2;
import f.a0.d.j;
import f.t;

public final class CacheStorage<Model> implements Storage<Model> {
    
    public static final Companion Companion = new Companion(null);
    /**
     * Package-visible so that the handler classes CacheStorage$2 and CacheStorage$write$1 can
     * assign it.
     */
    Model _currentValue;
    /**
     * Every accessor in this list is a read fallback in the constructor, but write uses only the
     * head.
     */
    private final NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest;

    /**
     * Static access to the cached field, giving the same value as getCurrentValue.
     */
    public static final Object access$get_currentValue$p(CacheStorage storage) {
        return storage._currentValue;
    }

    /**
     * These four static methods just delegate to the Companion factories of the same names.
     */
    public static final CacheStorage<TrackRequest> buffer(SharedPreferences sharedPreferences) {
        return Companion.buffer(sharedPreferences);
    }

    public static final CacheStorage<GAID> gaid(Context context) {
        return Companion.gaid(context);
    }

    public static final CacheStorage<RegulationConsent> regulationConsent(Context context) {
        return Companion.regulationConsent(context);
    }

    public static final CacheStorage<ServerSynchronizationStatus> serverSynchronization(Context context) {
        return Companion.serverSynchronization(context);
    }

    @Override 
    public final Model getCurrentValue() {
        return this._currentValue;
    }

    @Override 
    public final QTry<t, ElnezoError> modify(b_2<? super Model, ? extends Model> f) {
        j.b(f, "f");
        return Storage.DefaultImpls.modify(this, f);
    }

    @Override 
    public final QTry<t, ElnezoError> write(Model data) {
        j.b(data, "data");
        
        QTry<t, ElnezoError> success;
        
        // When the data matches the cached value, no accessor is touched and a success is returned
        // at once. For example, writing the same GAID twice performs only one accessor write.
        if (j.a(this._currentValue, data)) {
            success = QTry.Companion_2.success(t.a);
        } else {
            // The head accessor's write function takes the data, and its result is cast to QTry.
            QTry write = (QTry) resourceAccessorListNewestToOldest.getHead().getWrite().invoke(data);
            // The chain's QTry is returned to the caller. It updates the cache on success and logs
            // on failure.
            success = write.onSuccess(new CacheStorage$write$1(this, data)).onFailure(CacheStorage$write$2.INSTANCE);
        }
        return success;
    }

    /**
     * Each factory pairs an initial value with one accessor. That accessor is built from a
     * raw-model class, its conversion, and a Gson parser over Utils.GSONRaw.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Ignores its marker argument and runs the private constructor.
         */
        public Companion(g_2 marker) {
            this();
        }

        /**
         * Persists to the file resource "regulation_consent" and starts as a consent in the
         * NeverAnswered state until a stored value is read.
         */
        public final CacheStorage<RegulationConsent> regulationConsent(Context context) {
            j.b(context, "context");
            RegulationStatus.NeverAnswered initialValue = RegulationStatus.NeverAnswered.INSTANCE;
            RegulationConsent consent = new RegulationConsent(initialValue);
            Conversion regulationConsentConversion = RegulationConsentRawV1.Companion_2.getConversion();
            Gson correctGson = Utils.GSONRaw;
            j.a(correctGson, "Utils.GSONRaw");
            // The accessor is given RegulationConsentRawV1 and its conversion, so the file holds
            // the raw model rather than RegulationConsent itself.
            ResourceAccessor regulationConsentResourceAccessor = CacheStorageKt.fileAccessor(context,
                    "regulation_consent", regulationConsentConversion, new ElnezoGsonParser(correctGson),
                    RegulationConsentRawV1.class);
            // Only one accessor is passed, so it is both the sole read source and the write
            // target.
            return new CacheStorage(consent,
                    new NonEmptyList(regulationConsentResourceAccessor, null, 2, null));
        }

        /**
         * Persists to the file resource "gaid" through GAIDRawV1 and starts as GAID.Unavailable.
         */
        public final CacheStorage<GAID> gaid(Context context) {
            j.b(context, "context");
            GAID.Unavailable initialValue = GAID.Unavailable.INSTANCE;
            Conversion gaidConversion = GAIDRawV1.Companion_2.getConversion();
            Gson correctGson = Utils.GSONRaw;
            j.a(correctGson, "Utils.GSONRaw");
            ResourceAccessor regulationConsentResourceAccessor = CacheStorageKt.fileAccessor(context,
                    "gaid", gaidConversion, new ElnezoGsonParser(correctGson), GAIDRawV1.class);
            return new CacheStorage(initialValue,
                    new NonEmptyList(regulationConsentResourceAccessor, null, 2, null));
        }

        /**
         * Unlike the file-backed factories, this one stores under the SharedPreferences key
         * SharedPreferenceKey.Payload. It starts from a newly constructed TrackRequest.
         */
        public final CacheStorage<TrackRequest> buffer(SharedPreferences sharedPreferences) {
            j.b(sharedPreferences, "sharedPreferences");
            
            TrackRequest trackRequest = new TrackRequest();

            
            SharedPreferenceKey sharedPreferenceKey = SharedPreferenceKey.Payload;
            Conversion trackRequestConversion = TrackRequestRawV1.Companion_2.getConversion();
            Gson correctGson = Utils.GSONRaw;
            j.a(correctGson, "Utils.GSONRaw");
            ResourceAccessor spFileResourceAccessor = SharedPreferenceAccessorKt
                    .sharedPreferenceAccessor(sharedPreferences, sharedPreferenceKey,
                            trackRequestConversion, new ElnezoGsonParser(correctGson),
                            TrackRequestRawV1.class);


            return new CacheStorage(trackRequest, new NonEmptyList(spFileResourceAccessor, null, 2, null));
        }

        /**
         * Starts from ServerSynchronizationStatus.Companion.starting() and persists through
         * ServerSynchronizationStatusRawV1 to the file resource "server_synchronization_status".
         */
        public final CacheStorage<ServerSynchronizationStatus> serverSynchronization(Context context) {
            j.b(context, "context");
            ServerSynchronizationStatus initialValue = ServerSynchronizationStatus.Companion.starting();
            Conversion consentConversion = ServerSynchronizationStatusRawV1.Companion_2.getConversion();
            Gson correctGson = Utils.GSONRaw;
            j.a(correctGson, "Utils.GSONRaw");
            ResourceAccessor serverSynchronizationStatusResourceAccessor = CacheStorageKt.fileAccessor(context,
                    "server_synchronization_status", consentConversion, new ElnezoGsonParser(correctGson),
                    ServerSynchronizationStatusRawV1.class);
            return new CacheStorage(initialValue,
                    new NonEmptyList(serverSynchronizationStatusResourceAccessor, null, 2, null));
        }
    }

    public CacheStorage(Model defaultValue, NonEmptyList<ResourceAccessor<Model>> resourceAccessorListNewestToOldest) {
        j.b(defaultValue, "defaultValue");
        j.b(resourceAccessorListNewestToOldest, "resourceAccessorListNewestToOldest");
        this.resourceAccessorListNewestToOldest = resourceAccessorListNewestToOldest;
        // The default is assigned before any read, so the storage still holds a value if every
        // accessor's read fails.
        this._currentValue = defaultValue;
        
        Iterable tail = this.resourceAccessorListNewestToOldest.getTail();

        // Read from the newest accessor, falling back to the older ones on failure.
        Object invoke = this.resourceAccessorListNewestToOldest.getHead().getRead().invoke();
        Iterator it = tail.iterator();
        Object next = invoke;
        // With accessors [A, B, C], the result is A's read, or'd with B's read function and then
        // C's. If A fails and B succeeds, B's value becomes current. The final QTry sets the cache
        // through CacheStorage$2 on success, or logs through CacheStorage$3 on failure.
        while (it.hasNext()) {
            // Each or receives the accessor's read function itself, not the result of calling it.
            next = ((QTry) next).or(((ResourceAccessor) it.next()).getRead());
        }
        
        ((QTry) next).onSuccess(new CacheStorage$2(this))
                .onFailure(CacheStorage$3.INSTANCE);
    }
}
