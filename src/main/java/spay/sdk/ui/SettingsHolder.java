/*
 * Holds session-wide settings objects and a table keyed by RetryCount constants. The three object
 * fields are mutable and start null until something assigns them.
 */
package spay.sdk.ui;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.spay.RetryCount;

public final class SettingsHolder {

    public Tokens tokens;

    public CardStore cardStore;

    public VersionFeatureHandler settingsStore;

    /**
     * mutableMapOf builds a LinkedHashMap, so its 23 keys keep this insertion order. Each key
     * starts mapped to null, meaning no value has been set yet. Because the map is mutable,
     * entries can be filled in later without changing the key set.
     */
    public final Map featureFlags = MapsKt.mutableMapOf(TuplesKt.to(RetryCount.REFRESH_TOKEN, null), TuplesKt.to(RetryCount.BNPL, null), TuplesKt.to(RetryCount.COMPOUND_WALLET, null), TuplesKt.to(RetryCount.CARD_BALANCE, null), TuplesKt.to(RetryCount.CARD_HELPER_BNPL, null), TuplesKt.to(RetryCount.CARD_HELPER_SBP, null), TuplesKt.to(RetryCount.CARD_HELPER_CREDIT, null), TuplesKt.to(RetryCount.CARD_HELPER_DEBIT, null), TuplesKt.to(RetryCount.RETRIES, null), TuplesKt.to(RetryCount.S_BONUSES, null), TuplesKt.to(RetryCount.S_BONUSES_PAYMENT, null), TuplesKt.to(RetryCount.CARD_LIST_SORT, null), TuplesKt.to(RetryCount.USE_CACHED_CARDS_LIST, null), TuplesKt.to(RetryCount.SSL, null), TuplesKt.to(RetryCount.DYNATRACE_METRICS, null), TuplesKt.to(RetryCount.CLICKSTREAM_METRICS, null), TuplesKt.to(RetryCount.LOCAL_SESSION_ID, null), TuplesKt.to(RetryCount.SEAMLESS_AUTHORIZATION, null), TuplesKt.to(RetryCount.PAY_BINDING, null), TuplesKt.to(RetryCount.S_BONUSES_PAYMENT_V2, null), TuplesKt.to(RetryCount.PHONE_NUMBER_AUTH, null), TuplesKt.to(RetryCount.APP_AUTH, null), TuplesKt.to(RetryCount.PHONE_NUMBER_AUTH_SSL, null));
}
