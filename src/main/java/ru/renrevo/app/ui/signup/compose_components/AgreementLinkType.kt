/*
 * Lists the three agreement links, each carrying the Russian label shown as its clickable text.
 */
package ru.renrevo.app.ui.signup.compose_components

enum class AgreementLinkType(val text: String) {
    ORDER(text = "Правила оформления заказа"),
    CLUB(text = "Правила участия в программе «Клуб друзей ЭкзамплМаркет»"),
    PRIVACY(text = "Политику в отношении обработки персональных данных")
}
