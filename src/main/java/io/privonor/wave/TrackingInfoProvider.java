package io.privonor.wave;

import android.app.Application;
import android.content.SharedPreferences;

import io.privonor.wave.internal.referrer.InstallReferrerData;
import io.privonor.wave.sdk.UserAcquisitionParameters;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import okio.ByteString;

/**
 * Assembly of entities
 */
public final class TrackingInfoProvider {
	    public final Application appContext;
	    public final UserProfileStore storage;
	    public final SessionManager session;
	    public final PreferencesStore prefs;
	    public final ReferrerSource referrerSource;
	    public final ConcurrentHashMap userAcquisitionCache;
	    public final Lazy timestampFactory;
	    public String clientId;
	
	    public TrackingInfoProvider(Application appContext, 
	                          UserProfileStore storage, 
	                          SessionManager session, 
	                          PreferencesStore prefs, 
	                          InstallReferrerFetcher referrerSource) {
	        this.appContext = appContext;
	        this.storage = storage;
	        this.session = session;
	        this.prefs = prefs;
	        this.referrerSource = referrerSource;
	        this.userAcquisitionCache = new ConcurrentHashMap<>();
	        timestampFactory = LazyKt.lazy(new TrackingInfoLoader(this));
	    }
	
	    public final AdPayload buildUserAcquisition() {
	        // Parameters set in this process win; otherwise they are rebuilt from the values
	        // persisted by setUserAcquisitionParameters.
	        Object cachedUserAcquisitionParameters = this.userAcquisitionCache.get("io.privonor.wave.UA_PARAMETERS_OBJECT");
			UserAcquisitionParameters userAcquisitionParameters = (cachedUserAcquisitionParameters instanceof UserAcquisitionParameters) ? (UserAcquisitionParameters) cachedUserAcquisitionParameters : null;
	
	        if (userAcquisitionParameters == null) {
	            UserProfileStore userProfile = this.storage;
	            String channel = PreferencesStore.getString2(userProfile.store, "io.privonor.wave.UA_PARAMETERS_CHANNEL");
	            String network = PreferencesStore.getString2(userProfile.store, "io.privonor.wave.UA_PARAMETERS_NETWORK");
	            String subId = PreferencesStore.getString2(userProfile.store, "io.privonor.wave.UA_PARAMETERS_SUBID");
	            long installedAt = userProfile.store.getLong("io.privonor.wave.UA_PARAMETERS_INSTALLEDAT", 0L);
	
	            // Builds parameters when at least one stored value is non-empty or non-zero;
	            // all-empty storage counts as none saved.
	            if (!(channel == null || channel.length() == 0) || 
	                !(network == null || network.length() == 0) || 
	                !(subId == null || subId.length() == 0) || 
	                installedAt != 0L) {
	                
	                // Only a positive install time becomes a Date; zero or negative gives a null
	                // install date.
	                Long safeInstalledAt = installedAt > 0 ? installedAt : null;
	                userAcquisitionParameters = new UserAcquisitionParameters(
	                        network, 
	                        channel, 
	                        subId, 
	                        safeInstalledAt != null ? new Date(safeInstalledAt) : null);
	            }
	        }
	
	        // The cast assumes referrerSource is an InstallReferrerFetcher, which holds because
	        // the constructor takes only that type.
	        InstallReferrerFetcher fetcher = (InstallReferrerFetcher) this.referrerSource;
	        InstallReferrerData referrerData = fetcher.getInstallReferrerData();
	
	        // Null only when neither acquisition parameters nor referrer data exist; otherwise the
	        // missing side's fields stay null.
	        if (userAcquisitionParameters == null && referrerData == null) {
	            return null;
	        }
	
	        String channel = userAcquisitionParameters != null ? userAcquisitionParameters.getChannel() : null;
	        String network = userAcquisitionParameters != null ? userAcquisitionParameters.getNetwork() : null;
	        String subId = userAcquisitionParameters != null ? userAcquisitionParameters.getSubId() : null;

	        // Timestamps carry the local time zone offset in seconds
	        Timestamp installedAtProto = null;
	        if (userAcquisitionParameters != null) {
	            long time = userAcquisitionParameters.getInstalledAt() != null ? userAcquisitionParameters.getInstalledAt().getTime() : 0L;
	            // The second field is the zone offset in seconds at that instant; for example,
	            // UTC+2 gives 7200000 / 1000 = 7200. A non-positive time gets offset 0.
	            installedAtProto = new Timestamp(time, time > 0L ? (Calendar.getInstance().getTimeZone().getOffset(time) / 1000) : 0, ByteString.EMPTY);
	        }

	        String referrerType = referrerData != null ? referrerData.referrer : null;
	        
	        Timestamp clickTimestamp = null;
	        if (referrerData != null && referrerData.clickTime != null) {
	            long time = referrerData.clickTime.longValue();
	            clickTimestamp = new Timestamp(time, time > 0L ? (Calendar.getInstance().getTimeZone().getOffset(time) / 1000) : 0, ByteString.EMPTY);
	        }

	        Timestamp installTimestamp = null;
	        if (referrerData != null && referrerData.installBeginTime != null) {
	            long time = referrerData.installBeginTime.longValue();
	            installTimestamp = new Timestamp(time, time > 0L ? (Calendar.getInstance().getTimeZone().getOffset(time) / 1000) : 0, ByteString.EMPTY);
	        }

	        Boolean intentional = referrerData != null ? referrerData.instantExperienceLaunched : null;
	
	        return new AdPayload(
	                channel, 
	                network, 
	                null, 
	                null, 
	                subId, 
	                installedAtProto, 
	                referrerType, 
	                clickTimestamp, 
	                installTimestamp, 
	                intentional, 
	                ByteString.EMPTY);
	    }
	
	    public final StringValue buildSession() {
			SessionManager sessionManager = this.session;
	        Object adapter = StringValue.ADAPTER;
	        String sessionId;
	        // Reuses one random session id while consent holds; revoking consent clears it, so a
	        // new id is made after consent returns.
	        if (sessionManager.consentManager.allows(sessionManager.consentPurpose)) {
	            sessionId = sessionManager.sessionId;
	            if (sessionId == null) {
	                sessionId = UUID.randomUUID().toString();
	                sessionManager.sessionId = sessionId;
	            }
	        } else {
	            sessionManager.sessionId = null;
	            WaveLogger.INSTANCE.getShared().log(LogCategory.Consent, "Session id collection blocked by consent");
	            // Without consent an empty id is sent instead of null.
	            sessionId = "";
	        }
	        return new StringValue(sessionId, ByteString.EMPTY);
	    }
	
	    public final ApiRecord buildAppInfo() {
	        // Falls back to "" until clientId is set.
	        String currentClientId = this.clientId != null ? this.clientId : "";
	        return new ApiRecord(
	                currentClientId, 
	                "1.11.0", 
	                11100200L, 
	                ByteString.EMPTY);
	    }
	
	    public final ReportEvent buildUserInfo() {
	        UserProfileStore userProfile = this.storage;
	        Object reportAdapter = ReportEvent.ADAPTER;
			String lockedClientId = (String) userProfile.lockedClientId.getValue();
	
	        Integer yob = null;
	        // Year of birth, gender and external user id are read only with consent; otherwise
	        // they stay null.
	        if (userProfile.isConsentGiven()) {
	            SharedPreferences prefs = (SharedPreferences) userProfile.store.preferences.getValue();
	            int savedYob = prefs.getInt("io.privonor.wave.USER_YOB", -1);
	            // -1 marks an unset year; any value of zero or less is sent as null.
	            yob = (savedYob <= 0) ? null : savedYob;
	        }
	
	        String gender = userProfile.isConsentGiven() 
	                ? PreferencesStore.getString2(userProfile.store, "io.privonor.wave.USER_GENDER") 
	                : null;
	
	        Object identityAdapter = ErrorResponse.ADAPTER;
	        ErrorResponse identity = new ErrorResponse(
	                null,
	                userProfile.isConsentGiven() 
	                        ? PreferencesStore.getString2(userProfile.store, "io.privonor.wave.EXTERNAL_USER_ID") 
	                        : null,
	                ByteString.EMPTY);
	
	        return new ReportEvent(lockedClientId, yob, gender, identity, ByteString.EMPTY);
	    }
	
	/**
	 * Caches the object for this process and persists only the non-null parts, so a null part
	 * never erases a value stored earlier.
	 */
	public final void setUserAcquisitionParameters(UserAcquisitionParameters parameters) {
	        this.userAcquisitionCache.put("io.privonor.wave.UA_PARAMETERS_OBJECT", parameters);

	        UserProfileStore userProfile = this.storage;

	        String channel = parameters.getChannel();
	        if (channel != null) {
	            userProfile.store.putString("io.privonor.wave.UA_PARAMETERS_CHANNEL", channel);
	        }
	        String network = parameters.getNetwork();
	        if (network != null) {
	            userProfile.store.putString("io.privonor.wave.UA_PARAMETERS_NETWORK", network);
	        }
	        String subId = parameters.getSubId();
	        if (subId != null) {
	            userProfile.store.putString("io.privonor.wave.UA_PARAMETERS_SUBID", subId);
	        }
	        if (parameters.getInstalledAt() != null) {
	            long installedAtMilli = parameters.getInstalledAt().getTime();
	            userProfile.store.putLong("io.privonor.wave.UA_PARAMETERS_INSTALLEDAT", installedAtMilli);
	        }
	    }
}
