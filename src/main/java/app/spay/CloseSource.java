package app.spay;

import spay.sdk.ui.SpayState;

/** Определяет, по чьей инициативе было выполнено закрытие */
public enum CloseSource implements SpayState {
    /**
     * Only these two sources exist, so any switch over this type must cover both.
     */
    BY_SYSTEM,
    BY_USER
}
