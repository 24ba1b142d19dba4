package ru.renrevo.core.model.shop

/**
 * Names and codes differ, for example RENREVO carries the code "kk".
 */
enum class Brand(val value: String) {

    MIASNOV("meat"),
    OTDOHNI("rest"),
    KP("kp"),
    RENREVO("kk")

}
