/*
 * Builds one fixed cheque-details response for previews. It holds a single order with a shop
 * location, two accrual transactions, one product line, and the discount rows taken from
 * discountDetails() in the same package. Every value is a literal, so each call returns equal
 * content.
 */
package app.preview

import ru.renrevo.core.model.cheque.ChequeDetails
import ru.renrevo.core.model.cheque.ChequeDetailsProduct
import ru.renrevo.core.model.cheque.ChequeDetailsProductItem
import ru.renrevo.core.model.cheque.ChequeDetailsResponse
import ru.renrevo.core.model.cheque.ShopChequeLocation
import ru.renrevo.core.model.cheque.Transaction
import ru.renrevo.core.model.shop.Coord

/**
 * Takes no input and builds fresh objects on each call. The two transactions accrue 95 and 40 (95
 * + 40 = 135), which is the same figure as changed = 135.0. totalS equals totalWithoutDiscount at
 * 785.48, with totalTax 0.0.
 */
fun chequeDetailsResponse(): ChequeDetailsResponse {
    // date is passed as an already formatted display string, so nothing here parses or localises
    // it.
    return ChequeDetailsResponse(
        date = "17 июня (Пятница)",
        order = ChequeDetails(
            companyInfo = ShopChequeLocation(
                location = Coord(56.359989, 44.055268),
                address = "Город, Примерная ул, 1"
            ),
            orderNumber = "138",
            totalS = 785.48,
            totalWithoutDiscount = 785.48,
            totalTax = 0.0,
            changed = 135.0,
            totalSumWeight = 0.222,
            transactions = listOf(
                Transaction(
                    accrued = 95,
                    name = "За граммы и миллилитры",
                    status = 1,
                ),
                Transaction(
                    accrued = 40,
                    name = "Акция",
                    status = 1,
                )
            ),
            products = listOf(
                ChequeDetailsProductItem(
                    qrCode = "5217779280440301457708035100138001",
                    total = 329.0,
                    count = 1,
                    price = 1.0,
                    priceWithDiscount = 329.0,
                    totalWithDiscount = 329.0,
                    priceWithoutDiscount = 329.0,
                    totalTax = 0.0,
                    product = ChequeDetailsProduct(
                        productId = "1802223500000000",
                        name = "вино КАСА ДЕЛЬ КОППИЕРЕ 9-16% 0.75, красное, полусладкое, Италия"
                    ),
                    discountInfo = null
                )
            ),
            discountDetails = discountDetails(),
            order = true,
            midnr = "520004100000000000307343"
        ),
    )
}
