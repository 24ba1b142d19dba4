package ru.renrevo.app.data.service

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Валидация полей ввода на разных экранах приложения.
 * */
@Singleton
class InputValidator @Inject constructor() {

    companion object {
        private val strictPhonePattern =
            "^((\\[+7{2}]|7|8|\\s*){2}+(\\d){10})$".toRegex()

        /**
         * Kotlin matches() needs the whole string to fit: a prefix made of +7, 7, 8 or spaces,
         * then exactly ten digits. For example, +79991234567 and 9991234567 both pass.
         */
        private val phonePattern = "^((\\+7|7|8|\\s*)+([0-9]){10})$".toRegex()
        /**
         * Exactly four ASCII digits. Both 12345 and 12a4 fail.
         */
        private val smsCodePattern = "^[0-9]{4}$".toRegex()
        private val cardPattern = "\\d{10}".toRegex()
        private val cyrillicPattern =
            "[\u0410-\u042F\u0430-\u044F\u0401\u0451]+".toRegex()
        /**
         * The whole string must be 2 to 30 Latin or Cyrillic letters (including ё and Ё), hyphens
         * or spaces.
         */
        private val namePattern = "[a-zA-Zа-яА-Я\u002D\u0020\u0451\u0401]{2,30}".toRegex()

    }

    /**
     * Проверка номера карты
     * @param card - проверяемая строка
     * */
    fun isCardNumber(card: String) = cardPattern.matches(card)

    /**
     * Проверка формата смс кода
     * @param code - проверяемый код
     * */
    fun isSmsCode(code: String) = smsCodePattern.matches(code)

    /**
     * Проверка формата имени пользователя
     * @param text - проверяемая строка
     * */
    fun isName(text: String) = namePattern.matches(text)

    /**
     * Проверка формата номера телефона
     * @param phone - проверяемый номер
     * */
    fun isPhone(phone: String) = phonePattern.matches(phone)

    /**
     * Проверка формата номера телефона.
     * Номер должен быть в формате 7XXXXXXXXXX
     * @param phone - проверяемый номер
     * */
    fun isStrictPhone(phone: String) = strictPhonePattern.matches(phone)
}
