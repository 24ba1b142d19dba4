/*
 * Builds the deep link table for the deeplinkdispatch library as a BaseRegistry subclass whose
 * whole setup runs in its constructor. A list of lines is handed to PathCodec.joinToLatin1Bytes,
 * and its result is passed to the BaseRegistry constructor together with an empty string array.
 * The list starts with one fully qualified activity class name, followed by URI templates for two
 * schemes: https on two hosts, and the custom exampleapp scheme. Nothing else in the class adds or
 * changes entries after construction, so the table is fixed once the object exists.
 */
package ru.renrevo.app.deeplinks;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import router.path.PathCodec;

/** The templates of the @DeepLink annotations, each after the activity that they open. */
public final class AppDeepLinkModule extends BaseRegistry {

    /**
     * Creating an instance is the only step needed. Every template belongs to the single activity
     * named at the head of the list, so a new link for that activity is added by inserting one
     * more line anywhere after that head entry.
     */
    public AppDeepLinkModule() {
        // Each element ends in a newline, which keeps the activity name and every template on its
        // own line once the strings are joined. A new entry must also end in a newline, or it runs
        // into the next one. Braced segments such as {orderId} are named placeholders that capture
        // one path segment, and the trailing * after catalog/{catalogSectionId}/ accepts any
        // further path. The same placeholder name can appear in many templates, and many screens
        // have both an https form and an exampleapp form, for example orders/{orderDetails} and
        // orderdetails/{orderDetails}. The empty array passes no entries in the second constructor
        // argument.
        super(PathCodec.joinToLatin1Bytes(
                new String[]{
                        "ru.renrevo.app.deeplinks.DeepLinkProcessorActivity\n",
                        "https://app.shop.example/{page}\n",
                        "https://app.shop.example/orders/{orderDetails}\n",
                        "https://app.shop.example/orders/{orderDetailsRate}/rate\n",
                        "https://app.shop.example/offers/{offerDetails}\n",
                        "https://app.shop.example/check/{checkId}\n",
                        "https://app.shop.example/luch/{luchId}\n",
                        "https://app.shop.example/rating/{ratingId}\n",
                        "https://app.shop.example/catalog/{catalogSectionId}\n",
                        "https://app.shop.example/catalog/ec/{CATALOG_EC_SECTION_ID}\n",
                        "https://app.shop.example/action/{actionId}\n",
                        "https://app.shop.example/action/{actionSectionId}/{actionActionId}\n",
                        "https://app.shop.example/payments/{type}/{bank}/{crc}/{cur}\n",
                        "https://app.shop.example/story/{storyId}\n",
                        "https://app.shop.example/offers/common/{offers_common_id}\n",
                        "https://app.shop.example/offers/personal/{offers_personal_id}\n",
                        "https://app.shop.example/luch-packet/{luch_packet_id}\n",
                        "https://app.shop.example/feedback/{id}\n",
                        "https://app.shop.example/catalogtab/{catalogtab}\n",
                        "https://app.shop.example/paymentvr/{orderId}\n",
                        "https://app.shop.example/catalogfilter/{filterShortLink}\n",
                        "https://app.shop.example/catalog/{catalogSectionId}/*\n",
                        "https://e.shop.example/{filterShortLink}\n",
                        "https://app.shop.example/catalog/{catalogtabtranslate}/translate/{translateproduct}\n",
                        "https://app.shop.example/catalog/{catalogtabtranslate}/translate/{translatesection}/{idcategory}\n",
                        "https://app.shop.example/catalogtaball/{catalogtaball}\n",
                        "https://app.shop.example/catalogitem/{catalogItemId}\n",
                        "exampleapp://{page}\n",
                        "exampleapp://catalog/{catalogSectionId}\n",
                        "exampleapp://catalog/ec/{CATALOG_EC_SECTION_ID}\n",
                        "exampleapp://action/{actionId}\n",
                        "exampleapp://action/{actionSectionId}/{actionActionId}\n",
                        "exampleapp://catalogitem/{catalogItemId}\n",
                        "exampleapp://composition/{id}\n",
                        "exampleapp://orderdetails/{orderDetails}\n",
                        "exampleapp://offerdetails/{offerDetails}\n",
                        "exampleapp://orderdetails/{orderDetailsRate}/rate\n",
                        "exampleapp://checkdetails/{checkId}\n",
                        "exampleapp://beamdetails/{luchId}\n",
                        "exampleapp://ratingdetails/{ratingId}\n",
                        "exampleapp://offers/common/{offers_common_id}\n",
                        "exampleapp://offers/personal/{offers_personal_id}\n",
                        "exampleapp://story/{storyId}\n",
                        "exampleapp://luch-packet/{luch_packet_id}\n",
                        "exampleapp://payments/{type}/{bank}/{crc}/{cur}\n",
                        "exampleapp://paymentvr/{orderId}\n",
                        "exampleapp://details/order/{orderDetails}\n",
                        "exampleapp://details/offer/{offerDetails}\n",
                        "exampleapp://details/check/{checkId}\n",
                        "exampleapp://details/luch/{luchId}\n",
                        "exampleapp://details/rating/{ratingId}\n",
                        "exampleapp://purchases/rate/{id}\n",
                        "exampleapp://e/filter/{filterShortLink}\n",
                        "exampleapp://feedback/{id}\n",
                        "exampleapp://paymentsvr/{orderId}\n",
                        "exampleapp://catalogtab/{catalogtab}\n",
                        "exampleapp://navigate/{id}\n",
                        "exampleapp://catalogtaball/{catalogtaball}\n",
                        "exampleapp://catalog/{catalogtabtranslate}/translate/{translateproduct}\n",
                        "exampleapp://catalog/{catalogtabtranslate}/translate/{translatesection}/{idcategory}\n",
                        "https://app.shop.example/navigate/{id}\n"
                }
        ), new String[0]);
    }

    private static String emptyString() {
        return "";
    }
}
