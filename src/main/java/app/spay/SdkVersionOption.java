package app.spay;

import spay.sdk.ui.SpayState;

/**
 * Marker values with no fields; they implement SpayState so they can be passed as one.
 */
public enum SdkVersionOption implements SpayState {
    /**
     * Определяет, устарела ли текущая версия SDK
     * @property IS_NOT_DEPRECATED версия актуальна
     * @property GET_ACTUAL_SDK_VERSION версия устарела
     */
    IS_NOT_DEPRECATED,
    GET_ACTUAL_SDK_VERSION
}
