package app.spay;

import y6.c_2;

/** @property APP_2_APP, OIDC_2_APP, APP_2_WEB*/
public enum AuthFlowType {
    /** Значение переменной для авторизации через приложение */
    @c_2("APP_2_APP")
    APP_2_APP,
    /** Значение переменной для авторизации через OIDC */
    @c_2("OIDC_2_APP")
    OIDC_2_APP,
    /** Значение переменной для авторизации через web view */
    @c_2("APP_2_WEB")
    APP_2_WEB
}
