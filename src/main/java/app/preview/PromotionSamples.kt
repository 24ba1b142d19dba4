/*
 * Builds sample promotions and groups for previews. Every promotion from createPromotion has the
 * same id, dates and template text, so only tags, progress and the new flag differ.
 * createPromotionList combines those three settings into ten items, and the group helpers return
 * identical groups.
 */
package app.preview

import java.time.LocalDate
import ru.renrevo.core.model.promotion.AchievementProgress
import ru.renrevo.core.model.promotion.AchievementType
import ru.renrevo.core.model.promotion.Promotion
import ru.renrevo.core.model.promotion.PromotionFavoritesStatus
import ru.renrevo.core.model.promotion.PromotionGroup
import ru.renrevo.core.model.promotion.PromotionTemplate

/**
 * With the defaults there are no tags, no progress and isNew is false. The template id is always
 * null, each promotion is in favorites and not enshrined, and the start and end dates are fixed
 * rather than relative to today.
 */
fun createPromotion(
    tags: String? = null,
    achievementProgress: List<AchievementProgress>? = null,
    isNew: Boolean? = false,
) = Promotion(
    id = "19679347",
    startDate = LocalDate.of(2023, 1, 23),
    endDate = LocalDate.of(2023, 1, 29),
    template = PromotionTemplate(
        id = null,
        tags = tags,
        photo = "https://admin.shop.example/upload/media/personal_offers/0001/23/621a5364968c5e5b250dd99d438ef151ac11184a.png",
        header = "ПОЛЦЕНЫ на пирожное Птичка клубничная и горячий напиток из кофе-бара",
        description = "Начните неделю со стаканчика ароматного кофе или чая с пирожным Птичка клубничная за ПОЛЦЕНЫ",
        progress = achievementProgress,
        banner = "https://admin.shop.example/upload/media/personal_offers/0001/23/0670735cdad53a8aa1a24dbd4ba651d7cdbc9350.jpeg"
    ),
    isNew = isNew,
    enshrined = false,
    inFavorites = PromotionFavoritesStatus.IN_FAVORITES,
)

/**
 * One KEY-type progress entry with showOnList true, shared by every promotion sample that shows
 * progress.
 */
fun createAchievementProgress() = AchievementProgress(
    name = "Вы накопили",
    type = AchievementType.KEY,
    showOnList = true,
    value = "419 КеГЛей",
)

/**
 * Every call builds an equal group with id 5.
 */
fun createPromotionGroup() = PromotionGroup(
    id = 5,
    icon = "https://www.shop.example/new_mp_pic/actions/procent.png",
    name = "Лучшая цена"
)

/**
 * Eleven equal groups, each built by a separate call, so the list holds duplicate ids.
 */
fun createPromotionGroups() = listOf(
    createPromotionGroup(),
    createPromotionGroup(),
    createPromotionGroup(),
    createPromotionGroup(),
    createPromotionGroup(),
    createPromotionGroup(),
    createPromotionGroup(),
    createPromotionGroup(),
    createPromotionGroup(),
    createPromotionGroup(),
    createPromotionGroup(),
)

/**
 * The first eight items cover every mix of tag "скидка" or null, progress of one entry or null,
 * and isNew true or false. The last two use tag "gift" with progress. All ten share one id, so
 * code that keys items by id sees duplicates.
 */
fun createPromotionList(): List<Promotion> {
    return listOf(
        createPromotion(tags = "скидка", achievementProgress = listOf(createAchievementProgress()), isNew = true),
        createPromotion(tags = "скидка", achievementProgress = listOf(createAchievementProgress()), isNew = false),
        createPromotion(tags = null, achievementProgress = listOf(createAchievementProgress()), isNew = true),
        createPromotion(tags = null, achievementProgress = listOf(createAchievementProgress()), isNew = false),
        createPromotion(tags = "скидка", achievementProgress = null, isNew = true),
        createPromotion(tags = "скидка", achievementProgress = null, isNew = false),
        createPromotion(tags = null, achievementProgress = null, isNew = true),
        createPromotion(tags = null, achievementProgress = null, isNew = false),
        createPromotion(tags = "gift", achievementProgress = listOf(createAchievementProgress()), isNew = true),
        createPromotion(tags = "gift", achievementProgress = listOf(createAchievementProgress()), isNew = false),
    )
}
