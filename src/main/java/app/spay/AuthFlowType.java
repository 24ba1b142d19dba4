package app.spay;

import com.google.gson.annotations.SerializedName;

/** @property APP_2_APP, OIDC_2_APP, APP_2_WEB*/
public enum AuthFlowType {
    /** Значение переменной для авторизации через приложение */
    @SerializedName("APP_2_APP")
    APP_2_APP,
    /** Значение переменной для авторизации через OIDC */
    @SerializedName("OIDC_2_APP")
    OIDC_2_APP,
    /** Значение переменной для авторизации через web view */
    @SerializedName("APP_2_WEB")
    APP_2_WEB
}
