/*
 * Turns a website link from an Intent's data into an app deep link string, or returns null when
 * nothing matches. toAppDeepLink compares the whole URI text case-insensitively, first against
 * exact addresses and then against prefixes, and the first matching branch wins. Most prefix
 * branches pass the text after the prefix through encodeSegment so it fits inside the app link.
 */
package ru.renrevo.app.deeplinks

import android.content.Intent

/**
 * Преобразует ссылку сайта из [Intent.getData] в диплинк приложения или возвращает null.
 */
fun toAppDeepLink(intent: Intent): String? {
    val uri = intent.data
    return when {
        uri != null -> {
            val data = uri.toString()

            when {
                // Exact matches come first because, for example, .../catalog/otdokhni/all would
                // otherwise fall into the .../catalog/otdokhni/ prefix branch below.
                data.equals("https://www.shop.example/catalog/otdokhni/all", true) -> {
                    "exampleapp://catalogtaball/otdokhni"
                }

                data.equals("https://www.shop.example/catalog/myasnov/all", true) -> {
                    "exampleapp://catalogtaball/myasnov"
                }

                data.equals("https://www.shop.example/catalog/otdokhni", true) -> {
                    "exampleapp://catalogtab/otdokhni"
                }

                data.equals("https://www.shop.example/catalog/myasnov", true) -> {
                    "exampleapp://catalogtab/rest"
                }

                data.equals("https://www.shop.example/actions/personal", true) -> {
                    "exampleapp://offers"
                }

                data.equals("https://www.shop.example/actions/all", true) -> {
                    "exampleapp://offers"
                }

                data.equals("https://www.shop.example/program-referral", true) -> {
                    "shop://program-referral"
                }

                data.contains("https://www.shop.example/catalog/otdokhni/", true) -> {
                    // The contains check means split returns at least two parts, and index 1 is
                    // the text after the first occurrence of the prefix, up to any second
                    // occurrence.
                    data.split("https://www.shop.example/catalog/otdokhni/", ignoreCase = true)[1].encodeSegment().let {
                        "shop://translate/catalog/section/otdokhni/$it"
                    }
                }

                data.contains("https://www.shop.example/catalog/myasnov/", true) -> {
                    data.split("https://www.shop.example/catalog/myasnov/", ignoreCase = true)[1].encodeSegment().let {
                        "shop://translate/catalog/section/myasnov/$it"
                    }
                }

                data.contains("https://www.shop.example/catalog/product/", true) -> {
                    data.split("https://www.shop.example/catalog/product/", ignoreCase = true)[1].encodeSegment().let {
                        "exampleapp://catalog/product/translate/$it"
                    }
                }

                data.contains("https://www.shop.example/catalog/action/", true) -> {
                    // Unlike the other prefix branches, this one reads the parsed URI path, so the
                    // query string is left out and the remainder is not encoded; a null path gives
                    // null.
                    intent.data?.path?.split("/catalog/action/", ignoreCase = true)?.get(1)?.let {
                        "exampleapp://action/$it"
                    }
                }

                // The exact matches for actions/personal and actions/all are checked earlier, so
                // they never reach this branch.
                data.contains("https://www.shop.example/actions/", true) -> {
                    "exampleapp://offerdetails/${data.split("https://www.shop.example/actions/", ignoreCase = true)[1]}"
                }

                else -> {
                    null
                }
            }
        }

        else -> {
            null
        }
    }
}

/**
 * Удаляет utm-параметры и заменяет "/" и "?" служебными последовательностями,
 * чтобы сегмент можно было передать внутри диплинка.
 * @receiver String
 * @return String
 */
private fun String.encodeSegment(): String {
    // Drops each utm parameter and its value up to the next &, then replaces slashes and question
    // marks, so steaks/?sort=1&utm_source=a becomes steaks;1;;;;1;;2;;;;2;sort=1.
    return replace("[&?]utm_[^&]*".toRegex(), "")
        .replace("/", ";1;;;;1;")
        .replace("?", ";2;;;;2;")
}
